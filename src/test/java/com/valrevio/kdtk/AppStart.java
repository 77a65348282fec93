package com.valrevio.kdtk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valrevio.kdtk.main.body.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the launcher activity through the real Application against the
 * server stand-in, follows each activity it starts, taps the way through the guide and the trial
 * login, and prints every screen's visible texts and writes a PNG of it under target/start/.
 * Not part of the test run (no *Test name); run it with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppCase {
    private int shot;

    @Test
    public void start() throws Exception {
        Activity current = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        show(current);
        String[] taps = {"立即体验", "体验登录"};
        int tap = 0;
        for (int step = 0; step < 8; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null && tap < taps.length && click(current.getWindow().getDecorView(), taps[tap])) {
                tap++;
                settle();
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
            show(current);
        }
    }

    /** Taps the visible view with that text, paging any ViewPager forward until it shows. */
    private boolean click(View root, String text) {
        View v = find(root, text);
        for (int i = 0; v == null && i < 5 && pageForward(root); i++) {
            settle();
            v = find(root, text);
        }
        if (v != null) {
            System.out.println("  tap \"" + text + "\"");
            v.performClick();
        }
        return v != null;
    }

    private static boolean pageForward(View v) {
        if (v instanceof android.support.v4.view.ViewPager) {
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
            int item = pager.getCurrentItem();
            pager.setCurrentItem(item + 1);
            return pager.getCurrentItem() != item;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (pageForward(g.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
