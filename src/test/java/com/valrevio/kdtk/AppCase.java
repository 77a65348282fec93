package com.valrevio.kdtk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.component.NetworkComponent;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.db.DataSet;
import com.valrevio.kdtk.main.db.DatabaseHelper;
import com.valrevio.kdtk.main.model.JsonParameter;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.main.network.UserApi;
import com.valrevio.kdtk.test.test1_index.TestActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: a fresh server stand-in per test on a free port, the app pointed at it and
 * started as a new process would be (logged out, no state of earlier tests), storage permissions
 * granted; members made and logged in as the app does; taps and checks by the words on the screen;
 * and settle(), which runs the app until the requests and what they set off are done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppCase {
    /** The password of the members member() makes. */
    protected static final String PASSWORD = "pw123456";
    /** How far settle() moves the clock a round: frames and short delays posted on the main looper run. */
    private static final Duration ROUND = Duration.ofMillis(50);
    /** Work on the io scheduler (where requests run) not yet done or dropped. */
    private static final Set<Subscription> ioWork = ConcurrentHashMap.newKeySet();

    protected AppServer server;
    protected Application app;
    private int port;
    /** The activities of this test not destroyed yet, in the order they were created. */
    private final List<Activity> alive = new ArrayList<>();
    /** All the activities this test created. */
    private final List<Activity> created = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        ioWork.clear();
        RxJavaHooks.setOnIOScheduler(AppCase::counting);
        server = new AppServer();
        port = server.start(0);
        app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Lifecycle());
        NetworkComponent.init(app, "http://localhost:" + port);
        newProcess();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        // Destroyed, its presenters drop their subscriptions; then what is under way ends here, not in the next test.
        Object thread = RuntimeEnvironment.getActivityThread();
        Instrumentation instrumentation = (Instrumentation) thread.getClass().getMethod("getInstrumentation").invoke(thread);
        for (int i = alive.size() - 1; i >= 0; i--) {
            instrumentation.callActivityOnDestroy(alive.get(i));
        }
        for (Activity activity : created) {
            stopTimers(activity);
        }
        settle();
        RxJavaHooks.setOnIOScheduler(null);
        System.clearProperty("appserver.clockShift");
        server.stop();
    }

    /**
     * Clears what the app keeps in statics, which a new process would not have: tests share one
     * process, and an earlier test's values would leak into this one.
     */
    private void newProcess() throws Exception {
        System.clearProperty("appserver.clockShift");
        UserLoginComponent.logout(app);
        Constants.QUESTION_SUBJECT_ID = 0;
        Constants.SELECT_GROUP_ID = 0;
        Constants.SELECT_TIMES_POSTION = 0;
        Constants.SubjectNameAndCode = "";
        Constants.BIZBUY_TYPE = "";
        Constants.WXPay_orderId = 0;
        Constants.WXPay_courseId = 0;
        Constants.WXPay_courseType = 0;
        set(RxBus.getDefault(), "bus", new SerializedSubject<>(PublishSubject.create()));
        ((java.util.Map<?, ?>) get(RxBus.getDefault(), "stickyEvents")).clear();
        set(ToastUtil.class, "toast", null);
        set(ToastUtil.class, "oldMsg", null);
        DatabaseHelper db = (DatabaseHelper) get(DatabaseHelper.class, "databaseHelper");
        if (db != null) {
            db.close();
        }
        set(DatabaseHelper.class, "databaseHelper", null);
        set(DataSet.class, "downloadInfos", null);
    }

    /**
     * Cancels the activity's countdown Timers, which nothing in the app cancels when it is destroyed:
     * their ticks, posted to the main looper from the timer's thread, would land in later tests, and
     * one landing while Robolectric sets up the next test fails it.
     */
    private static void stopTimers(Activity activity) throws Exception {
        for (Field f : activity.getClass().getDeclaredFields()) {
            if (f.getType() == Timer.class) {
                f.setAccessible(true);
                Timer timer = (Timer) f.get(activity);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    private static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner instanceof Class ? null : owner);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner instanceof Class ? null : owner, value);
    }

    private static Field field(Object owner, String name) throws Exception {
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Keeps the activities the test creates, however it builds them, so that they are all destroyed after it. */
    private final class Lifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            alive.add(activity);
            created.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            alive.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }
    }

    /**
     * Runs the app until it is quiet three rounds in a row: nothing left on the io scheduler and
     * nothing due on the main looper. While no request runs, each round moves the clock on a
     * little, so that frames (layouts of new data) and short delays run too; while one runs, the
     * clock stands and the round waits for it (up to 30 s).
     */
    protected void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30_000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            ioWork.removeIf(Subscription::isUnsubscribed);
            if (ioWork.isEmpty()) {
                main.idleFor(ROUND);
            } else {
                main.idle();
            }
            ioWork.removeIf(Subscription::isUnsubscribed);
            quiet = ioWork.isEmpty() && main.isIdle() ? quiet + 1 : 0;
            sleep(5);
        }
    }

    /** Schedulers.io() that keeps what it was given until it has run. */
    private static Scheduler counting(final Scheduler io) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                final Worker worker = io.createWorker();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        return keep(worker.schedule(action));
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        return keep(worker.schedule(action, delay, unit));
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        };
    }

    private static Subscription keep(Subscription work) {
        ioWork.add(work);
        return work;
    }

    /** Runs the main looper until the condition holds (fails after 10 s). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The server's address with the path appended. */
    protected String url(String path) {
        return "http://localhost:" + port + path;
    }

    // ---- members

    /**
     * Registers the phone through the server's /sms/code.htm and /member/register.htm, then logs
     * in as the login screen does; the member's id.
     */
    protected long member(String phone) throws Exception {
        register(phone, PASSWORD);
        return logIn(phone, PASSWORD);
    }

    /** Registers an account as the register screen does (an SMS code, then the register route); leaves the app logged out. */
    protected void register(String phone, String password) throws Exception {
        String sign = await(UserApi.getCode(phone, 0));
        await(UserApi.register(phone, password, sign, server.state().smsCode(phone)));
        UserLoginComponent.logout(app);
    }

    /** Logs in through UserLoginComponent.login, as the login screen does; the member's id. */
    protected long logIn(String phone, String password) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        UserLoginComponent.login(app, phone, password, result::set, (msg, e) -> result.set(String.valueOf(msg)));
        waitFor(() -> result.get() != null);
        if (!(result.get() instanceof UserInfo)) {
            throw new AssertionError("login refused: " + result.get());
        }
        settle();
        return ((UserInfo) result.get()).getId();
    }

    /**
     * Runs a request of the app's api as its screens do and returns its first value (null
     * included); fails with the server's message when it answers with an error.
     */
    @SuppressWarnings("unchecked")
    protected <T> T await(Observable<T> request) throws Exception {
        AtomicReference<Object[]> out = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.subscribe(v -> out.compareAndSet(null, new Object[]{v}), error::set,
                () -> out.compareAndSet(null, new Object[]{null}));
        waitFor(() -> out.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get().getMessage(), error.get());
        }
        return (T) out.get()[0];
    }

    /** Hands in answers in the JSON form the report screen sends them in (ExamReportActivity). */
    protected void handIn(JsonParameter answers) throws Exception {
        await(QuestionsApi.commitPaper(new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create().toJson(answers)));
    }

    // ---- screens

    /** Builds and shows the activity (its requests settled). */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The main page on a tab (0 question bank, 1 courses, 2 groups, 3 我的), as the app opens it. */
    protected MainPageNewActivity mainPage(int tab) {
        return launch(MainPageNewActivity.class, new Intent(app, MainPageNewActivity.class).putExtra("index", "" + tab));
    }

    /** The debug host (TestActivity) as its launcher entry starts it, on its first page, Main test. */
    protected TestActivity debug() {
        return launch(TestActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, TestActivity.class));
    }

    /** Builds and shows the activity that the given one started last (waiting for it when it starts once a reply came). */
    protected <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = started(from);
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return launch(expected, intent);
    }

    /** As next(), then waits until the activity shows the text. */
    protected <T extends Activity> T next(Activity from, Class<T> expected, String text) throws Exception {
        T activity = next(from, expected);
        waitForText(activity.getWindow().getDecorView(), text);
        return activity;
    }

    /** Taps the view with the id and shows the activity the tap started. */
    protected <T extends Activity> T open(Activity from, int id, Class<T> expected) throws Exception {
        tap(from, id);
        return next(from, expected);
    }

    /** The intent the activity started next, waited for when it follows a reply (fails after 10 s). */
    protected Intent started(Activity activity) throws Exception {
        try {
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("started nothing");
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Hands the result the child finished with back to the activity that started it. */
    protected void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        settle();
    }

    /** The window of the dialog shown last, null when none is showing. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- acting

    /** Taps the view with the id and settles. */
    protected void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * Taps the visible view showing the text (see waitForText) where a finger would: on the
     * nearest view that takes clicks, or as a click on the row of a ListView; then settles.
     */
    protected void tap(View root, String text) {
        View v = waitForText(root, text);
        while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) {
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

    /** The window of the bottom sheet shown under the tag, once it is there. */
    protected View sheet(FragmentActivity activity, String tag) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Ticks the row showing the name in the bottom sheet shown under the tag. */
    protected void tick(FragmentActivity activity, String sheet, String name) throws Exception {
        ((View) waitForText(sheet(activity, sheet), name).getParent()).findViewById(R.id.cb_seleted).performClick();
        settle();
    }

    /** Ticks the target in the "targets" sheet (a target screen's list) and confirms it. */
    protected void chooseTarget(FragmentActivity activity, String name) throws Exception {
        tick(activity, "targets", name);
        tap(sheet(activity, "targets"), "确定");
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    // ---- looking

    /**
     * The visible view showing exactly the text. When none shows, settles, then scrolls lists on
     * and pages pagers forward to it, and waits (fails after about 10 s with the texts shown).
     */
    protected View waitForText(View root, String text) {
        View v = find(root, text);
        for (int i = 0; v == null && i < 150; i++) {
            if (i > 0 && !scroll(root, false) && !scroll(root, true)) {
                sleep(50);
            }
            settle();
            v = find(root, text);
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        return v;
    }

    protected View waitForText(Activity activity, String text) {
        return waitForText(activity.getWindow().getDecorView(), text);
    }

    /** Moves the first visible list that can go further down on by half its height (or, with pagers, the first pager on a page); false when none can. */
    private static boolean scroll(View v, boolean pagers) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (pagers && v instanceof ViewPager && ((ViewPager) v).getAdapter() != null
                && ((ViewPager) v).getCurrentItem() < ((ViewPager) v).getAdapter().getCount() - 1) {
            ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + 1);
            return true;
        }
        if (!pagers && v.canScrollVertically(1) && v instanceof AbsListView) {
            ((AbsListView) v).scrollListBy(v.getHeight() / 2);
            return true;
        }
        if (!pagers && v.canScrollVertically(1)
                && (v instanceof RecyclerView || v instanceof ScrollView || v instanceof NestedScrollView)) {
            v.scrollBy(0, v.getHeight() / 2);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (scroll(((ViewGroup) v).getChildAt(i), pagers)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The visible view showing exactly the text, null when none does (no waiting). */
    protected static View find(View v, String text) {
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

    /** The row of a list (the RecyclerView's child) that shows the text. */
    protected static View row(View root, String text) {
        View v = find(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("no row \"" + text + "\" in " + texts(root));
        }
        return v;
    }

    /** The texts of the visible TextViews (and their hints when empty), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The screen's texts in one string, "a, b, c". */
    protected static String shown(Activity activity) {
        return texts(activity).toString();
    }

    protected static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    // ---- checking

    /** Waits until each text shows (each the whole text of a view); fails with what the screen shows. */
    protected void assertShows(View root, String... expected) throws Exception {
        try {
            waitFor(() -> texts(root).containsAll(Arrays.asList(expected)));
        } catch (AssertionError e) {
            List<String> missing = new ArrayList<>(Arrays.asList(expected));
            missing.removeAll(texts(root));
            throw new AssertionError(missing + " not in " + texts(root));
        }
    }

    protected void assertShows(Activity activity, String... expected) throws Exception {
        assertShows(activity.getWindow().getDecorView(), expected);
    }

    /** Waits until the toast shown last says the text; fails with the one it says. */
    protected void assertToast(String text) throws Exception {
        try {
            waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" but was \"" + toast() + "\"");
        }
    }

    /** A PNG of the window under target/, at the path given (pixels need GraphicsMode NATIVE). */
    protected static void shot(View root, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", path + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
