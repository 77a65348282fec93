/*
 * Tests the downloads section of the me tab against the process-wide DownloadController lists.
 * download puts a lesson into the database tables and the queue, then waits until nothing is
 * downloading; with the server stopped, the lesson fails and stays in downloadingList. The tests
 * then check the listing, deleting with its files, retrying a failed download once the server is
 * back, cancelling edit mode, and what opening 下载中 on Wi-Fi does to the queue's statuses.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.personal.download.DownLoadClassActivity;
import com.valrevio.kdtk.main.body.personal.download.DownloadClassDetialAcivity;
import com.valrevio.kdtk.main.body.personal.download.DownloadMangerActivity;
import com.valrevio.kdtk.main.db.DatabaseHelper;
import com.valrevio.kdtk.main.downloadutil.DownloadController;
import com.valrevio.kdtk.main.downloadutil.DownloadInfo;
import com.valrevio.kdtk.main.downloadutil.DownloaderWrapper;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.network.CourseApi;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Downloaded courses, from 我的 → 下载. */
public class DownloadMangerTest extends AppCase {

    /** The download queue is process-wide (AppCase starts the download store anew): each test starts it empty. */
    @Before
    @After
    public void forgetDownloads() {
        // Clearing both lists on both sides of each test keeps counts such as
        // downloadedList.size() and downloadingList.size() from carrying over between tests.
        DownloadController.downloadedList.clear();
        DownloadController.downloadingList.clear();
    }

    /** Downloads lesson 111 of course 1 as the course page's download does (its tables, then the queue), the server reachable or not. */
    private File download(boolean reachable) throws Exception {
        // One-element arrays let the subscribe lambdas hand their results back to this method.
        CourseDetail[] course = new CourseDetail[1];
        List<CourseChapter>[] chapters = new List[1];
        CourseApi.getCourseDetail(1).subscribe(c -> course[0] = c);
        CourseApi.getCourseChapters(1).subscribe(c -> chapters[0] = c);
        // Both requests must have delivered before the first chapter and its first lesson are
        // read.
        waitFor(() -> course[0] != null && chapters[0] != null);
        CourseChapter chapter = chapters[0].get(0);
        CourseChapter.Child video = chapter.getChildren().get(0);
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // The chapter and course rows are written before the download is queued, as the course
        // page does.
        db.insertChapter("1", chapter.getId() + "", chapter.getName(), chapter.getRank());
        db.insertCourse("1", course[0].getName(), course[0].getCoverImg(), chapter.getId() + "", video.getCcid(),
                video.getId() + "", video.getName(), video.getDownloadUrl());
        // The video goes to CCDownload/<ccid>.mp4 under the app's data directory; the File is
        // returned so callers can check it exists.
        File file = new File(app.getApplicationInfo().dataDir, "CCDownload/" + video.getCcid() + ".mp4");
        if (!reachable) {
            // Stopping the server before queueing makes the download fail.
            server.stop();
        }
        DownloadController.addDownload(app, new DownloadInfo(video.getCcid(), video.getName(), "1", video.getId() + "",
                video.getDownloadUrl(), file.getAbsolutePath(), 0, DownloaderWrapper.WAIT, 0, video.getSize()));
        // The wait ends on either outcome: after a failure the entry stays in downloadingList, so
        // getDownloadingCount reaching zero does not mean that list is empty.
        waitFor(() -> DownloadController.getDownloadingCount() == 0);
        return file;
    }

    @Test
    public void downloadedCourseListsItsLessons() throws Exception {
        member("13800000001");
        download(true);
        DownloadMangerActivity manager = open(mainPage(3), R.id.rl_download, DownloadMangerActivity.class);
        String seen = shown(manager);
        // The course is grouped with a count of its finished videos.
        assertTrue(seen, seen.contains("教师资格·综合素质精讲班") && seen.contains("已下载 1 个视频"));
        manager.<ListView>findViewById(R.id.fr_my_course_rv).getChildAt(0).findViewById(R.id.ll_item).performClick();
        DownloadClassDetialAcivity lessons = next(manager, DownloadClassDetialAcivity.class);
        assertTrue(shown(lessons), shown(lessons).contains("1.1 教育观") && shown(lessons).contains("下载完成"));
    }

