/*
 * Response model exposing a balance in fen, an Address and a MyCouponModel through getters.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class AccountInfo implements ApiResponseModel {

    /** 余额，单位为分 */
    private int balance;

    /** 地址信息 */
    private Address address;

    //领取的优惠券
    private MyCouponModel memberCoupon;

    public int getBalance() {
        return balance;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * balance 分换算为 元
     */
    public double getBalanceYuan() {
        // Dividing by the double 100d avoids integer division, so 1234 fen becomes 12.34 rather
        // than 12.
        return balance / 100d;
    }

    public MyCouponModel getMemberCoupon() {
        return memberCoupon;
    }
}
