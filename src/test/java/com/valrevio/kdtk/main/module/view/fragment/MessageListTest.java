/*
 * Tests the notice list reached from R.id.rl_msg on tab 3 of the main page. It covers the unread
 * count on the tab and on the list's first row, opening a notice, and the read-all action in the
 * top bar. badge() reads the first row's count and returns "" when its unread marker is not shown,
 * so both tests compare strings. Read state is checked afterwards through a fresh request or a
 * freshly opened list, not the same screen.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.personal.message.MessageDetailActivity;
import com.valrevio.kdtk.main.body.personal.message.MessageListActivity;
import com.valrevio.kdtk.main.network.UserApi;

import org.junit.Test;

/** Official notices, from the 消息 badge of 我的. */
public class MessageListTest extends AppCase {

    /**
     * Only the first row is read. isShown is false when the marker or any ancestor is hidden; in
     * that case the number text, which may still hold an old value, is ignored.
     */
    private static String badge(MessageListActivity list) {
        RecyclerView rv = list.findViewById(R.id.ac_download_list_rv);
        boolean unread = rv.getChildAt(0).findViewById(R.id.fl_unread).isShown();
        return unread ? ((TextView) rv.getChildAt(0).findViewById(R.id.tv_message_num)).getText().toString() : "";
    }

    @Test
    public void noticesAreReadInTheirList() throws Exception {
        member("13800000001");
        MainPageNewActivity main = mainPage(3);
        // The count arrives after the page opens, so the test waits for the view to become visible
        // before reading it.
        waitFor(() -> visible(main, R.id.tv_message_num));
        assertEquals("2", main.<TextView>findViewById(R.id.tv_message_num).getText().toString());
        MessageListActivity list = open(main, R.id.rl_msg, MessageListActivity.class);
        assertShows(list, "官方消息", "题库更新");
        assertEquals("2", badge(list));

        list.<RecyclerView>findViewById(R.id.ac_download_list_rv).getChildAt(0).performClick();
        MessageDetailActivity detail = next(list, MessageDetailActivity.class);
        assertShows(detail, "题库更新", "欢迎使用本应用，祝你学习顺利！");
        // The server holds them read: the count 我的 asks for is 0.
        waitFor(() -> await(UserApi.requestMeesage()).getUnReadConts() == 0);
    }

    @Test
    public void readAllClearsTheCount() throws Exception {
        member("13800000001");
        MessageListActivity list = open(mainPage(3), R.id.rl_msg, MessageListActivity.class);
        assertShows(list, "官方消息");
        assertEquals("2", badge(list));
        tap(list, R.id.topbar_tv_right);
        waitFor(() -> badge(list).isEmpty());
        // A new main page and list are opened, so the empty badge must come from a fresh load and
        // not from the list updated in place.
        MessageListActivity again = open(mainPage(3), R.id.rl_msg, MessageListActivity.class);
        assertShows(again, "官方消息");
        assertEquals("", badge(again));
    }
}
