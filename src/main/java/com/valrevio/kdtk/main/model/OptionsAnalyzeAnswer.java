/*
 * Read-only option for the analysis page: label, rich-text content and a type string that selects
 * the icon.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * 解析页的一个选项。type "1"、"2" 各显示自己的图标。
 */
public class OptionsAnalyzeAnswer implements AppInnerModel {

    /** 选项标号，如 "A" */
    private String name;
    /** 选项内容（富文本） */
    private String desc;
    /**
     * Kept as a string, so it is compared with "1" or "2", not with numbers.
     */
    private String type;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }
}
