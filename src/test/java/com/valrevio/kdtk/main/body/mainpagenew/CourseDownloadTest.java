/*
 * Downloads a lesson of a bought course from the chapter sheet. On a mobile network the tap gives
 * a toast and stores no database record. On Wi-Fi the record appears at once, and the test then
 * waits for DownloadController.downloadedList to hold the finished lesson. From there it goes
 * through the download manager and the lesson list to local playback. The active network is set on
 * the connectivity shadow before each tap, so each tap sees that network.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.personal.download.DownloadClassDetialAcivity;
import com.valrevio.kdtk.main.body.personal.download.DownloadMangerActivity;
import com.valrevio.kdtk.main.db.DatabaseHelper;
import com.valrevio.kdtk.main.downloadutil.DownloadController;
import com.valrevio.kdtk.main.module.view.activity.LocalPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Download a bought course's lessons from its chapter sheet, on Wi-Fi only; the download is real and plays locally. */
public class CourseDownloadTest extends AppCase {

    @Test
    public void lessonIsDownloadedOnWifiOnlyAndPlayedLocally() throws Exception {
        long id = member("13800000020");
        // The purchase is recorded before the main page opens, so the detail loads as bought.
        server.state().addPurchase(id, 1, 1, 1);
        MainPageNewActivity main = mainPage(1);
        tap(main, "教师资格·综合素质精讲班");
        CourseDetailActivity detail = next(main, CourseDetailActivity.class, "1.1 教育观");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        detail.findViewById(R.id.ac_course_detail_iv_download).performClick();
        settle();
        tap(sheet(detail), "1.2 学生观");
        assertEquals("请在WIFI环境下下载", ShadowToast.getTextOfLatestToast());
        // Download records are looked up by video id; "lesson-112" belongs to lesson 1.2.
        assertFalse(DatabaseHelper.getInstance(app).findDownLoad("lesson-112"));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tap(sheet(detail), "1.2 学生观");
        // The record exists right after the tap, before the file is done, which is why completion
        // is waited for separately.
        assertTrue(DatabaseHelper.getInstance(app).findDownLoad("lesson-112"));
        waitFor(() -> DownloadController.downloadedList.stream().anyMatch(w -> w.getDownloadInfo().getVideoId().equals("lesson-112")));
        tap(sheet(detail), "查看下载");
        DownloadMangerActivity manager = next(detail, DownloadMangerActivity.class);
        // The manager sums one finished video of 20 bytes.
        assertShows(manager, "已下载 1 个视频", "共 20 B");
        tap(manager, "已下载 1 个视频");
        DownloadClassDetialAcivity lessons = next(manager, DownloadClassDetialAcivity.class);
        tap(lessons, "1.2 学生观");
        assertShows(next(lessons, LocalPlayActivity.class), "1.2 学生观");
    }

    /** The chapter sheet of the download button. */
    private static View sheet(CourseDetailActivity detail) {
        // The sheet is looked up afresh each time by the fragment tag "download"; before the
        // download button is clicked there is no such fragment and the cast result is null.
        return ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("download"))
                .getDialog().getWindow().getDecorView();
    }
}
