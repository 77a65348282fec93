/*
 * Links an Article to a topic group, with the article id, group id and send time alongside it; all
 * getters return the fields unchanged, so article may be null.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 首页专题下的文章实体
 */
public class KnowledgeArticle implements ApiResponseModel {
    // 详见Article
    private Article article;
    /**
     * 这里文章id使用字段articleId
     * 因为article原本里面就有一个id字段，担心冲突
     */
    private int articleId;
    private int groupId;
    private String gmtSent;

    public String getGmtSent() {
        return gmtSent;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getArticleId() {
        return articleId;
    }

    public Article getArticle() {
        return article;
    }
}
