package com.valrevio.kdtk.main.body.question;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.network.ApiUtils;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.modulenew.ModuleNewActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.JsonParameter;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.main.network.UserApi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import rx.Observable;
import rx.plugins.RxJavaHooks;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the question-bank job tests: a member signed in as the app does, the screens they start from, taps by text. */
public abstract class QuestionCase extends AppCase {

    /** RxJava actions scheduled in this test and not yet run (io work between a subscribe and its HTTP call). */
    private final AtomicInteger pending = new AtomicInteger();

    @Before
    public void countScheduledWork() {
        AtomicInteger count = pending;
        RxJavaHooks.setOnScheduleAction(action -> {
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

    @After
    public void stopCounting() {
        RxJavaHooks.setOnScheduleAction(null);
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (pending.get() == 0 && client().dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            sleep(10);
            super.settle();
        }
    }

    private static OkHttpClient client() {
        try {
            Field f = ApiUtils.RetrofitHolder.class.getDeclaredField("retrofit");
            f.setAccessible(true);
            return (OkHttpClient) ((Retrofit) f.get(null)).callFactory();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** Hands in answers of a channel practice or a paper in the JSON form the report screen sends. */
    protected void handIn(Integer channelId, Integer paperId, int excerType, long costMillis, AnswerParam... answers) throws Exception {
        long now = System.currentTimeMillis();
        JsonParameter p = new JsonParameter(channelId, paperId, 101, excerType, now - costMillis, now, Arrays.asList(answers), null);
        await(QuestionsApi.commitPaper(new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().toJson(p)));
    }

    /** The main page on its question-bank tab (index "0"). */
    protected MainPageNewActivity home() {
        return launch(MainPageNewActivity.class, new Intent(app, MainPageNewActivity.class).putExtra("index", "0"));
    }

    /** Opens a subject's study tabs with the extras the question-bank home's subject item passes (BankFragment: no code). */
    protected ModuleNewActivity open(int subjectId, String name) {
        return open(subjectId, "", name);
    }

    /** Opens a subject's study tabs (title, code and id extras, as a subject item or a subject switch gives them). */
    protected ModuleNewActivity open(int subjectId, String code, String name) {
        Bundle b = new Bundle();
        b.putString("title", name);
        b.putString("code", code);
        b.putInt("id", subjectId);
        b.putInt("type", 1);
        b.putInt("StudytabId", -1);
        return launch(ModuleNewActivity.class, new Intent(app, ModuleNewActivity.class).putExtras(b));
    }

    /** Taps a tab of the study-tab strip and returns the page it shows. */
    protected View tab(ModuleNewActivity a, String name) {
        tap(a.findViewById(R.id.fr_rv_second_subject), name);
        return page(a.findViewById(R.id.view_page));
    }

    /** The practice of a channel of 综合素质（小学） as its channel page starts it (ChannelSecondFragment's extras). */
    protected ExamQuestionActivity practice(int channelId, String title) {
        Bundle b = new Bundle();
        b.putString("channelId", "" + channelId);
        b.putInt("excerType", 3);
        b.putString("courseId", "101");
        b.putString("type", "1");
        b.putString("title", title);
        return launch(ExamQuestionActivity.class, new Intent(app, ExamQuestionActivity.class).putExtras(b));
    }

    /** Picks an option of the question the answer screen shows. */
    protected void choose(Activity exam, String option) {
        tap(page(exam.findViewById(R.id.view_page)), option);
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

    /** Taps the text in the dialog shown last. */
    protected void tapDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The page a pager of fragments shows now (the fragment its adapter made the primary item). */
    protected static View page(ViewPager pager) {
        View page = page(((FragmentActivity) pager.getContext()).getSupportFragmentManager(), pager);
        if (page == null) {
            throw new AssertionError("the pager shows no page");
        }
        return page;
    }

    private static View page(FragmentManager fm, ViewPager pager) {
        for (Fragment f : fm.getFragments()) {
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
}
