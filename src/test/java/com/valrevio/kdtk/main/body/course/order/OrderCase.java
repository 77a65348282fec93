package com.valrevio.kdtk.main.body.course.order;

import android.app.Activity;
import android.content.Intent;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.module.model.OrderConfirm;

/** Base of the order tests: the order screen for goods, as a buy button opens it. */
public abstract class OrderCase extends AppCase {

    protected Activity confirm(OrderConfirm goods) {
        return launch(OrderConfirmActivity.class, new Intent(app, OrderConfirmActivity.class)
                .putExtra(OrderConfirmActivity.ORDER_CONFIRM_PARAM, goods));
    }

    /** The paid study tab 综合素质：考点精讲 (¥19.9), as the study tab's 购买 passes it. */
    protected static OrderConfirm studyTab() {
        return OrderConfirm.builder().setTypePay(2).setId(1002).setCoverImg("imgpath").setNeedAddr(false)
                .setName("综合素质：考点精讲").setDesc("").setPriceYuan(1990).setSalePriceYuan(0).build();
    }

    /** A course (course type 1) with the edition, as a course detail's buy button passes it. */
    protected static OrderConfirm course(int courseId, int editionId, String edition, boolean needAddr, String name, int price) {
        return OrderConfirm.builder().setTypePay(1).setCourseType(1).setId(courseId).setEditionId(editionId)
                .setEditionName(edition).setNeedAddr(needAddr).setName(name).setDesc("").setPriceYuan(price).build();
    }
}
