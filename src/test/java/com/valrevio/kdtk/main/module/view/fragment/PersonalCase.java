package com.valrevio.kdtk.main.module.view.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.Arrays;

import org.robolectric.shadows.ShadowToast;
import rx.Observable;

/**
 * Base of the personal-centre job tests: a member registered and logged in as the app does it,
 * the main page on its 我的 tab, and taps on its entries.
 */
public abstract class PersonalCase extends AppCase {
    protected static final String PHONE = "13800000001";

    /** Registers PHONE through the server's SMS code and register routes and logs in through the app. */
    protected void login() throws Exception {
        String sign = await(UserApi.getCode(PHONE, 0));
        await(UserApi.register(PHONE, "abc123", sign, server.state().smsCode(PHONE)));
        UserLoginComponent.login(app, PHONE, "abc123", u -> { }, (m, e) -> { throw new AssertionError(m); });
        waitFor(() -> UserLoginComponent.isLoggedIn(app));
    }

    /** The main page on tab 3 (我的), as the app opens it. */
    protected MainPageNewActivity personal() {
        return launch(MainPageNewActivity.class, new Intent(app, MainPageNewActivity.class).putExtra("index", "3"));
    }

    /** Taps the view and shows the activity it started (at once or once a reply came). */
    protected <T extends Activity> T open(Activity from, int id, Class<T> expected) throws Exception {
        tap(from, id);
        return opened(from, expected);
    }

    protected <T extends Activity> T opened(Activity from, Class<T> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** Subscribes to the call as the app's screens do and waits for its result. */
    @SuppressWarnings("unchecked")
    protected <T> T await(Observable<T> call) throws Exception {
        Object[] result = new Object[2];
        call.subscribe(r -> result[0] = r == null ? "" : r, e -> result[1] = e);
        waitFor(() -> result[0] != null || result[1] != null);
        if (result[1] != null) {
            throw new AssertionError(result[1]);
        }
        return (T) result[0];
    }

    /** Waits until the activity shows all the words; fails with what it shows. */
    protected void assertShows(Activity activity, String... words) throws Exception {
        try {
            waitFor(() -> {
                String seen = shown(activity);
                for (String word : words) {
                    if (!seen.contains(word)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(Arrays.toString(words) + " not in " + shown(activity));
        }
    }

    /** Waits for the toast; fails with the latest one. */
    protected void assertToast(String text) throws Exception {
        try {
            waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" but was \"" + toast() + "\"");
        }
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

    /** The intent the activity started next, waiting for it when it follows a reply. */
    protected Intent started(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
