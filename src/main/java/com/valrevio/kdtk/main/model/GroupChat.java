/*
 * Holds one group's details and its recent members as a data object. The string and list getters
 * route the fields through ValueUtils.nonNullString and ValueUtils.nonNullList, while the numeric
 * and boolean getters return the fields as stored. The two constructors fill different subsets:
 * one takes a members list, and the other takes start and end times plus functionId. Any field a
 * constructor skips keeps its Java default (0, false or null) until a setter runs. Price is kept
 * as an integer amount and converted by getPriceYuan.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

/**
 * 群 &amp; 聊天
 */
public class GroupChat implements ApiResponseModel {
    /** 群ID */
    private long id;
    /** 群名称 */
    private String name;
    /** 群封面 */
    private String logo;
    /** 标语 */
    private String slogen;
    /** 群最大人数 */
    private int maxMember;
    /** 价格(分) */
    private int price;
    /** 群描述 */
    private String description;
    /** 关联机器人编号 */
    private String functionId;
    /** 直播开始时间 */
    private String startSignin;
    /** 直播结束时间 */
    private String endSignin;
    /** 群成员数量 */
    private int memberCount;
    /** 群创建时间 */
    private String gmtCreate;
    /** 最新群成员 */
    private List<GroupMember> members;
    /** 是否已加入此群 */
    private boolean joined;
    /** 阅读数量 */
    private int readCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        // Reads through ValueUtils.nonNullString rather than returning the field directly;
        // toString bypasses this and prints the raw field.
        return ValueUtils.nonNullString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return ValueUtils.nonNullString(logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSlogen() {
        return ValueUtils.nonNullString(slogen);
    }

    public void setSlogen(String slogen) {
        this.slogen = slogen;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFunctionId() {
        return ValueUtils.nonNullString(functionId);
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getStartSignin() {
        return ValueUtils.nonNullString(startSignin);
    }

    public void setStartSignin(String startSignin) {
        this.startSignin = startSignin;
    }

    public String getEndSignin() {
        return ValueUtils.nonNullString(endSignin);
    }

    public void setEndSignin(String endSignin) {
        this.endSignin = endSignin;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getGmtCreate() {
        return ValueUtils.nonNullString(gmtCreate);
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public List<GroupMember> getMembers() {
        // The field is null after the second constructor, so this getter relies on nonNullList for
        // that case. setMembers stores the caller's list reference as given, so later changes to
        // that list show up here.
        return ValueUtils.nonNullList(members);
    }

    public void setMembers(List<GroupMember> members) {
        this.members = members;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * Leaves startSignin, endSignin, functionId, maxMember, price, gmtCreate and joined at their
     * defaults; callers that need them must use the setters afterwards.
     */
    public GroupChat(long id, String name, String logo, String slogen,
                     String description, int readCount, int memberCount,
                     List<GroupMember> members) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.slogen = slogen;
        this.description = description;
        this.readCount = readCount;
        this.memberCount = memberCount;
        this.members = members;
    }

    /**
     * Leaves members, maxMember, price, gmtCreate and joined unset. With no no-argument
     * constructor, every instance comes from one of these two constructors.
     */
    public GroupChat(long id, String name, String logo, String slogen,
                     String description, int readCount, String startSignin,
                     String endSignin, int memberCount, String functionId) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.slogen = slogen;
        this.description = description;
        this.readCount = readCount;
        this.startSignin = startSignin;
        this.endSignin = endSignin;
        this.memberCount = memberCount;
        this.functionId = functionId;
    }

    /**
     * 价格(元)
     * @return 元
     */
    public double getPriceYuan() {
        // Dividing by 100.0 rather than 100 keeps the fraction: a price of 1990 gives 19.9, where
        // integer division would give 19.
        return price / 100.0;
    }

    @Override
    public String toString() {
        // Concatenates the raw fields, so null strings print as null; joined and readCount are not
        // included.
        return "GroupChat" +
                "{id=" + id +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", slogen='" + slogen + '\'' +
                ", maxMember=" + maxMember +
                ", price=" + price +
                ", description='" + description + '\'' +
                ", functionId='" + functionId + '\'' +
                ", startSignin='" + startSignin + '\'' +
                ", endSignin='" + endSignin + '\'' +
                ", memberCount=" + memberCount +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", members=" + members +
                '}';
    }
}
