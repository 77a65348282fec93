/*
 * Read-only record of one group member's sign-in data. The string getters go through
 * ValueUtils.nonNullString, while the ids and signinCount are returned as stored.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class SignGroupMember implements ApiResponseModel {
    private int id;
    private int groupId;
    private int memberId;
    private int signinCount;
    /**
     * Sign-in times are kept as strings and nothing here parses them, so any date handling falls
     * to the caller.
     */
    private String gmtLastSignin;
    private String gmtTodaySignin;
    private String gmtCreate;
    private String headImg;
    private String nickName;

    public int getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getSigninCount() {
        return signinCount;
    }

    public String getGmtLastSignin() {
        return ValueUtils.nonNullString(gmtLastSignin);
    }

    public String getGmtTodaySignin() {
        return ValueUtils.nonNullString(gmtTodaySignin);
    }

    public String getGmtCreate() {
        return ValueUtils.nonNullString(gmtCreate);
    }

    public String getHeadImg() {
        return ValueUtils.nonNullString(headImg);
    }

    public String getNickName() {
        return ValueUtils.nonNullString(nickName);
    }

    @Override
    public String toString() {
        // Lists the raw fields, not the getter results, and leaves out headImg and nickName, so
        // those two never appear in this method's output.
        return "SignGroupMember{" +
                "id=" + id +
                ", groupId=" + groupId +
                ", memberId=" + memberId +
                ", signinCount=" + signinCount +
                ", gmtLastSignin='" + gmtLastSignin + '\'' +
                ", gmtTodaySignin='" + gmtTodaySignin + '\'' +
                ", gmtCreate='" + gmtCreate + '\'' +
                '}';
    }
}
