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

    /** Opens a subject's study tabs with the extras the question-bank home's subject item passes (BankFragment). */
    protected ModuleNewActivity open(int subjectId, String code, String name) {
        Bundle b = new Bundle();
        b.putString("title", name);
        b.putString("code", "");
        b.putInt("id", subjectId);
        b.putInt("type", 1);
        b.putInt("StudytabId", -1);
        return launch(ModuleNewActivity.class, new Intent(app, ModuleNewActivity.class).putExtras(b));
    }

    /** The main page on its question-bank tab (index "0"). */
    protected com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity home() {
        return launch(com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity.class,
                new Intent(app, com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity.class).putExtra("index", "0"));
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

    /** The practice of a channel as its channel page starts it (ChannelSecondFragment's extras). */
    protected com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity practice(int channelId, String title) {
        Bundle b = new Bundle();
        b.putString("channelId", "" + channelId);
        b.putInt("excerType", 3);
        b.putString("courseId", "101");
        b.putString("type", "1");
        b.putString("title", title);
        return launch(com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity.class,
                new Intent(app, com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity.class).putExtras(b));
    }

    /** Hands in answers of a channel practice or a paper the way the report screen does (PaperId, ChannelId, ... in UpperCamelCase). */
    protected void handIn(Integer channelId, Integer paperId, int excerType, long costMillis,
                          com.valrevio.kdtk.main.model.AnswerParam... answers) throws Exception {
        long now = System.currentTimeMillis();
        com.valrevio.kdtk.main.model.JsonParameter p = new com.valrevio.kdtk.main.model.JsonParameter(channelId, paperId, 101,
                excerType, now - costMillis, now, java.util.Arrays.asList(answers), null);
        await(com.valrevio.kdtk.main.network.QuestionsApi.commitPaper(new com.google.gson.GsonBuilder()
                .setFieldNamingPolicy(com.google.gson.FieldNamingPolicy.UPPER_CAMEL_CASE).create().toJson(p)));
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

    /** RxJava actions scheduled in this test and not yet run (io work between a subscribe and its HTTP call). */
    private final java.util.concurrent.atomic.AtomicInteger pending = new java.util.concurrent.atomic.AtomicInteger();

    @org.junit.Before
    public void countScheduledWork() {
        java.util.concurrent.atomic.AtomicInteger count = pending;
        rx.plugins.RxJavaHooks.setOnScheduleAction(action -> {
            count.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    count.decrementAndGet();
                }
            };
        });
    }

    @org.junit.After
    public void stopCounting() {
        rx.plugins.RxJavaHooks.setOnScheduleAction(null);
    }

    /**
     * AppCase's settle, repeated while RxJava work is still scheduled (on a busy machine a request
     * can sit on the io scheduler, not yet an HTTP call, longer than AppCase's quiet spell), with
     * the clock moved on a little each round so the frames that lay out new data run too.
     */
    @Override
    protected void settle() {
        super.settle();
        for (int i = 0; i < 300; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (pending.get() == 0 && client().dispatcher().runningCallsCount() == 0
                    && org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
                return;
            }
            sleep(10);
            super.settle();
        }
    }

    private static okhttp3.OkHttpClient client() {
        try {
            java.lang.reflect.Field f = com.valrevio.kdtk.core.network.ApiUtils.RetrofitHolder.class.getDeclaredField("retrofit");
            f.setAccessible(true);
            return (okhttp3.OkHttpClient) ((retrofit2.Retrofit) f.get(null)).callFactory();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the visible view showing the text, or the nearest ancestor that takes clicks (fails when none shows up). */
    protected void tap(View root, String text) {
        View v = find(root, text);
        for (int i = 0; v == null && i < 50; i++) {
            sleep(100);
            settle();
            v = find(root, text);
        }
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
        View page = page(((android.support.v4.app.FragmentActivity) pager.getContext()).getSupportFragmentManager(), pager);
        if (page == null) {
            throw new AssertionError("the pager shows no page");
        }
        return page;
    }

    private static View page(android.support.v4.app.FragmentManager fm, android.support.v4.view.ViewPager pager) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == pager) {
                return f.getView();
            }
            View nested = f.isAdded() ? page(f.getChildFragmentManager(), pager) : null;
            if (nested != null) {
                return nested;
            }
        }
        return null;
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
