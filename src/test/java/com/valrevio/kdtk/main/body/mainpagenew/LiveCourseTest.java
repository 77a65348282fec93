/*
 * Sets the session times of a live course in the server's catalogue relative to now, then opens it
 * as a member. The test checks the status labels, entering the live room and the replay of an
 * ended session. It then fills the replay's chat, Q&A and document tabs by calling the replay
 * listener directly. schedule() runs before mainPage, so the catalogue the app loads already has
 * the new times.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.custom.CustomDWLiveReplayListener;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A live course opened from the course home, its broadcast on air and the replay of an ended session. */
public class LiveCourseTest extends AppCase {

    /** Moves the sessions of the interview live course: the first ended yesterday, the second is on air, the third is tomorrow. */
    private void schedule() {
        // Times are written to the minute as begin and end strings.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        long hour = 60 * 60 * 1000L;
        // Session 0 runs from now-25h to now-24h and has ended, session 1 from now-1h to now+1h
        // and is on air, and session 2 from now+24h to now+25h has not begun.
        long[][] times = {{now - 25 * hour, now - 24 * hour}, {now - hour, now + hour}, {now + 24 * hour, now + 25 * hour}};
        // Course index 3, chapter 0, lessons 0 to 2 are edited in place in the catalogue's JSON.
        JsonObject course = server.state().catalogue("courses").getAsJsonArray().get(3).getAsJsonObject();
        for (int i = 0; i < 3; i++) {
            JsonObject lesson = course.getAsJsonArray("chapters").get(0).getAsJsonObject()
                    .getAsJsonArray("lessons").get(i).getAsJsonObject();
            lesson.addProperty("begin", f.format(new Date(times[i][0])));
            lesson.addProperty("end", f.format(new Date(times[i][1])));
        }
    }

    @Test
    public void liveOnAirIsEnteredAndAnEndedSessionReplayed() throws Exception {
        schedule();
        long id = member("13800000021");
        server.state().addPurchase(id, 1, 4, 5);
        MainPageNewActivity main = mainPage(1);
        tap(main, "结构化面试直播班");
        LiveCourseDetailActivity live = next(main, LiveCourseDetailActivity.class, "第1讲 结构化面试概述");
        String shown = shown(live);
        assertTrue(shown, shown.contains("第2讲 综合分析题") && shown.contains("正在直播中"));
        assertTrue(shown, shown.contains("第3讲 应急应变题") && shown.contains("尚未开始"));

        // The broadcast of room 8801, which the CC stand-in can't reach
        tap(live, "进入直播");
        // peek leaves the intent queued, so next() below can still take it.
        Intent started = shadowOf(live).peekNextStartedActivity();
        assertEquals("8801", started.getStringExtra("live_id"));
        // The live room and the replay both open CourseDetailActivity and differ only by live_id,
        // "8801" here and "replay-411" below.
        CourseDetailActivity room = next(live, CourseDetailActivity.class);
        assertTrue(shown(room), shown(room).contains("聊天, 问答, 文档"));
        // Waits for the toast saying the live service could not be reached.
        waitFor(() -> "无法连接直播服务".equals(ShadowToast.getTextOfLatestToast()));

        // The ended first session plays back its recording
        tap(live, "第1讲 结构化面试概述");
        started = shadowOf(live).peekNextStartedActivity();
        assertEquals("replay-411", started.getStringExtra("live_id"));
        CourseDetailActivity replay = next(live, CourseDetailActivity.class);
        assertTrue(shown(replay), shown(replay).contains("聊天, 问答, 文档"));
        waitFor(() -> "无法连接回放服务".equals(ShadowToast.getTextOfLatestToast()));
        // Before any replay data arrives, the document tab shows its empty text.
        assertTrue(shown(replay), shown(replay).contains("暂无文档"));

        // what the CC replay service delivers fills the chat, Q&A and document tabs
        CustomDWLiveReplayListener service = ReflectionHelpers.getField(GSYVideoManager.instance(), "mReplayListener");
        Gson gson = new Gson();
        service.onChatMessage(new TreeSet<>(Arrays.asList(gson.fromJson("{userName:'小李',content:'老师好',time:5}", ReplayChatMsg.class))));
        service.onQuestionAnswer(new TreeSet<>(Arrays.asList(gson.fromJson("{question:{id:'q1',questionUserName:'小王',"
                + "content:'要答几道题？'},answers:[{answerUserName:'周老师',content:'四道。'}]}", ReplayQAMsg.class))));
        // A single empty page info is enough to replace the empty document text.
        service.onPageInfoList(new ArrayList<>(Arrays.asList(new ReplayPageInfo())));
        // Chat lines read as name and content; a Q&A entry is the question line, then the answer
        // line.
        assertShows(replay, "小李：老师好", "问 小王：要答几道题？\n答 周老师：四道。");
        assertFalse(shown(replay), shown(replay).contains("暂无文档"));
    }
}
