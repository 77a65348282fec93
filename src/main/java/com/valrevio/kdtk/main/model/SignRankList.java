/*
 * Pairs a tips string with a list of SignGroupMember entries; both getters go through ValueUtils
 * helpers.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

public class SignRankList implements ApiResponseModel {
    private String tips;
    private List<SignGroupMember> groupMembers;

    public String getTips() {
        return ValueUtils.nonNullString(tips);
    }

    public List<SignGroupMember> getGroupMembers() {
        return ValueUtils.nonNullList(groupMembers);
    }

    @Override
    public String toString() {
        // Prints the raw groupMembers field, whose list string form calls each member's toString.
        return "SignRankList{" +
                "tips='" + tips + '\'' +
                ", groupMembers=" + groupMembers +
                '}';
    }
}
