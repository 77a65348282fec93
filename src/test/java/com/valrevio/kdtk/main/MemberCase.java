package com.valrevio.kdtk.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

/**
 * Job tests of a member: registers and logs in through the api the app uses, and taps views by
 * their words.
 */
public abstract class MemberCase extends AppCase {
    protected long userId;
    /** io work scheduled and not yet done or dropped: a request may not have reached OkHttp yet. */
    private final AtomicInteger ioWork = new AtomicInteger();


    @Before
    public void countIoWork() {
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker inner = io.createWorker();
                Set<Runnable> pending = ConcurrentHashMap.newKeySet();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        return schedule(action, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        AtomicBoolean counted = new AtomicBoolean(true);
                        Runnable done = new Runnable() {
                            @Override
                            public void run() {
                                if (counted.getAndSet(false)) {
                                    ioWork.decrementAndGet();
                                    pending.remove(this);
                                }
                            }
                        };
                        ioWork.incrementAndGet();
                        pending.add(done);
                        Subscription s = inner.schedule(() -> {
                            try {
                                action.call();
                            } finally {
                                done.run();
                            }
                        }, delay, unit);
                        if (inner.isUnsubscribed()) {
                            done.run();
                        }
                        return s;
                    }

                    @Override
                    public void unsubscribe() {
                        inner.unsubscribe();
                        for (Runnable done : pending) {
                            done.run();
                        }
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return inner.isUnsubscribed();
                    }
                };
            }
        });
    }

    @After
    public void stopCounting() {
        RxJavaHooks.setOnIOScheduler(null);
    }

    /**
     * As AppCase.settle, then also waits (up to 10 s) for io work that has not reached OkHttp yet
     * and runs what io work handed to the main looper after AppCase.settle last looked.
     */
    @Override
    protected void settle() {
        super.settle();
        for (int i = 0; i < 1000; i++) {
            if (ioWork.get() > 0) {
                sleep(10);
            } else if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                super.settle();
            } else {
                return;
            }
        }
    }

    /** Registers the phone with the code the server issued, then logs in as the login screen does. */
    protected void login(String phone) throws Exception {
        String sign = await(UserApi.getCode(phone, 0));
        await(UserApi.register(phone, "pw1234", sign, server.state().smsCode(phone)));
        UserLoginComponent.login(app, phone, "pw1234", u -> userId = u.getId(), (m, e) -> {
            throw new AssertionError(m);
        });
        waitFor(() -> userId != 0);
    }

    /** The first value of a request, run as the app runs it. */
    protected <T> T await(Observable<T> request) throws Exception {
        Object[] out = new Object[2];
        request.subscribe(v -> out[0] = v, e -> out[0] = e, () -> out[1] = true);
        waitFor(() -> out[1] != null || out[0] instanceof Throwable);
        if (out[0] instanceof Throwable) {
            throw new AssertionError((Throwable) out[0]);
        }
        @SuppressWarnings("unchecked") T value = (T) out[0];
        return value;
    }

    /** Taps the visible view showing the text (or its clickable parent) and runs what follows. */
    protected void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    protected void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Fails unless every text shows on the screen (or the dialog root given). */
    protected static void assertShows(View root, String... expected) {
        List<String> shown = texts(root);
        for (String text : expected) {
            if (!shown.contains(text)) {
                throw new AssertionError("\"" + text + "\" not in " + shown);
            }
        }
    }

    protected static void assertShows(Activity activity, String... expected) {
        assertShows(activity.getWindow().getDecorView(), expected);
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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

    /** The dialog shown last, null when none is showing. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    /** Fails unless a toast with the text was shown during the test. */
    protected static void assertToast(String text) {
        if (!ShadowToast.showedToast(text)) {
            throw new AssertionError("no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Hands the result the child finished with back to the activity that started it. */
    protected void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        settle();
    }
}
