/*
 * Response model for an application record with an id, college, major, subject codes, an int year
 * and a count.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * Description:<ApplicationModel> 用户报考信息返回实体类
 */

public class ApplicationModel implements ApiResponseModel {

    //id
    private int id;

    /** 报考学院 */
    private String applyCollegeCode;

    /** 报考学院 */
    private String applyCollegeName;

    /** 报考专业 */
    private String applyMajorCode;

    /** 报考专业 */
    private String applyMajorName;

    /** 科目代码 */
    private String subjectCodes;

    /** 报考年份 */
    private int applyYear;

    /** 报考次数 */
    private int applyTimes;


    public int getId() {
        return id;
    }

    /**
     * Int year, whereas ApplicationDetial keeps the year as a String.
     */
    public int getApplyYear() {
        return applyYear;
    }

    public int getApplyTimes() {
        return applyTimes;
    }

    /**
     * Returns the raw code without nonNullString, so unlike the name getters it can return null.
     */
    public String getApplyCollegeCode() {
        return applyCollegeCode;
    }

    public String getApplyCollegeName() {
        return ValueUtils.nonNullString(applyCollegeName);
    }

    /**
     * Also returned raw; only the names and subject codes are wrapped.
     */
    public String getApplyMajorCode() {
        return applyMajorCode;
    }

    public String getApplyMajorName() {
        return ValueUtils.nonNullString(applyMajorName);
    }

    public String getSubjectCodes() {
        return ValueUtils.nonNullString(subjectCodes);
    }
}
