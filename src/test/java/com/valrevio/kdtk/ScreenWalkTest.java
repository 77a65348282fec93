package com.valrevio.kdtk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.valrevio.kdtk.main.body.guide.GuideActivity;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.body.login.pwd.FindPasswordActivity;
import com.valrevio.kdtk.main.body.login.register.RegisterActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.splash.SplashActivity;

import java.io.File;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The way in from the launcher by touch on a phone of 360 by 740 dp: the guide swiped to its end, the
 * login screen with its register and password screens, the trial login and each tab of the main page.
 * A touch lands where a finger would (the view's centre, through the window), and on each screen every
 * shown control must have a size, lie on the screen (or in something that scrolls), be the one a touch
 * at its centre reaches, show its word when it is a text, and have text unlike its background. Each
 * screen's views with their places go to target/walk/, with a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends AppCase {
    private final List<String> faults = new ArrayList<>();
    private int screen;

    @Test
    public void walkFromTheStart() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        Activity guide = next(splash, GuideActivity.class);
        for (int page = 0; page < 5 && find(guide.getWindow().getDecorView(), "立即体验") == null; page++) {
            check(guide);
            swipe(guide.getWindow().getDecorView());
        }
        Activity login = walk(guide, "立即体验", LoginActivity.class);
        walk(login, "注册", RegisterActivity.class);
        walk(login, "忘记密码", FindPasswordActivity.class);
        Activity main = walk(login, "体验登录", MainPageNewActivity.class);
        for (String tab : new String[]{"课堂", "班组", "我的", "题库"}) {
            touch(main.getWindow().getDecorView(), tab);
            check(main);
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Checks the screen, touches the text on it and checks the activity the touch started. */
    private <T extends Activity> T walk(Activity from, String text, Class<T> expected) throws Exception {
        check(from);
        touch(from.getWindow().getDecorView(), text);
        T to = next(from, expected);
        check(to);
        return to;
    }

    /** A finger's tap on the centre of the shown view with the text, through the window. */
    private void touch(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        int[] at = centre(v);
        View hit = hit(root, at[0], at[1]);
        if (hit == null || !(within(hit, v) || within(v, hit))) {
            throw new AssertionError("a touch on \"" + text + "\" reaches " + describe(hit));
        }
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, at[0], at[1], 0));
        settle();
    }

    /** A finger drawn from right to left across the window. */
    private void swipe(View root) {
        int y = root.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, root.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    root.getWidth() * (0.9f - 0.1f * i), y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, root.getWidth() * 0.1f, y, 0));
        settle();
    }

    private static int[] centre(View v) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        return new int[]{r.centerX(), r.centerY()};
    }

    /** The view a touch at the point goes to first: the topmost shown view there that takes clicks. */
    private static View hit(View v, int x, int y) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = hit(g.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return v.isClickable() || v.isLongClickable() || v instanceof AbsListView || v instanceof Toolbar ? v : null;
    }

    private static boolean within(View v, View ancestor) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Writes the screen's views with their places and a PNG, and notes the faults of its controls. */
    private void check(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = String.format("walk/%02d-%s", ++screen, activity.getClass().getSimpleName());
        shot(root, name);
        try (PrintWriter out = new PrintWriter(new File("target", name + ".txt"), "UTF-8")) {
            check(root, root, name, out);
        }
    }

    private void check(View root, View v, String screen, PrintWriter out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.println(describe(v));
        if (control(v)) {
            String fault = fault(root, v);
            if (fault != null) {
                faults.add(screen + ": " + describe(v) + " " + fault);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(root, ((ViewGroup) v).getChildAt(i), screen, out);
            }
        }
    }

    /** A view the user is meant to see or touch: one that takes clicks, a text that shows words, a picture. */
    private static boolean control(View v) {
        return v.isClickable() || v instanceof TextView && ((TextView) v).getText().length() > 0
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null;
    }

    private static String fault(View root, View v) {
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return "is 0 px";
        }
        Rect r = new Rect();
        boolean shown = v.getGlobalVisibleRect(r);
        if (!scrolled(v) && (!shown || r.width() < v.getWidth() || r.height() < v.getHeight())) {
            return "is off the screen or cut";
        }
        if (!shown) {
            return null;
        }
        if (v.isClickable()) {
            View hit = hit(root, r.centerX(), r.centerY());
            if (hit != null && !within(hit, v)) {
                return "is covered by " + describe(hit);
            }
            if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().length() == 0
                    && v.getBackground() == null) {
                return "has no word";
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            int text = ((TextView) v).getCurrentTextColor();
            int back = background(v);
            if (Math.abs(luminance(text) - luminance(back)) < 0.12) {
                return String.format("has text #%08x on #%08x", text, back);
            }
        }
        return null;
    }

    /** Whether the view lies in something that scrolls or pages to it. */
    private static boolean scrolled(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** The colour of the nearest plain background behind the view (white when none). */
    private static int background(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) ((View) p).getBackground()).getColor()) > 0) {
                return ((ColorDrawable) ((View) p).getBackground()).getColor();
            }
        }
        return Color.WHITE;
    }

    private static double luminance(int c) {
        return (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255;
    }

    private static String describe(View v) {
        if (v == null) {
            return "nothing";
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String id = v.getId() > 0x7f000000 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return String.format("%s#%s [%d,%d %dx%d]%s", v.getClass().getSimpleName(), id, at[0], at[1],
                v.getWidth(), v.getHeight(), text);
    }
}
