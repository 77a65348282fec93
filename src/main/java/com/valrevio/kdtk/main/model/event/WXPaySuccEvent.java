/*
 * Holds one String wxPay set at construction and read by getWxPay; this class implements no
 * interface.
 */
package com.valrevio.kdtk.main.model.event;

public class WXPaySuccEvent {

    private String wxPay;

    public WXPaySuccEvent(String wxPay) {
        this.wxPay = wxPay;
    }

    public String getWxPay() {
        return wxPay;
    }
}
