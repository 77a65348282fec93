/*
 * Holds the logged-in user's id, nickname, avatar address and mobile number. Only nickname and
 * avatar can be changed after creation; id and mobile are read-only.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 登录用户信息，由 UserInfoPref 以 JSON 保存
 */
public class UserInfo implements ApiResponseModel {

    /** 用户id */
    private long id;
    /** 昵称 */
    private String nickName;
    /** 头像地址 */
    private String avatar;
    /** 绑定的手机号 */
    private String mobile;

    /**
     * id is a long, so storing it in an int would truncate large values.
     */
    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }
}
