/*
 * Launches the reading screen, minimizes its sliding header, and feeds the drag layout a second of
 * frames by advancing the system clock and drawing the window. It then checks that the header's
 * bottom has reached the bottom of the layout.
 */
package com.valrevio.kdtk.main.body.question.exam.article;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.exam.view.DragLayoutView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

/** The reading screen: its material sits under a header that slides up and down. */
public class ReadArticleTest extends AppCase {

    @Test
    public void minimizedHeaderSlidesToTheBottom() {
        ReadArticleActivity a = launch(ReadArticleActivity.class, new Intent(app, ReadArticleActivity.class));
        DragLayoutView drag = a.findViewById(R.id.drawLayout);
        View header = a.findViewById(R.id.dragView);
        View window = a.getWindow().getDecorView();
        // An off-screen bitmap the size of the window gives each draw pass a target, since no real
        // display produces frames here.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        drag.minimize();
        // Each step advances the clock by 16 ms, so 60 steps cover about 960 ms.
        for (int i = 0; i < 60; i++) { // one second of frames
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            window.draw(frame);
        }
        // Flushes any work still queued after the last frame.
        settle();
        // A header bottom at or beyond the layout's height means it has slid fully to the bottom.
        assertTrue(header.getBottom() >= drag.getHeight());
    }
}
