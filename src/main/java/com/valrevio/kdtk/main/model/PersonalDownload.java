/*
 * Mutable list item describing a download entry with an id, title, topTitle, itemType, a parentId
 * link, a childSize count and the boolean flags isShow and isChecked. Unlike the read-only models,
 * every field has a setter, and the class has a full constructor and a no-argument one, so
 * instances can be built locally and changed in place. String getters return null on a bare
 * instance.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class PersonalDownload implements ApiResponseModel  {
    private String id ;
    private String title;
    private String topTitle;
    private String itemType;

    private String parentId;

    /**
     * childSize is only stored; nothing here checks it against how many entries carry this id as
     * parentId.
     */
    private int childSize;
    private boolean isShow;
    private boolean isChecked ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }

    public int getChildSize() {
        return childSize;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * The setters take show and checked but write the fields isShow and isChecked; the matching
     * getters are isShow() and isChecked().
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public PersonalDownload(String id, String title, String topTitle, String itemType, String parentId, int childSize, boolean isShow, boolean isChecked) {
        this.id = id;
        this.title = title;
        this.topTitle = topTitle;
        this.itemType = itemType;
        this.parentId = parentId;
        this.childSize = childSize;
        this.isShow = isShow;
        this.isChecked = isChecked;
    }

    /**
     * Leaves every String null, both flags false and childSize 0 until the setters run.
     */
    public PersonalDownload() {

    }
}
