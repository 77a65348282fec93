package com.valrevio.kdtk.main.body.question;

import android.app.Activity;

import com.valrevio.kdtk.core.network.ApiUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

/**
 * Job tests of the study material screens: QuestionCase's helpers, a settle that also waits for
 * io work not yet at OkHttp (as MemberCase does), the last toast and a screen's texts.
 */
public abstract class StudyCase extends QuestionCase {
    private final AtomicInteger ioWork = new AtomicInteger();

    @Before
    public void countIoWork() {
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker inner = io.createWorker();
                AtomicInteger pending = new AtomicInteger();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        return schedule(action, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        pending.incrementAndGet();
                        ioWork.incrementAndGet();
                        return inner.schedule(() -> {
                            try {
                                action.call();
                            } finally {
                                if (pending.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
                                    ioWork.decrementAndGet();
                                }
                            }
                        }, delay, unit);
                    }

                    @Override
                    public void unsubscribe() {
                        ioWork.addAndGet(-pending.getAndSet(0));
                        inner.unsubscribe();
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

    @Override
    protected void settle() {
        super.settle();
        for (int i = 0; i < 500 && ioWork.get() > 0; i++) {
            sleep(10);
            if (ioWork.get() <= 0) {
                super.settle();
            }
        }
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
