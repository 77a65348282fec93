/*
 * Event object that carries one int index, fixed at construction and read back with getIndex.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.EventModel;

/**
 * 微信支付
 */

public class WXPayEvent implements EventModel {
    private int index;

    public int getIndex() {
        return index;
    }

    public WXPayEvent(int index) {
        this.index = index;
    }
}
