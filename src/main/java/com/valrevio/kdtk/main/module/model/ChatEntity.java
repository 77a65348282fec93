/*
 * Mutable message for the live chat list: sender id, name and avatar, message text, a time string
 * and two flags for private messages and for messages sent by the viewer. Every field has a getter
 * and a setter. A new instance starts with null strings and both flags false, so a converter must
 * set each field the list needs.
 */
package com.valrevio.kdtk.main.module.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * 直播聊天列表的一条消息，由直播 SDK 的聊天消息转换而来
 */
public class ChatEntity implements AppInnerModel {

    private String userId;
    private String userName;
    private String userAvatar;
    private String msg;
    /**
     * Kept as display text, not as a number.
     */
    private String time;
    /** 私聊 */
    private boolean isPrivate;
    /** 发送者是当前观看者本人 */
    private boolean isPublisher;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isPublisher() {
        return isPublisher;
    }

    public void setPublisher(boolean isPublisher) {
        this.isPublisher = isPublisher;
    }
}
