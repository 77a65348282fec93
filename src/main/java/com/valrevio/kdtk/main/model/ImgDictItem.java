/*
 * Adds an icon image address to the fields inherited from DictItem; this class only reads it.
 */
package com.valrevio.kdtk.main.model;

/**
 * 带图标的课程筛选项（科目分类）
 */
public class ImgDictItem extends DictItem {

    private String image;

    public String getImage() {
        return image;
    }
}
