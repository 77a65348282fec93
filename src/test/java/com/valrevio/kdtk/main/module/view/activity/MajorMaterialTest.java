/*
 * Follows the professional-materials flow started from the debug page's 网页 entry. The user picks a
 * college, then a major, then a material to see its detail. Sharing to Weibo fails under test with
 * a toast. Buying starts the order confirm screen with an OrderConfirm extra that carries the pay
 * type and the material's id.
 */
package com.valrevio.kdtk.main.module.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.professional.ProfessionalInformationActivity;
import com.valrevio.kdtk.main.body.professional.ProfessionalInformationDetialActivity;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.test.test1_index.TestActivity;

import org.junit.Test;

/** Pick a college and a major to see its materials, read a material's detail, share it and go to buy it. */
public class MajorMaterialTest extends AppCase {

    @Test
    public void collegeMajorMaterial() throws Exception {
        member("13800000041");
        // The debug page's 网页 starts the professional mode (type 1), as OrderSuccessActivity does after buying notes.
        TestActivity debug = debug();
        tap(debug, "网页");
        SetTargetCollegeActivity colleges = next(debug, SetTargetCollegeActivity.class);
        // The shown texts are joined with ", ", so one contains() checks the header, the areas and
        // the first colleges in order.
        assertTrue(shown(colleges), shown(colleges).contains("专业资料, 购买须知, 北京, 湖北, 四川, 北京师范大学, 首都师范大学"));

        tap(colleges, "北京师范大学");
        SetTargetMajorActivity majors = next(colleges, SetTargetMajorActivity.class);
        tap(majors, "教育学原理040101");
        ProfessionalInformationActivity materials = next(majors, ProfessionalInformationActivity.class);
        assertTrue(shown(materials), shown(materials).contains("教育学原理考研专业课笔记, ¥69.0, ¥99.0"));

        tap(materials, "教育学原理考研专业课笔记");
        ProfessionalInformationDetialActivity detail = next(materials, ProfessionalInformationDetialActivity.class);
        assertTrue(shown(detail), shown(detail).contains("编号：第3版, 服务:纸质版包邮"));
        // A non-zero width shows the share icon is laid out, so the tap below can reach it.
        assertTrue(detail.findViewById(R.id.topbar_iv_right).getWidth() > 0);
        tap(detail, R.id.topbar_iv_right);
        tap(dialog(), "微博");
        assertToast("分享失败");

        tap(detail, "购买");
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), buy.getComponent().getClassName());
        // The order travels as a parcelable "orderConfirm"; pay type 20 and biz id 9101 are the
        // values this material sends.
        OrderConfirm order = buy.getParcelableExtra("orderConfirm");
        assertEquals(20, order.getBizTypePay());
        assertEquals(9101, order.getBizId());
    }
}
