/*
 * Covers addresses in two ways. The first test adds a new address from the order screen, picks it
 * and checks that the paid order carries it. Along the way a short phone number is refused. The
 * second test manages addresses saved through OrderApi from the profile: it sets a default,
 * deletes one and checks that picking does not close the list there. Each step is checked both on
 * screen and through the API.
 */
package com.valrevio.kdtk.main.body.course.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.order.newaddress.NewAddressActivity;
import com.valrevio.kdtk.main.model.Address;
import com.valrevio.kdtk.main.model.OrderDetail;
import com.valrevio.kdtk.main.module.view.activity.ManageMyAddressActivity;
import com.valrevio.kdtk.main.module.view.activity.PersonalDetailActivity;
import com.valrevio.kdtk.main.network.OrderApi;

import java.util.List;

import org.junit.Test;

/** The order screen's address row, a new address saved on the way, and the order it ships to. */
public class DeliveryAddressTest extends OrderCase {

    @Test
    public void addAndPickAnAddressForGoodsThatShip() throws Exception {
        long me = member("13900000005");
        server.state().account(me).balance = 20000;
        // The order later takes ¥107.0 from the balance (20000 − 9300 = 10700).
        Activity confirm = confirm(course(2, 3, "标准版", true, "教育知识与能力·高频考点", 9900));

        tap(confirm, "+ 添加收货地址");
        Activity manage = next(confirm, ManageMyAddressActivity.class);
        assertShows(manage, "选择收货地址", "+ 新增地址");
        tap(manage, "+ 新增地址");
        Activity form = next(manage, NewAddressActivity.class);
        type(form, R.id.ac_new_address_et_name, "王老师");
        // Seven digits: saving is refused with a toast, and the form stays open until the 11-digit
        // number below.
        type(form, R.id.ac_new_address_et_phone, "1380000");
        type(form, R.id.ac_new_address_et_area, "北京市 海淀区");
        type(form, R.id.ac_new_address_et_address, "学院路1号");
        tap(form, "保存");
        assertToast("请填写正确的手机号");
        type(form, R.id.ac_new_address_et_phone, "13800001111");
        tap(form, "保存");
        // After a valid save the form closes back to the list.
        returnTo(manage, form);

        // An item's text is name and phone, a line break, then area and street joined with no
        // space.
        tap(manage, "王老师 13800001111\n北京市 海淀区学院路1号");
        returnTo(confirm, manage);
        assertShows(confirm, "王老师 13800001111\n北京市 海淀区学院路1号", "待支付：¥0.0", "[余额抵扣¥107.0]");
        tap(confirm, "立即支付");
        tap(dialog(), "确定");
        // The order's id comes from the first entry of the order list, cast to int for
        // getOrderDetail.
        OrderDetail order = await(OrderApi.getOrderDetail((int) await(OrderApi.getOrderList()).get(0).getId()));
        assertEquals("王老师", order.getContactName());
        assertEquals("北京市 海淀区学院路1号", order.getAddress());
        // Here the pay status arrives as the string "1", not as a number.
        assertEquals("1", order.getPayStatus());
        // 20000 − 10700 = 9300.
        assertEquals(9300, server.state().account(me).balance);
    }

    @Test
    public void manageAddressesFromTheProfile() throws Exception {
        member("13900000006");
        // Two addresses are saved through the API before the profile opens, so the list loads with
        // both.
        await(OrderApi.editAddress(new Address(0, "王老师", "13800001111", "北京市", "学院路1号", 1)));
        await(OrderApi.editAddress(new Address(0, "李老师", "13800002222", "上海市", "淮海路2号", 0)));
        Activity profile = launch(PersonalDetailActivity.class, new Intent(app, PersonalDetailActivity.class));
        tap(profile, "收货地址");
        Activity manage = next(profile, ManageMyAddressActivity.class);
        assertShows(manage, "管理收货地址", "王老师 13800001111\n北京市学院路1号", "李老师 13800002222\n上海市淮海路2号");

        // The list has one item besides the addresses (item count − 1 is the address count), so
        // the first address is child 1 and the second is child 2.
        RecyclerView list = manage.findViewById(R.id.ac_manage_address_rv);
        // Making the second address the default must clear the flag on the first.
        list.getChildAt(2).findViewById(R.id.it_cb_set_default).performClick();
        settle();
        List<Address> saved = await(OrderApi.getAddresses());
        assertFalse(saved.get(0).getDef());
        assertTrue(saved.get(1).getDef());
        // Child 1 is 王老师, so 李老师 is left as the only and first address.
        list.getChildAt(1).findViewById(R.id.it_tv_delete).performClick();
        settle();
        assertEquals(1, list.getAdapter().getItemCount() - 1);
        assertEquals("李老师", await(OrderApi.getAddresses()).get(0).getContactName());
        tap(manage, "李老师 13800002222\n上海市淮海路2号");
        // When reached from the profile, a tap on an address does not close the list.
        assertFalse(manage.isFinishing());
    }
}
