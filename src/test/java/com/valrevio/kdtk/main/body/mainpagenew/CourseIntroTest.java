/*
 * Picks an edition on a course detail and checks that the intro WebView URL and the order parcel
 * both carry editionId 2, and that the buy label starts with the purchase text. It then checks
 * that the course reloads on return from the order screen and keeps the edition. A second test
 * rates a bought course and checks that the server records a score of 5 for the member.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.module.model.OrderConfirm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A course's intro, picking the edition to buy, and rating a course one has. */
public class CourseIntroTest extends AppCase {

    @Test
    public void pickedEditionIsShownAndBought() throws Exception {
        member("13800000016");
        MainPageNewActivity main = mainPage(1);
        tap(main, "教师资格·综合素质精讲班");
        CourseDetailActivity detail = next(main, CourseDetailActivity.class, "1.1 教育观");
        tap(detail, "全程班");
        WebView intro = (WebView) detail.findViewById(R.id.ac_web_view_wv);
        // Picking the edition reloads the intro with both the course id and the edition id in its
        // query.
        assertTrue(shadowOf(intro).getLastLoadedUrl().endsWith("/app/course/detail/index.html?id=1&editionId=2"));
        TextView buy = (TextView) detail.findViewById(R.id.ac_course_detail_tv_buy);
        assertTrue(buy.getText().toString(), buy.getText().toString().startsWith("立即购买 ¥"));
        buy.performClick();
        OrderConfirmActivity orderPage = next(detail, OrderConfirmActivity.class);
        // The order screen gets its data as a parcelable under ORDER_CONFIRM_PARAM.
        OrderConfirm order = orderPage.getIntent().getExtras().getParcelable(OrderConfirmActivity.ORDER_CONFIRM_PARAM);
        assertEquals(2, order.getEditionId());

        // Back from the order screen the course reloads, and its intro keeps the picked edition.
        intro.loadUrl("about:blank");
        orderPage.finish();
        // Finishing the order screen and returning to the detail is what triggers the reload.
        returnTo(detail, orderPage);
        waitFor(() -> !"about:blank".equals(shadowOf(intro).getLastLoadedUrl()));
        assertTrue(shadowOf(intro).getLastLoadedUrl().endsWith("&editionId=2"));
    }

    @Test
    public void boughtCourseIsRatedOnce() throws Exception {
        long id = member("13800000026");
        server.state().addPurchase(id, 1, 1, 1);
        MainPageNewActivity main = mainPage(1);
        tap(main, "教师资格·综合素质精讲班");
        CourseDetailActivity detail = next(main, CourseDetailActivity.class, "1.1 教育观");
        tap(detail, "课程评分");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms the rating dialog without touching the stars.
        dialog.findViewById(R.id.dialog_rate_course_fl_confirm).performClick();
        settle();
        // Done when the server holds 5 for this member on course 1 and the detail shows its bought
        // label.
        waitFor(() -> Integer.valueOf(5).equals(server.state().scores(1).get(id)) && shown(detail).contains("已购买"));
    }
}
