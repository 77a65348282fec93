/*
 * Read-only coupon record with type, business id, amount, validity strings and issue counts; the
 * strings go through ValueUtils.nonNullString and getBillYuan scales the stored amount.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class CouponModel implements ApiResponseModel {

    private int id;
    private String name;
    private int type;
    private int bizId;
    private int bill;
    private String description;
    /**
     * Start and end are kept as Strings, so no date parsing or range check happens here.
     */
    private String gmtStart;
    private String gmtEnd;
    /**
     * circulation and receiveCount are stored independently; nothing here relates one to the
     * other.
     */
    private int circulation;//总数
    private int receiveCount; //已领取数量


    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public int getType() {
        return type;
    }

    public int getBizId() {
        return bizId;
    }

    public int getBill() {
        return bill;
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public String getGmtStart() {
        return ValueUtils.nonNullString(gmtStart);
    }

    public String getGmtEnd() {
        return ValueUtils.nonNullString(gmtEnd);
    }

    public int getCirculation() {
        return circulation;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public int getId() {
        return id;
    }

    public double getBillYuan() {
        // Dividing by 100.0 keeps the fraction: bill 500 gives 5.0 and 1999 gives 19.99.
        return bill / 100.0;
    }
}
