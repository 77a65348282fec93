package com.valrevio.kdtk.main.body.question;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.core.network.ApiUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.network.UserApi;

import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/**
 * Job tests of the study material screens: a member registered through the server's SMS code and
 * register routes and logged in as the app does, and taps on visible texts.
 */
public abstract class StudyCase extends AppCase {

    /** Registers the phone and logs it in through UserLoginComponent; returns the member id. */
    protected long signIn(String phone) throws Exception {
        String[] sign = new String[1];
        UserApi.getCode(phone, 0).subscribe(s -> sign[0] = s);
        waitFor(() -> sign[0] != null);
        boolean[] done = new boolean[1];
        UserApi.register(phone, "pass1234", sign[0], server.state().smsCode(phone)).subscribe(u -> done[0] = true);
        waitFor(() -> done[0]);
        done[0] = false;
        UserLoginComponent.login(app, phone, "pass1234", u -> done[0] = true, (m, e) -> { });
        waitFor(() -> done[0]);
        return server.state().accountByMobile(phone).id;
    }

    /** Taps the visible view showing exactly that text (or its clickable parent row). */
    protected void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity.getWindow().getDecorView()));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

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

    /** The server address the app was pointed at, with the path appended. */
    protected static String url(String path) throws Exception {
        java.lang.reflect.Field f = ApiUtils.RetrofitHolder.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        String base = ((Retrofit) f.get(null)).baseUrl().toString();
        return base.replaceAll("/$", "") + path;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String screen(Activity activity) {
        return String.join("|", texts(activity.getWindow().getDecorView()));
    }
}
