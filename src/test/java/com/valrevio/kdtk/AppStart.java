package com.valrevio.kdtk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valrevio.kdtk.main.body.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the launcher activity through the real Application against the
 * server stand-in, follows each activity it starts, taps the way through the guide and the trial
 * login, and prints every screen's visible texts and writes a PNG of it under target/start/.
 * Not part of the test run (no *Test name); run it with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppCase {
    private int shot;

    @Test
    public void start() throws Exception {
        Activity current = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        show(current);
        String[] taps = {"立即体验", "体验登录"};
        int tap = 0;
        for (int step = 0; step < 8; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null && tap < taps.length) {
                System.out.println("  tap \"" + taps[tap] + "\"");
                tap(current, taps[tap++]);
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
            show(current);
        }
    }

    private void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + texts(activity));
        shot(activity.getWindow().getDecorView(), String.format("start/%02d-%s", ++shot, name));
    }
}
