/*
 * Pairs an avatar image address with a rank kept as a string; both are set by the constructor and
 * can only be read afterwards.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * 挑战赛前三名头像：头像地址和名次
 */
public class ImageChallengeData implements AppInnerModel {

    private String imgUrl;
    /** 名次，"1" 起 */
    private String index;

    public ImageChallengeData(String imgUrl, String index) {
        this.imgUrl = imgUrl;
        this.index = index;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIndex() {
        return index;
    }
}
