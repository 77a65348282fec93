/*
 * Holds a member's ability scores (initiative, perseverance, attention, memory and an overall
 * value) as plain ints with getters only. Nothing in the class derives overallValue from the other
 * four, so it is whatever was stored, and unset fields read as zero.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 成员能力值
 */
public class MemberAbility implements ApiResponseModel {

    /**
     * 主动性能力
     */
    private int initiativeValue;

    /**
     * 专注性能力
     */
    private int perseveranceValue;

    /**
     * 注意力能力
     */
    private int attentionValue;

    /**
     * 记忆力能力
     */
    private int memoryValue;

    /**
     * 综合值
     */
    private int overallValue;

    public int getInitiativeValue() {
        return initiativeValue;
    }

    public int getPerseveranceValue() {
        return perseveranceValue;
    }

    public int getAttentionValue() {
        return attentionValue;
    }

    public int getMemoryValue() {
        return memoryValue;
    }

    public int getOverallValue() {
        return overallValue;
    }
}
