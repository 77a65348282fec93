package com.valrevio.kdtk.main.module.view.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.network.UserApi;

import org.robolectric.shadows.ShadowToast;

/**
 * Base of the personal-centre job tests: a member registered and logged in as the app does it,
 * the main page on its 我的 tab, and taps on its entries.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public abstract class PersonalCase extends AppCase {
    protected static final String PHONE = "13800000001";

    /** Registers PHONE through the server's SMS code and register routes and logs in through the app. */
    protected void login() throws Exception {
        String[] sign = new String[1];
        UserApi.getCode(PHONE, 0).subscribe(s -> sign[0] = s);
        waitFor(() -> sign[0] != null);
        UserApi.register(PHONE, "abc123", sign[0], server.state().smsCode(PHONE)).subscribe(u -> { });
        waitFor(() -> server.state().accountByMobile(PHONE) != null);
        UserLoginComponent.login(app, PHONE, "abc123", u -> { }, (m, e) -> { throw new AssertionError(m); });
        waitFor(() -> UserLoginComponent.isLoggedIn(app));
    }

    /** The main page on tab 3 (我的), as the app opens it. */
    protected MainPageNewActivity personal() {
        return launch(MainPageNewActivity.class, new Intent(app, MainPageNewActivity.class).putExtra("index", "3"));
    }

    /** Taps the view and shows the activity it started. */
    protected <T extends Activity> T open(Activity from, int id, Class<T> expected) throws Exception {
        tap(from, id);
        return next(from, expected);
    }

    protected void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView()).toString();
    }

    protected static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Exploration only: writes a PNG of the activity under target/k. */
    protected static void png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        new java.io.File("target/k").mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/k/" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
