package com.ralriro.tool;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ObjectTool {

	/**
	 * 复制对象属性
	 * 
	 * @param sourceObj
	 *            源对象 非NULL
	 * @param targetObj
	 *            目标对象 非NULL
	 * @param clazz
	 *            要复制的class
	 * @throws Exception
	 */
	public static void cpoyObjAttr(Object sourceObj, Object targetObj, Class<?> clazz) throws Exception {
		// Copies every field declared on clazz and on each superclass below Object, private and
		// static non-final ones included. Both objects must be instances of clazz, or field access throws
		// IllegalArgumentException.
		if (sourceObj == null || targetObj == null) {
            throw new Exception("源对象和目标对象不能为null");
		}

		Field[] fields = clazz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
				continue;
			}
			
			field.setAccessible(true);
			Object val = field.get(sourceObj);
			field.set(targetObj, val);
		}
		if (clazz.getSuperclass() != Object.class) {
			cpoyObjAttr(sourceObj, targetObj, clazz.getSuperclass());
		}
	}


	/**
	 * 为对象的属性设值
	 * 
	 * @param field
	 *            属性对象或源
	 * @param targetObject
	 *            目标对象
	 * @param val
	 *            设置的值
	 */
	public static void setVal(Field field, Object targetObject, Object val) {

		// Both access errors are swallowed, so a value of the wrong type leaves the field
		// unchanged with no signal.
		field.setAccessible(true);
		try {
			field.set(targetObject, val);
		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {

		}
	}

	/**
	 * 根据属性对象获取对象指定属性的值
	 * 
	 * @param field
	 * @param object
	 * @return
	 * @throws Exception
	 */
	public static Object getFieldValue(Object object, Field field)
			throws Exception {
		// Walks the object's class chain to confirm the field's declaring class is on it.
		// Otherwise it throws before reading.
		Class<?> clazz = field.getDeclaringClass();
		Class<?> tempClzz = object.getClass();
		field.setAccessible(true);

		while (tempClzz != Object.class && tempClzz != clazz) {
			tempClzz = tempClzz.getSuperclass();
		}

		if (tempClzz == Object.class) {
			throw new Exception(field + "不是" + object + "或其父对象的成员");
		}

		return field.get(object);
	}

	public static Field getDeclaredField(Object object, String fieldName) {

		Field field = null;
		// The search goes from the runtime class upward, so a subclass field shadows a superclass
		// field with the same name. Returns null if no class declares it.
		for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz
				.getSuperclass()) {
			try {
				field = clazz.getDeclaredField(fieldName);
				return field;
			} catch (Exception e) {
				// 这里不用做处理，子类没有该字段可能对应的父类有，都没有就返回null。
			}
		}
		return null;
	}

	/**
	 * 根据属性的名称获取对象指定属性的值
	 * 
	 * @param object
	 * @param fieldName
	 * @return
	 */
	public static Object getFieldValue(Object object, String fieldName) {
		// An unknown name gives a null field, so setAccessible throws NullPointerException, which
		// is not caught below.
		Field field = getDeclaredField(object, fieldName);
		field.setAccessible(true);
		Object result = null;
		try {
			result = field.get(object);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return result;
	}
	/**
     * 把 map 中含下划线的 key 用 StringUtil.xylName2tfName 转换
     * @param oMap
     * @return 
     */
    public static Map<String,Object> mapXylkeyTotfkey(Map<String,Object> oMap){
        // A null or empty map is returned as the same instance. Otherwise a new HashMap is built,
        // and keys containing "_" are converted. If two keys end up equal, the one iterated later
        // wins.
        Map<String,Object> newMap = oMap;
        if(oMap ==null||oMap.size()==0) return newMap;
        newMap = new HashMap<String,Object>(oMap.size());
        for(Map.Entry<String,Object> entry:oMap.entrySet()){
            if(entry.getKey().contains("_"))
                newMap.put(StringUtil.xylName2tfName(entry.getKey()),entry.getValue());
            else 
                newMap.put(entry.getKey(),entry.getValue());
        }
        return newMap ;
    }
}
