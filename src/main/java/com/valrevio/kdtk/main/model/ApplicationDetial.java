/*
 * Response model for a user's application details: college, major, academy and subject codes with
 * names, plus year, count and direction. Every string getter except getApplyAcademyName wraps its
 * field in ValueUtils.nonNullString; that one returns the raw field.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * Description:<ApplicationDetial> 用户报考信息返回实体类
 */

public class ApplicationDetial implements ApiResponseModel {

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
    private String applyYear;

    /** 报考次数 */
    private int applyTimes;

    //学院元数据
    private String applyAcademyCode;

    private String applyAcademyName;

    //专业方向
    private String direction;

    /**
     * Returns the field directly without nonNullString, so callers must handle null.
     */
    public String getApplyAcademyName() {
        return applyAcademyName;
    }

    /**
     * The year is held as text here, whereas ApplicationModel stores it as an int.
     */
    public String getApplyYear() {
        return ValueUtils.nonNullString(applyYear);
    }

    /**
     * Plain int field, which defaults to 0 if it is never set.
     */
    public int getApplyTimes() {
        return applyTimes;
    }

    public String getApplyCollegeCode() {
        return ValueUtils.nonNullString(applyCollegeCode);
    }

    public String getApplyCollegeName() {
        return ValueUtils.nonNullString(applyCollegeName);
    }

    public String getApplyMajorCode() {
        return ValueUtils.nonNullString(applyMajorCode);
    }

    public String getApplyMajorName() {
        return ValueUtils.nonNullString(applyMajorName);
    }

    public String getSubjectCodes() {
        return ValueUtils.nonNullString(subjectCodes);
    }

    public String getApplyAcademyCode() {
        return ValueUtils.nonNullString(applyAcademyCode);
    }

    public String getDirection() {
        return ValueUtils.nonNullString(direction);
    }
}
