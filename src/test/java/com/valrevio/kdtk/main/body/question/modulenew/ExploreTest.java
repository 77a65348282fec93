package com.valrevio.kdtk.main.body.question.modulenew;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;

import org.junit.Test;

public class ExploreTest extends QuestionCase {
    @Test
    public void explore() throws Exception {
        member("13800000001");
        long t0 = System.currentTimeMillis();
        android.os.Bundle b = new android.os.Bundle();
        b.putString("title", "x"); b.putString("code", "1101"); b.putInt("id", 101);
        ModuleNewActivity a = org.robolectric.Robolectric.buildActivity(ModuleNewActivity.class, new android.content.Intent(app, ModuleNewActivity.class).putExtras(b)).setup().get();
        System.out.println("built " + (System.currentTimeMillis() - t0));
        t0 = System.currentTimeMillis();
        org.robolectric.Robolectric.buildActivity(ModuleNewActivity.class, new android.content.Intent(app, ModuleNewActivity.class).putExtras(b)).setup().get();
        System.out.println("built2 " + (System.currentTimeMillis() - t0));
        t0 = System.currentTimeMillis();
        org.robolectric.Robolectric.buildActivity(com.valrevio.kdtk.main.body.webview.WebViewActivity.class).setup().get();
        System.out.println("built3 " + (System.currentTimeMillis() - t0));
        for (int i = 0; i < 3; i++) {
            org.robolectric.shadows.ShadowLooper l = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
            l.idle();
            System.out.println(i + " idle=" + l.isIdle() + " next=" + l.getNextScheduledTaskTime() + " now=" + android.os.SystemClock.uptimeMillis());
            sleep(50);
        }
        System.out.println("open " + (System.currentTimeMillis() - t0));
        ViewPager vp = a.findViewById(R.id.view_page);
        View strip = a.findViewById(R.id.fr_rv_second_subject);
        View t = find(strip, "考点精讲");
        System.out.println("tab " + t + " parent " + t.getParent() + " " + ((View) t.getParent()).hasOnClickListeners());
        t0 = System.currentTimeMillis();
        tap(strip, "考点精讲");
        System.out.println("tap " + (System.currentTimeMillis() - t0) + " item " + vp.getCurrentItem() + " scroll " + vp.getScrollX());
        t0 = System.currentTimeMillis();
        flow();
        System.out.println("flow " + (System.currentTimeMillis() - t0) + " item " + vp.getCurrentItem() + " scroll " + vp.getScrollX());
        for (int i = 0; i < vp.getChildCount(); i++) System.out.println(" child " + vp.getChildAt(i).getLeft());
    }
}
