/*
 * Tests the settings screen from 设置 on tab 3. One test writes a 2 MB file under the app's cache
 * directory and expects the size label to read 2.00MB; after clearing, it expects 0.0MB and the
 * file gone. The other taps 关于我们 and 用户协议 and checks that each starts PdfActivity with its own
 * title and a url ending in its own PDF path.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.pdf.PdfActivity;
import com.valrevio.kdtk.main.module.view.activity.SettingActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.Test;

/** Settings, from 我的 → 设置: the cache size and clearing it, the app's contents. */
public class SettingTest extends AppCase {

    @Test
    public void cacheIsMeasuredAndCleared() throws Exception {
        member("13800000001");
        // The file sits in a subdirectory, so the measured size must include nested files and
        // clearing must reach them.
        File cached = new File(app.getCacheDir(), "img/cover.jpg");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // setLength makes a file of exactly 2 * 1024 * 1024 = 2097152 bytes without writing
            // data, which the label shows as 2.00MB.
            f.setLength(2 * 1024 * 1024);
        }
        SettingActivity settings = open(mainPage(3), R.id.ll_setting, SettingActivity.class);
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertEquals("2.00MB", size.getText().toString());

        tap(settings, R.id.rl_clear_cache);
        // Each poll advances the main looper by 200 ms, so delayed work posted by the clearing can
        // run until the success toast appears.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "清空缓存成功".equals(toast());
        });
        // The cleared label has one decimal, 0.0MB, unlike the two decimals of 2.00MB.
        assertEquals("0.0MB", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void aboutUsAndAgreementOpenAsPdf() throws Exception {
        member("13800000001");
        SettingActivity settings = open(mainPage(3), R.id.ll_setting, SettingActivity.class);
        // entries and ids are parallel arrays: index 0 is the about page and index 1 the
        // agreement.
        String[][] entries = {{"关于我们", "/content/3.pdf"}, {"用户协议", "/content/4.pdf"}};
        int[] ids = {R.id.rl_about_us, R.id.rl_contract};
        for (int i = 0; i < ids.length; i++) {
            tap(settings, ids[i]);
            Intent pdf = started(settings);
            assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
            assertEquals(entries[i][0], pdf.getStringExtra("title"));
            // Only the end of the url is checked, so the base part before the path may vary.
            assertTrue(pdf.getStringExtra("url"), pdf.getStringExtra("url").endsWith(entries[i][1]));
        }
    }
}
