/*
 * Launches the channel tree of one directory with the extras the older home passes. A member can
 * drill from a chapter into its channels, while a visitor gets a login toast and no screen is
 * started.
 */
package com.valrevio.kdtk.main.body.question.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrevio.kdtk.AppCase;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The channel tree of a directory module, opened with the extras the older home passes. */
public class ChannelTreeTest extends AppCase {

    private ChannelListActivity directory() {
        // The extras mirror the older home's: subject 101, directory pid 2001, and the flags
        // isFile 0 and isZhiShiDian 1.
        Intent intent = new Intent(app, ChannelListActivity.class)
                .putExtra("title", "第一章 职业理念").putExtra("sujectId", 101).putExtra("isFile", 0)
                .putExtra("type", "1").putExtra("pid", 2001).putExtra("isZhiShiDian", 1);
        return launch(ChannelListActivity.class, intent);
    }

    @Test
    public void drillDownToTheChannels() throws Exception {
        member("13800000041");
        ChannelListActivity list = directory();
        // The header shows the directory title, its chapter count and the 已完成0/7题 progress
        // together with the channel names.
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(List.of("第一章 职业理念", "教育观", "共2章", "已完成0/7题")));
        tap(list, "教育观");
        ChannelSecondListActivity channels = next(list, ChannelSecondListActivity.class);
        assertTrue(texts(channels.getWindow().getDecorView()).containsAll(List.of("素质教育观", "学生观")));
    }

    @Test
    public void channelsNeedLogin() throws Exception {
        // With no member() call, the tap only raises the login toast.
        ChannelListActivity list = directory();
        tap(list, "教育观");
        assertEquals("请登录后再试", ShadowToast.getTextOfLatestToast());
        // A null next activity confirms that nothing was started.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
