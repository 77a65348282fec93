package com.valrevio.kdtk.main.body.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import org.robolectric.shadows.ShadowDialog;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.network.UserApi;

import java.io.File;
import java.io.FileOutputStream;

/** Base of the course-area tests: a member made through the server's routes, tab 1 of the main page, taps by text. */
public abstract class CourseCase extends AppCase {

    /** Registers a member through /sms/code.htm + /member/register.htm and logs in as the app does; returns the id. */
    protected long member(String phone) throws Exception {
        String[] sign = new String[1];
        boolean[] registered = new boolean[1];
        UserApi.getCode(phone, 0).subscribe(s -> sign[0] = s, e -> { });
        waitFor(() -> sign[0] != null);
        UserApi.register(phone, "pw1234", sign[0], server.state().smsCode(phone))
                .subscribe(u -> registered[0] = true, e -> { });
        waitFor(() -> registered[0]);
        UserLoginComponent.login(app, phone, "pw1234", u -> { }, (m, e) -> { });
        waitFor(() -> UserLoginComponent.getUserInfo(app) != null);
        return UserLoginComponent.getUserInfo(app).getId();
    }

    /** The main page on its course tab. */
    protected MainPageNewActivity courseTab() throws Exception {
        MainPageNewActivity main = launch(MainPageNewActivity.class, new Intent(app, MainPageNewActivity.class).putExtra("index", "1"));
        waitFor(() -> find(main.getWindow().getDecorView(), "为你推荐") != null);
        return main;
    }

    /** The visible view showing exactly that text, null when none. */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with that text (or its nearest clickable parent) and lets the requests settle. */
    protected void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** As tap, within a view (a dialog's window, say). */
    protected void tap(View root, String text) {
        View v = find(root, text);
        for (int i = 0; v == null && i < 20 && scroll(root); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            v = find(root, text);
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                calm();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        calm();
    }

    /** Scrolls the first visible list that can go further down by half its height. */
    private static boolean scroll(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof RecyclerView && v.canScrollVertically(1)) {
            ((RecyclerView) v).scrollBy(0, v.getHeight() / 2);
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (scroll(g.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** settle(), again after short pauses: a request may reach the io thread only after settle() found nothing running. */
    protected void calm() {
        settle();
        for (int i = 0; i < 3; i++) {
            sleep(100);
            settle();
        }
    }

    /** Builds the activity the given one started and waits until it shows the text. */
    protected <T extends Activity> T open(Activity from, Class<T> type, String text) throws Exception {
        T activity = next(from, type);
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        return activity;
    }

    /** The window of the dialog shown last. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView()).toString();
    }

    /** Writes a PNG of the activity under target/course/ (for looking at a screen). */
    protected void png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/course");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
