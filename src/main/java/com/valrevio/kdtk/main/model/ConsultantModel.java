/*
 * Read-only contact record with member id, name, qqId and mobile, all Strings; each getter passes
 * its value through ValueUtils.nonNullString.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class ConsultantModel implements ApiResponseModel {


    /**
     * memberId is held as text here.
     */
    private String memberId;
    private String name;
    private String qqId;
    private String mobile;


    public String getMemberId() {
        return ValueUtils.nonNullString(memberId);
    }

    public String getMobile() {
        return ValueUtils.nonNullString(mobile);
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public String getQqId() {
        return ValueUtils.nonNullString(qqId);
    }
}
