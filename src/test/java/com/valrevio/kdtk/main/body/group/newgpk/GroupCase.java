package com.valrevio.kdtk.main.body.group.newgpk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/**
 * Base of the group-area tests: accounts registered and signed in the way the app does it, the
 * main page on its group tab, and taps on views found by their text.
 */
public abstract class GroupCase extends AppCase {

    /** Registers the phone through the SMS code and register routes, then logs in as the app does. */
    protected UserInfo signIn(String phone) throws Exception {
        String sign = await(UserApi.getCode(phone, 0));
        await(UserApi.register(phone, "pass1234", sign, server.state().smsCode(phone)));
        AtomicReference<UserInfo> user = new AtomicReference<>();
        UserLoginComponent.login(app, phone, "pass1234", user::set, (msg, e) -> {
            throw new AssertionError(msg);
        });
        waitFor(() -> user.get() != null);
        return user.get();
    }

    /** Runs a request of the app's api and returns its result (fails on an error reply). */
    @SuppressWarnings("unchecked")
    protected <T> T await(Observable<T> request) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        request.subscribe(out::set, out::set);
        waitFor(() -> out.get() != null);
        if (out.get() instanceof Throwable) {
            throw new AssertionError(((Throwable) out.get()).getMessage());
        }
        return (T) out.get();
    }

    /** The main page on its group tab, as MoreServiceActivity opens it. */
    protected MainPageNewActivity groupTab() {
        Bundle bundle = new Bundle();
        bundle.putString("index", "2");
        return launch(MainPageNewActivity.class, new Intent(app, MainPageNewActivity.class).putExtras(bundle));
    }

    /** The "更多服务" page of a group the user is in, reached from my groups and the group's chat. */
    protected com.valrevio.kdtk.main.body.group.MoreServiceActivity moreService(String group) throws Exception {
        MainPageNewActivity main = groupTab();
        row(main.findViewById(com.valrevio.kdtk.R.id.fr_my_group_rv), group).performClick();
        android.app.Activity chat = next(main, com.valrevio.kdtk.main.body.imchat.ConversationActivity.class);
        tap(chat.getWindow().getDecorView(), "更多");
        return next(chat, com.valrevio.kdtk.main.body.group.MoreServiceActivity.class);
    }

    /** Taps the visible view showing the text (or its closest clickable parent). */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The row of a list (the RecyclerView's child) that shows the text. */
    protected static View row(View root, String text) {
        View v = find(root, text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("no row \"" + text + "\" in " + texts(root));
        }
        return v;
    }

    /** The window of the dialog shown last. */
    protected static View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
