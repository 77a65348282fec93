package com.valrevio.kdtk.main.body.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.guide.GuideActivity;
import com.valrevio.kdtk.main.body.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;

public class LaunchTest extends AppCase {

    private SplashActivity splash() {
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        settle();
        return splash;
    }

    @Test
    public void firstLaunchShowsTheGuideThenLogin() throws Exception {
        GuideActivity guide = next(splash(), GuideActivity.class);
        System.out.println(texts(guide.getWindow().getDecorView()));
    }
}
