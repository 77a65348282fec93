/*
 * App-side wrapper built from course catalog data: a chapter id and name, a sub-catalog id and
 * name, and that entry's size and link, all as Strings. Fields are set through the six-argument
 * constructor or individual setters, and toString prints every one.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * Description :  增加一个包装模型  由课程目录包装而成
 */
public class CombinationDownlaodModel implements AppInnerModel {


    private String chapterId; //目录ID

    /**
     * The field and its accessors use chapte_name as spelled, so renaming it breaks callers of
     * getChapte_name and setChapte_name.
     */
    private String chapte_name; //目录name

    private String catalogId; //子目录ID

    private String catalogName;  //子目录name

    //视频大小
    private String catalogSize;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapte_name() {
        return chapte_name;
    }

    public void setChapte_name(String chapte_name) {
        this.chapte_name = chapte_name;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getCatalogSize() {
        return catalogSize;
    }

    public void setCatalogSize(String catalogSize) {
        this.catalogSize = catalogSize;
    }

    public String getCatalogUrl() {
        return catalogUrl;
    }

    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl;
    }

    //视频链接
    private String catalogUrl;

    /**
     * Arguments are stored in the order given with no checks, so any of them may be null.
     */
    public CombinationDownlaodModel(String chapterId, String chapte_name, String catalogId, String catalogName, String catalogSize, String catalogUrl) {
        this.chapterId = chapterId;
        this.chapte_name = chapte_name;
        this.catalogId = catalogId;
        this.catalogName = catalogName;
        this.catalogSize = catalogSize;
        this.catalogUrl = catalogUrl;
    }

    /**
     * Leaves all six fields null until setters are called.
     */
    public CombinationDownlaodModel() {

    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes and a null field prints as 'null', so a bare
        // instance starts CombinationDownlaodModel{chapterId='null', and so on.
        return "CombinationDownlaodModel{" +
                "chapterId='" + chapterId + '\'' +
                ", chapte_name='" + chapte_name + '\'' +
                ", catalogId='" + catalogId + '\'' +
                ", catalogName='" + catalogName + '\'' +
                ", catalogSize='" + catalogSize + '\'' +
                ", catalogUrl='" + catalogUrl + '\'' +
                '}';
    }
}
