package com.valrevio.kdtk.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.main.network.UserApi;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchJJ extends AppCase {
    UserInfo user;

    void login(String phone) {
        String[] sign = new String[1];
        UserApi.getCode(phone, 0).subscribe(s -> sign[0] = s, e -> { throw new RuntimeException(e); });
        settle();
        UserApi.register(phone, "pw1234", sign[0], server.state().smsCode(phone)).subscribe(u -> {}, e -> { throw new RuntimeException(e); });
        settle();
        UserLoginComponent.login(app, phone, "pw1234", u -> user = u, (m, e) -> { throw new RuntimeException(m); });
        settle();
    }

    void show(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("== " + name + ": " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/jj");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void personal() throws Exception {
        login("13800000001");
        Activity main = launch(MainPageNewActivity.class, new Intent(app, MainPageNewActivity.class).putExtra("index", "3"));
        show(main, "personal");
        int[] ids = {R.id.ll_order, R.id.ll_coupon, R.id.ll_recharge, R.id.mTitleContainer};
        for (int id : ids) {
            main.findViewById(id).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            System.out.println("click " + main.getResources().getResourceEntryName(id) + " -> " + (next == null ? null : next.getComponent().getShortClassName()));
            if (next != null) {
                try {
                    Activity a = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                    show(a, next.getComponent().getShortClassName());
                } catch (Throwable t) {
                    t.printStackTrace(System.out);
                }
            }
        }
    }

    @Test
    public void order() throws Exception {
        login("13800000002");
        OrderConfirm oc = OrderConfirm.builder().setTypePay(1).setCourseType(1).setId(2).setEditionId(3).setEditionName("标准版")
                .setNeedAddr(true).setName("教育知识与能力·高频考点").setDesc("d").setPriceYuan(9900).build();
        Bundle b = new Bundle();
        b.putParcelable(OrderConfirmActivity.ORDER_CONFIRM_PARAM, oc);
        Activity a = launch(OrderConfirmActivity.class, new Intent(app, OrderConfirmActivity.class).putExtras(b));
        show(a, "orderconfirm");
        a.findViewById(R.id.ac_order_confirm_fl_pay).performClick();
        settle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipay() throws Exception {
        login("13800000003");
        OrderConfirm oc = OrderConfirm.builder().setTypePay(1).setCourseType(1).setId(1).setEditionId(1).setEditionName("基础班")
                .setNeedAddr(false).setName("c1").setDesc("d").setPriceYuan(14900).build();
        Bundle b = new Bundle();
        b.putParcelable(OrderConfirmActivity.ORDER_CONFIRM_PARAM, oc);
        Activity a = launch(OrderConfirmActivity.class, new Intent(app, OrderConfirmActivity.class).putExtras(b));
        a.findViewById(R.id.ac_order_confirm_fl_pay).performClick();
        settle();
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < 20; i++) { sleep(500); shadowOf(android.os.Looper.getMainLooper()).idle(); }
        System.out.println("alipay after " + (System.currentTimeMillis() - t0) + " toast " + ShadowToast.getTextOfLatestToast()
            + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog()
            + " next " + shadowOf(a).getNextStartedActivity());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null) System.out.println("dialog texts " + texts(d.getWindow().getDecorView()));
        for (Thread th : Thread.getAllStackTraces().keySet()) {
            StackTraceElement[] st = th.getStackTrace();
            for (StackTraceElement e : st) if (e.getClassName().startsWith("com.alipay")) { System.out.println("THREAD " + th.getName()); for (StackTraceElement x : st) System.out.println("   " + x); break; }
        }
    }

    @Test
    public void wechat() throws Exception {
        login("13800000004");
        OrderConfirm oc = OrderConfirm.builder().setTypePay(1).setCourseType(1).setId(1).setEditionId(1).setEditionName("基础班")
                .setNeedAddr(false).setName("c1").setDesc("d").setPriceYuan(14900).build();
        Bundle b = new Bundle();
        b.putParcelable(OrderConfirmActivity.ORDER_CONFIRM_PARAM, oc);
        Activity a = launch(OrderConfirmActivity.class, new Intent(app, OrderConfirmActivity.class).putExtras(b));
        a.findViewById(R.id.rl_wechat).performClick();
        a.findViewById(R.id.ac_order_confirm_fl_pay).performClick();
        settle();
        System.out.println("wechat toast " + ShadowToast.getTextOfLatestToast() + " next " + shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void alipayRaw() throws Exception {
        Activity b = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final Object[] res = new Object[1];
        long t0 = System.currentTimeMillis();
        Thread t = new Thread(() -> { try { res[0] = new com.alipay.sdk.app.PayTask(b).payV2("app_id=&biz_content=%7B%7D&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=x&version=1.0", true); } catch (Throwable e) { res[0] = e; } });
        t.start();
        for (int i = 0; i < 300 && t.isAlive(); i++) { sleep(100); shadowOf(android.os.Looper.getMainLooper()).idle(); }
        System.out.println("raw alipay " + (System.currentTimeMillis() - t0) + "ms -> " + res[0] + " started " + shadowOf(b).getNextStartedActivity() + " app " + shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void coupons() throws Exception {
        login("13800000005");
        Activity a = launch(com.valrevio.kdtk.main.body.personal.coupon.CouponActivity.class, new Intent());
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.fr_my_course_rv);
        System.out.println("rv count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h " + rv.getHeight() + " lm " + rv.getLayoutManager());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        System.out.println("rv count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h " + rv.getHeight());
        for (View v = rv; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) System.out.println("  " + v + " vis " + v.getVisibility() + " h " + v.getHeight() + " lr " + v.isLayoutRequested());
        show(a, "coupons");
        a.findViewById(R.id.rl_02).performClick(); settle();
        show(a, "coupons-used");
    }
}
