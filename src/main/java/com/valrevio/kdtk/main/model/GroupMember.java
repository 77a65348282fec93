/*
 * Describes one group member by numeric id, nickname and avatar; both string getters pass through
 * ValueUtils.nonNullString, and GroupChat holds a list of these in its members field.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 群成员
 */
public class GroupMember implements ApiResponseModel {
    /** 群成员编号 */
    private long memberId;
    /** 群成员nickName */
    private String nickName;
    /** 群成员头像 */
    private String headImg;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return ValueUtils.nonNullString(nickName);
    }

    /**
     * Setters store values as given; the null handling happens only in the getters.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return ValueUtils.nonNullString(headImg);
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