    @Test
    public void deletingACourseRemovesItsFiles() throws Exception {
        member("13800000001");
        File file = download(true);
        assertTrue(file.exists());
        DownloadMangerActivity manager = open(mainPage(3), R.id.rl_download, DownloadMangerActivity.class);
        // The right top-bar button switches the list into edit mode so rows show checkboxes.
        tap(manager, R.id.topbar_tv_right);
        manager.<ListView>findViewById(R.id.fr_my_course_rv).getChildAt(0).<CheckBox>findViewById(R.id.cb_seleted).setChecked(true);
        settle();
        // The delete label counts the ticked rows: one ticked gives "删除 (1)".
        assertEquals("删除 (1)", manager.<TextView>findViewById(R.id.tv_delete).getText().toString());
        tap(manager, R.id.tv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();
        settle();
        // Confirming removes the video file, the course rows in the database and the listing,
        // which then shows rl_none.
        assertFalse(file.exists());
        assertTrue(DatabaseHelper.getInstance(app).getAllCourse().isEmpty());
        assertTrue(shown(manager), visible(manager, R.id.rl_none));
    }

    @Test
    public void failedDownloadIsRetriedFromTheDownloadingList() throws Exception {
        member("13800000001");
        // The server can't be reached: the download fails and waits in the downloading list.
        download(false);
        // The server restarts on the port taken from url(""), so the lesson's stored download URL
        // is reachable again.
        server.start(URI.create(url("")).getPort());
        DownloadMangerActivity manager = open(mainPage(3), R.id.rl_download, DownloadMangerActivity.class);
        assertTrue(visible(manager, R.id.ll_downloading));
        String seen = shown(manager);
        assertTrue(seen, seen.contains("1.1 教育观") && seen.contains("下载失败，点击重试"));
        DownLoadClassActivity downloading = open(manager, R.id.ll_downloading, DownLoadClassActivity.class);
        assertTrue(shown(downloading), shown(downloading).contains("下载失败，点击重试"));

        // With the server back, a tap on the row downloads it.
        downloading.<ListView>findViewById(R.id.lv_list).getChildAt(0).findViewById(R.id.ll_item).performClick();
        // Done once the lesson is downloaded and has left the downloading screen.
        waitFor(() -> DownloadController.downloadedList.size() == 1 && !shown(downloading).contains("1.1 教育观"));
        // The manager is opened again so its counts and the 下载中 row reflect the finished download.
        manager = open(mainPage(3), R.id.rl_download, DownloadMangerActivity.class);
        seen = shown(manager);
        assertTrue(seen, seen.contains("已下载 1 个视频") && !visible(manager, R.id.ll_downloading));
    }

    /** Rows ticked and then left by 取消 are not deleted by a later 删除 with nothing ticked. */
    @Test
    public void cancellingEditForgetsTheTickedRows() throws Exception {
        member("13800000001");
        download(false);
        DownLoadClassActivity downloading = launch(DownLoadClassActivity.class, new Intent(app, DownLoadClassActivity.class));
        // Taps one, two and three enter edit mode, leave it with 取消, and enter it again.
        tap(downloading, R.id.topbar_tv_right);
        downloading.<ListView>findViewById(R.id.lv_list).getChildAt(0).<CheckBox>findViewById(R.id.cb_seleted).setChecked(true);
        settle();
        tap(downloading, R.id.topbar_tv_right);
        tap(downloading, R.id.topbar_tv_right);
        // The plain label with no count shows the earlier tick was dropped.
        assertEquals("删除", downloading.<TextView>findViewById(R.id.tv_delete).getText().toString());
        tap(downloading, R.id.tv_delete);
        // No confirm dialog appears, so nothing can be deleted and the failed entry stays queued.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, DownloadController.downloadingList.size());
    }

    /** Opening 下载中 on Wi-Fi leaves the running download running, the others waiting behind it. */
    @Test
    public void openingTheListOnWifiKeepsTheRunningDownload() throws Exception {
        member("13800000001");
        download(false);
        // The lesson that failed in download(false) is the first entry and must stay waiting.
        DownloaderWrapper waiting = DownloadController.downloadingList.get(0);
        // A second lesson is built by hand already in DOWNLOAD status and added behind the waiting
        // one.
        DownloaderWrapper running = new DownloaderWrapper(new DownloadInfo("lesson-112", "1.2 学生观", "1", "112",
                url("/none.mp4"), new File(app.getFilesDir(), "112.mp4").getAbsolutePath(), 0, DownloaderWrapper.DOWNLOAD, 0, 0));
        DownloadController.downloadingList.add(running);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made the active one before the downloading list opens.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        launch(DownLoadClassActivity.class, new Intent(app, DownLoadClassActivity.class));
        assertEquals(DownloaderWrapper.DOWNLOAD, running.getStatus());
        assertEquals(DownloaderWrapper.WAIT, waiting.getStatus());
    }
}
