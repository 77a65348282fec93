package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 我的收藏列表项的公共部分：收藏id、被收藏对象 reference，以及编辑删除时的显示/勾选状态。
 * R 是被收藏对象的类型（知识点 KnowledgeReference、习题 SubjectReference）。
 * 课程收藏 CollectClass 的 reference 固定为 Reference，不走这里。
 */
public abstract class CollectItem<R> implements ApiResponseModel {

    /** 收藏id */
    private int id;
    /** 被收藏对象 */
    private R reference;

    private boolean isShow; // 是否显示删除复选框
    private boolean isChecked; // 是否check

    public int getId() {
        return id;
    }

    /**
     * Returned as is and may be null.
     */
    public R getReference() {
        return reference;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
