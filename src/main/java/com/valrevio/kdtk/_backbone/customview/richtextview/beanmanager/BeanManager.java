/*
 * Keeps one process-wide map from names to objects that serves both as a registry of beans and as
 * a store of temporary parameters. Registering a bean first injects other registered beans into
 * its @RefBean fields through their setters, then stores it under a given name or a name derived
 * from its class. getParam removes what it returns, while getBean and obtainParam leave the entry
 * in place.
 */
package com.valrevio.kdtk._backbone.customview.richtextview.beanmanager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanManager {

    /**
     * Beans and parameters share one key space, so a parameter added under a bean's name replaces
     * that bean.
     */
    public static final Map<String, Object> beanMap = new HashMap<String, Object>();

    public static <T> T getBean(String beanName) {
        return (T) beanMap.get(beanName);
    }

    public static <T> T getBean(Class clazz) {
        // Lowercases the first character of the simple class name, so ExamTitleView is looked up
        // as examTitleView, the same key genBeanName produces.
        String beanName = clazz.getSimpleName().substring(0, 1).toLowerCase() + clazz.getSimpleName().substring(1);
        return (T) beanMap.get(beanName);
    }

    public static void setBean(String beanName, Object bean) throws Exception {
        synchronized (beanMap) {
            // Injection runs before the put, so a failed injection leaves the bean unregistered,
            // and every referenced bean must already be in the map.
            initFields(bean, getAllFieldByannotion(bean.getClass(), RefBean.class));
            beanMap.put(beanName, bean);
        }
    }

    public static void setBean(Object bean) throws Exception {
        synchronized (beanMap) {
            initFields(bean, getAllFieldByannotion(bean.getClass(), RefBean.class));
            beanMap.put(genBeanName(bean), bean);
        }
    }

    public static void initFields(Object bean, List<FieldAttr> attrs) throws Exception {
        if (attrs == null || attrs.size() == 0) {
            return;
        }
        for (int i = 0; i < attrs.size(); i++) {
            FieldAttr attr = attrs.get(i);
            RefBean refBean = (RefBean) attr.getAnn();
            if (refBean != null) {
                String refBeanName = refBean.name();
                Object refbeanEntity = beanMap.get(refBeanName);
                if (refbeanEntity == null) {
                    throw new Exception(":" + bean + ":" + refBeanName);
                }
                String filedName = attr.getFieldName();
                // A field named engine needs a public method setEngine taking exactly the field's
                // declared type; any lookup or invoke failure is rethrown as a plain Exception
                // naming the setter, bean and field.
                String methodName = "set" + filedName.substring(0, 1).toUpperCase() + filedName.substring(1);
                try {
                    Method method = bean.getClass().getMethod(methodName, attr.getField().getType());
                    method.invoke(bean, refbeanEntity);
                } catch (Exception e) {
                    throw new Exception("methodName:" + methodName + ",bean:" + bean + ",filedname:" + attr.getFieldName());
                }
            }
        }
    }

    public static List<FieldAttr> getAllFieldByannotion(Class clazz, Class annotion) {
        // getDeclaredFields returns only fields declared on this class, so annotated fields of
        // superclasses are not injected.
        Field[] field = clazz.getDeclaredFields();
        List<FieldAttr> resultList = new ArrayList<FieldAttr>();
        for (int i = 0; i < field.length; i++) {
            Annotation annotionObj = field[i].getAnnotation(annotion);
            if (annotionObj != null) {
                FieldAttr attr = new FieldAttr();
                attr.setFieldName(field[i].getName());
                attr.setField(field[i]);
                attr.setAnn(annotionObj);
                resultList.add(attr);
            }
        }
        return resultList;
    }

    public static String genBeanName(Object obj) {
        String engineBeanName = obj.getClass().getSimpleName().substring(0, 1).toLowerCase() + obj.getClass().getSimpleName().substring(1);
        return engineBeanName;
    }

    /**
     * 添加临时参数
     *
     * @param k
     * @param v
     */
    public static void addParam(String k, Object v) {
        beanMap.put(k, v);
    }
    
    public static boolean containsValue(Object v) {
    	return beanMap.containsValue(v);
    }
    
    /**
     * 获取临时参数
     * 获取后删掉该参数
     *
     * @param k
     * @return
     */
    public static Object getParam(String k) {
        // Removes the entry, so a second call with the same key returns null.
        return beanMap.remove(k);
    }

    /**
     * 获取临时参数
     * 不删除
     *
     * @param k
     * @return
     */
    public static Object obtainParam(String k) {
        return beanMap.get(k);
    }


    public static void main(String[] args) throws Exception {
    }

}
