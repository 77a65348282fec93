package com.valrevio.kdtk.main.body.question;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.modulenew.ModuleNewActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.network.UserApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/** Helpers of the question-bank job tests: a member signed in as the app does, taps by text, screenshots. */
public abstract class QuestionCase extends AppCase {

    /** Opens a subject's study tabs with the extras the question-bank home's subject item passes. */
    protected ModuleNewActivity open(int subjectId, String code, String name) {
        Bundle b = new Bundle();
        b.putString("title", name);
        b.putString("code", code);
        b.putInt("id", subjectId);
        b.putInt("type", 1);
        b.putInt("StudytabId", 0);
        return launch(ModuleNewActivity.class, new Intent(app, ModuleNewActivity.class).putExtras(b));
    }

    /** Taps a tab of the study-tab strip and returns the page it shows. */
    protected View tab(ModuleNewActivity a, String name) {
        tap(a.findViewById(R.id.fr_rv_second_subject), name);
        flow();
        return page(a.findViewById(R.id.view_page));
    }

    /** Picks an option of the question the answer screen shows. */
    protected void choose(Activity exam, String option) {
        tap(page(exam.findViewById(R.id.view_page)), option);
    }

    /** Registers a phone through the server's SMS and register routes and logs in as the app does; returns the member id. */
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

    /** Taps the visible view showing the text, or the nearest ancestor that takes clicks (fails when none). */
    protected void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    protected void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The page a pager of fragments shows now (the fragment its adapter made the primary item). */
    protected static View page(android.support.v4.view.ViewPager pager) {
        android.support.v4.app.FragmentActivity a = (android.support.v4.app.FragmentActivity) pager.getContext();
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == pager) {
                return f.getView();
            }
        }
        throw new AssertionError("the pager shows no page");
    }

    /** Lets animations (pager scrolls) run to their end, then settles. */
    protected void flow() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        settle();
    }

    /** Taps the text in the dialog shown last. */
    protected void tapDialog(String text) {
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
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

    /** Writes a PNG of the activity's window under target/shots (needs GraphicsMode NATIVE to show pixels). */
    protected static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/shots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
