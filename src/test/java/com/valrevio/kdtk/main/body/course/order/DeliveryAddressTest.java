package com.valrevio.kdtk.main.body.course.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.MemberCase;
import com.valrevio.kdtk.main.body.course.order.newaddress.NewAddressActivity;
import com.valrevio.kdtk.main.model.OrderDetail;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.main.module.view.activity.ManageMyAddressActivity;
import com.valrevio.kdtk.main.network.OrderApi;

import org.junit.Test;

/** J3: the order screen's address row, a new address saved on the way, and the order it ships to. */
public class DeliveryAddressTest extends MemberCase {

    @Test
    public void addAndPickAnAddressForGoodsThatShip() throws Exception {
        login("13900000005");
        server.state().account(userId).balance = 20000;
        Bundle extras = new Bundle();
        extras.putParcelable(OrderConfirmActivity.ORDER_CONFIRM_PARAM, OrderConfirm.builder().setTypePay(1).setCourseType(1)
                .setId(2).setEditionId(3).setEditionName("标准版").setNeedAddr(true).setName("教育知识与能力·高频考点")
                .setDesc("").setPriceYuan(9900).build());
        Activity confirm = launch(OrderConfirmActivity.class, new Intent(app, OrderConfirmActivity.class).putExtras(extras));

        tap(confirm, "+ 添加收货地址");
        Activity manage = next(confirm, ManageMyAddressActivity.class);
        assertShows(manage, "选择收货地址", "+ 新增地址");
        tap(manage, "+ 新增地址");
        Activity form = next(manage, NewAddressActivity.class);
        ((EditText) form.findViewById(R.id.ac_new_address_et_name)).setText("王老师");
        ((EditText) form.findViewById(R.id.ac_new_address_et_phone)).setText("1380000");
        ((EditText) form.findViewById(R.id.ac_new_address_et_area)).setText("北京市 海淀区");
        ((EditText) form.findViewById(R.id.ac_new_address_et_address)).setText("学院路1号");
        tap(form, "保存");
        assertEquals("请填写正确的手机号", toast());
        ((EditText) form.findViewById(R.id.ac_new_address_et_phone)).setText("13800001111");
        tap(form, "保存");
        returnTo(manage, form);

        tap(manage, "王老师 13800001111\n北京市 海淀区学院路1号");
        returnTo(confirm, manage);
        assertShows(confirm, "王老师 13800001111\n北京市 海淀区学院路1号", "待支付：¥0.0", "[余额抵扣¥107.0]");
        tap(confirm, "立即支付");
        tap(dialog(), "确定");
        OrderDetail order = await(OrderApi.getOrderDetail((int) await(OrderApi.getOrderList()).get(0).getId()));
        assertEquals("王老师", order.getContactName());
        assertEquals("北京市 海淀区学院路1号", order.getAddress());
        assertEquals("1", order.getPayStatus());
        assertEquals(9300, server.state().account(userId).balance);
    }
}
