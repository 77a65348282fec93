/*
 * Tests the splash screen's routing after its 1.5 s wait: to the guide on first launch, then to
 * login, or to the main page for a stored user. splash() launches with a launcher intent and idles
 * the main looper past the wait via waitOut(). updateDialog() raises the server's version entry
 * and pauses frames, so the update dialog appears before the splash moves on. It stores the
 * created splash in the shared field, where the update tests check the started download service or
 * the next screen.
 */
package com.valrevio.kdtk.main.body.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.guide.GuideActivity;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.module.view.fragment.BankFragment;
import com.valrevio.kdtk.main.update.DownLoadApkService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppCase {

    /**
     * Set by updateDialog() and by the decline test; the tests need this instance to read what the
     * splash started.
     */
    private SplashActivity splash;

    /** The splash after its 1.5 s wait. */
    private SplashActivity splash() {
        return waitOut(launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)));
    }

    private SplashActivity waitOut(SplashActivity splash) {
        // 1600 ms on the clock passes the 1.5 s wait with 100 ms to spare; settle() then runs the
        // work that wait released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        settle();
        return splash;
    }

    /** The update dialog the server's newer build brings up, once the splash's wait is out. */
    private Dialog updateDialog(String downloadUrl) throws Exception {
        JsonObject version = server.state().catalogue("versions").getAsJsonObject().getAsJsonObject("1");
        // Raising the catalogue's version entry to build 4 makes the server offer a newer build
        // than the app, which brings up the update dialog.
        version.addProperty("build", 4);
        version.addProperty("downloadUrl", downloadUrl);
        // The splash's 1.5 s wait runs on frames; with frames paused it waits for the clock
        // (waitOut), however long the server takes to answer.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN)).create();
        // Only create() has run here, so the version check is answered before the activity starts
        // and no screen has been left yet.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        splash = c.start().resume().visible().get();
        waitOut(splash);
        // Until the dialog is answered the splash starts nothing, even after its wait is out.
        assertNull(shadowOf(splash).getNextStartedActivity());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchShowsTheGuideThenLoginAndLaterLaunchesGoToLogin() throws Exception {
        GuideActivity guide = next(splash(), GuideActivity.class);
        View enter = guide.findViewById(R.id.ac_guide_btn_enter);
        // The enter button stays hidden until the pager reaches its last page, index 2, set on the
        // next line.
        assertFalse(enter.isShown());
        ((ViewPager) guide.findViewById(R.id.ac_guide_vp)).setCurrentItem(2);
        tap(guide, R.id.ac_guide_btn_enter);
        next(guide, LoginActivity.class);

        // The guide was seen in this run, so a second launch goes straight to login.
        next(splash(), LoginActivity.class);
    }

    @Test
    public void aStoredUserOpensTheMainPageOnTab0() throws Exception {
        // Passing the guide once first means the launch after logging in is routed by the stored
        // user, not the guide.
        next(splash(), GuideActivity.class);
        register("13800000011", "secret11");
        logIn("13800000011", "secret11");
        MainPageNewActivity main = next(splash(), MainPageNewActivity.class);
        assertTrue(((ViewGroup) main.findViewById(R.id.ac_main_page_new_tabs)).getChildAt(0).isSelected());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof BankFragment);
    }

    @Test
    public void aNewerBuildOnTheServerOffersTheDownload() throws Exception {
        Dialog ask = updateDialog("http://localhost/app.apk");
        assertEquals("检测新的更新，是否更新？", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        // Confirming the first dialog brings up a second one; the next line confirms that one
        // through the latest dialog.
        ask.findViewById(R.id.sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent download = shadowOf(splash).getNextStartedService();
        assertEquals(DownLoadApkService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://localhost/app.apk", download.getStringExtra("downloadurl"));
    }

    @Test
    public void anUpdateDownloadingInTheBackgroundLetsTheLaunchGoOn() throws Exception {
        updateDialog("http://localhost/app.apk").findViewById(R.id.sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals(DownLoadApkService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        // After the download starts in the background the same splash still moves on to the guide.
        next(splash, GuideActivity.class);
    }

    @Test
    public void aDeclinedUpdateLetsTheLaunchGoOn() throws Exception {
        // An empty download url is enough here because the update is declined.
        updateDialog("").findViewById(R.id.cancle).performClick();
        next(splash, GuideActivity.class);
        // Later launches are not held by the declined build; each starts one screen.
        ShadowChoreographer.setPaused(false);
        next(splash = splash(), LoginActivity.class);
        // Checking that nothing else was started proves each launch opens exactly one screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        member("13800000012");
        next(splash = splash(), MainPageNewActivity.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
