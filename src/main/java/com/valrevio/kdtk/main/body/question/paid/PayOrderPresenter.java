/*
 * Declares a bare class with a no-argument constructor; it implements no contract interface.
 */
package com.valrevio.kdtk.main.body.question.paid;

/**
 * description:下单支付界面
 */

public class PayOrderPresenter {

    public PayOrderPresenter() {
    }

}
