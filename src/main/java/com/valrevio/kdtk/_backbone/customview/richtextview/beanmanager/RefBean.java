package com.valrevio.kdtk._backbone.customview.richtextview.beanmanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Target:TYPE：用于描述类、接口(包括注解类型) 或enum声明<br/>
 * FIELD：用于描述域<br/>
 * METHOD：用于描述方法<br/>
 * PARAMETER：用于描述参数<br/>
 * CONSTRUCTOR：用于描述构造器<br/>
 * LOCAL_VARIABLE：用于描述局部变量<br/>
 * ANNOTATION_TYPE：用于描述注解类型<br/>
 * PACKAGE：用于描述包
 * <p/>
 * RetentionPolicy：SOURCE：只于编译期间有效，一旦编译成class文<br/>
 * CLASS：保留至class文件，当被jvm加载时无需保存<br/>
 * RUNTIME：在运行时有效<br/>
 * <p/>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RefBean {
    // The BeanManager key whose object is passed to this field's setter. RUNTIME retention lets
    // getAnnotation see it.
    String name() default "";
}
