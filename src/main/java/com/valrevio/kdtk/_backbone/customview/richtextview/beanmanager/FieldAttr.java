package com.valrevio.kdtk._backbone.customview.richtextview.beanmanager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 字段属性: a field of a bean with the annotation that marks it for injection.
 */
public class FieldAttr {
    private String fieldName;
    private Field field;
    private Annotation ann;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public Annotation getAnn() {
        return ann;
    }

    public void setAnn(Annotation ann) {
        this.ann = ann;
    }
}
