/*
 * Read-only diagnosis record for one member, holding profile strings, study totals, a list of
 * per-subject entries and a nested MemberAbility; the strings and the list are passed through
 * ValueUtils before being returned.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

/**
 * Description :  能力诊断对象
 */
public class CapabilityAnalyse implements ApiResponseModel {

    private long memberId;
    private String avatar;
    private String collegeName;
    private String majorName;
    private List<AnalyeSubject> subjects;
    /**
     * join is kept as text, so no parsing happens in this class.
     */
    private String join;
    private int totalTime;
    private int examCounts;
    private int rightRate;
    private int submitCounts;
    private MemberAbility memberAbility;

    public long getMemberId() {
        return memberId;
    }

    public String getAvatar() {
        return ValueUtils.nonNullString(avatar);
    }

    public String getCollegeName() {
        return ValueUtils.nonNullString(collegeName);
    }

    public String getMajorName() {
        return ValueUtils.nonNullString(majorName);
    }

    public List<AnalyeSubject> getSubjects() {
        return ValueUtils.nonNullList(subjects);
    }

    public String getJoin() {
        return ValueUtils.nonNullString(join);
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getExamCounts() {
        return examCounts;
    }

    public int getRightRate() {
        return rightRate;
    }

    public int getSubmitCounts() {
        return submitCounts;
    }

    /**
     * Returned raw, so callers get null when no MemberAbility was set, unlike the list and string
     * getters.
     */
    public MemberAbility getMemberAbility() {
        return memberAbility;
    }
}
