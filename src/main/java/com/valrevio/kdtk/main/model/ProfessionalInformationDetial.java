/*
 * Holds a read-only record: the string getters pass each field through ValueUtils.nonNullString,
 * and the int getters return their fields as stored. It also adds two derived prices, each of
 * which divides a stored integer price by 100.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class ProfessionalInformationDetial implements ApiResponseModel {
    private int id;
    private String name;
    private String number;
    private String subjectCode;
    private String service;
    private int fixedPrice;
    private int salePrice;
    private int memberCount;
    private String detail;
    private String majorCode;
    private String gmtCreate;
    private String gmtModified;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public String getNumber() {
        return ValueUtils.nonNullString(number);
    }

    public String getSubjectCode() {
        return ValueUtils.nonNullString(subjectCode);
    }

    public String getService() {
        return ValueUtils.nonNullString(service);
    }

    public int getFixedPrice() {
        return fixedPrice;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getDetail() {
        return ValueUtils.nonNullString(detail);
    }

    public String getMajorCode() {
        return ValueUtils.nonNullString(majorCode);
    }

    public String getGmtCreate() {
        return ValueUtils.nonNullString(gmtCreate);
    }

    public String getGmtModified() {
        return ValueUtils.nonNullString(gmtModified);
    }

    public String getImageUrl() {
        return ValueUtils.nonNullString(imageUrl);
    }

    /**
     * Divides fixedPrice by 100.0 so the fraction is kept; 1999 gives 19.99, whereas dividing by
     * the int 100 would give 19.
     */
    public double getPriceYuan() {
        return fixedPrice / 100.0;
    }

    /**
     * Applies the same conversion to salePrice; 2500 gives 25.0, and a stored 0 gives 0.0.
     */
    public double getOriginPriceYuan() {
        return salePrice / 100.0;
    }
}
