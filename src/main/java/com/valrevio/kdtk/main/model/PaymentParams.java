/*
 * Payment request body for Gson. The @SerializedName annotations write orderId, orderType and
 * paymentChannel under the JSON keys bizId, bizType and channel. The constructor stores its
 * arguments as given, including null enums.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.valrevio.kdtk.core.model.ApiRequestModel;

public final class PaymentParams implements ApiRequestModel {
    @SerializedName("bizId")
    private long orderId;

    @SerializedName("bizType")
    private OrderType orderType;

    @SerializedName("channel")
    private PaymentChannel paymentChannel;

    public PaymentParams(long orderId, OrderType orderType, PaymentChannel paymentChannel) {
        this.orderId = orderId;
        this.orderType = orderType;
        this.paymentChannel = paymentChannel;
    }

    public long getOrderId() {
        return orderId;
    }

    /**
     * Gson reads the field, not this getter, so by default a null orderType is left out of the
     * JSON rather than sent as UNKNOWN. Only code that calls the getter sees UNKNOWN.
     */
    @NonNull
    public OrderType getOrderType() {
        return orderType == null ? OrderType.UNKNOWN:orderType;
    }

    @NonNull
    public PaymentChannel getPaymentChannel() {
        return paymentChannel == null ? PaymentChannel.UNKNOWN : paymentChannel;
    }

    public enum PaymentChannel {
        /**
         * Gson writes this constant as the string "1". UNKNOWN has no annotation, so Gson would
         * write it by its name. Gson does not use the int value.
         */
        @SerializedName("1")
        ALIPEY(1),

        UNKNOWN(0),
        ;

        private final int value;

        PaymentChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum OrderType {
        /**
         * COURSE is likewise written as "1"; getValue is separate from what Gson emits.
         */
        @SerializedName("1")
        COURSE(1),

        UNKNOWN(0),
        ;
        private final int value;

        OrderType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
