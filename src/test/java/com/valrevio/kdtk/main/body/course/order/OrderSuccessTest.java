package com.valrevio.kdtk.main.body.course.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.MemberCase;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.order.succ.OrderSuccessActivity;
import com.valrevio.kdtk.main.module.model.OrderConfirm;

import org.junit.Test;

/** J4: the page a paid course order opens, its share-coupon gift and its way on to the course. */
public class OrderSuccessTest extends MemberCase {

    @Test
    public void paidCourseShowsTheGiftAndStartsTheCourse() throws Exception {
        login("13900000009");
        server.state().account(userId).balance = 15000;
        Bundle extras = new Bundle();
        extras.putParcelable(OrderConfirmActivity.ORDER_CONFIRM_PARAM, OrderConfirm.builder().setTypePay(1).setCourseType(1)
                .setId(1).setEditionId(1).setEditionName("基础班").setNeedAddr(false).setName("教师资格·综合素质精讲班")
                .setDesc("").setPriceYuan(14900).build());
        Activity confirm = launch(OrderConfirmActivity.class, new Intent(app, OrderConfirmActivity.class).putExtras(extras));
        tap(confirm, "立即支付");
        tap(dialog(), "确定");

        Activity success = next(confirm, OrderSuccessActivity.class);
        assertShows(success, "支付成功", "购买课程成功！", "继续浏览", "开始上课");
        assertShows(dialog(), "3", "30.0", "分享给好友");
        dialog().findViewById(R.id.img_delete).performClick();
        assertEquals(null, dialog());

        tap(success, "开始上课");
        Intent course = shadowOf(success).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1L, course.getLongExtra("course_id", 0));
    }
}
