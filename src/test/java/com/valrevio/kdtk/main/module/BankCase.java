package com.valrevio.kdtk.main.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.network.UserApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/** Helpers of the question-bank home tests: a member signed in as the app does, the main page, taps by text. */
public abstract class BankCase extends AppCase {

    /** Registers the phone through the server's SMS and register routes, logs in as the app does; the member id. */
    protected long member(String phone) throws Exception {
        String sign = await(UserApi.getCode(phone, 0));
        await(UserApi.register(phone, "pw123456", sign, server.state().smsCode(phone)));
        AtomicReference<UserInfo> user = new AtomicReference<>();
        UserLoginComponent.login(app, phone, "pw123456", user::set, (msg, e) -> {
            throw new AssertionError(msg);
        });
        waitFor(() -> user.get() != null);
        return user.get().getId();
    }

    protected <T> T await(Observable<T> request) throws Exception {
        AtomicReference<T> out = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.subscribe(out::set, error::set);
        waitFor(() -> out.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get().getMessage());
        }
        return out.get();
    }

    /** The main page on its question-bank tab. */
    protected MainPageNewActivity home() {
        return launch(MainPageNewActivity.class, new Intent(app, MainPageNewActivity.class).putExtra("index", "0"));
    }

    /** Taps the visible text (fails when none is shown). */
    protected void tap(View root, String text) throws Exception {
        View v = shown(root, text);
        // The tap lands on the nearest view that listens (a row, or the cell holding the text).
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        calm();
    }

    protected void tap(Activity activity, String text) throws Exception {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Picks the row showing the text in a visible ListView (a filter column, a picker list). */
    protected void pick(View root, String text) throws Exception {
        View row = shown(root, text);
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        calm();
    }

    /**
     * Settles twice: a request a reply sets off may start on the io thread only after the first
     * settle found nothing in flight (seen on a busy machine).
     */
    protected void calm() {
        settle();
        sleep(150);
        settle();
    }

    /** The view showing the text, waited for while requests answer (fails when it never shows). */
    protected View shown(View root, String text) throws Exception {
        try {
            waitFor(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        return find(root, text);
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

    /** A PNG of the window under target/shots (pixels need GraphicsMode NATIVE). */
    protected static void shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/shots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
