/*
 * A knowledge-point favourite; adds only the favourite time to CollectItem.
 */
package com.valrevio.kdtk.main.model;

/**
 * 我的收藏  知识点
 */
public class CollectPoint extends CollectItem<KnowledgeReference> {

    /** 收藏时间，毫秒数字符串 */
    private String gmtFavorite;

    public String getGmtFavorite() {
        return gmtFavorite;
    }
}
