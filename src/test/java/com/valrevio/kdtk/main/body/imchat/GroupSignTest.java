/*
 * Opens a group chat without the IM cloud and checks its guide, its refusal to send, and the
 * custom message types registered with RongIM, read back from the kit's static maps by reflection.
 * In the sign-in test one member signs in by API and a second through the chat's 签到 dialog. It
 * then checks the rank and day counts, the server's refusal of a second sign-in on the same day,
 * and the ranking page. shownBy picks this chat's dialogs out of every dialog Robolectric has
 * recorded.
 */
package com.valrevio.kdtk.main.body.imchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.group.newgpk.GroupCase;
import com.valrevio.kdtk.main.body.imchat.custome.RongArticleMessage;
import com.valrevio.kdtk.main.body.imchat.custome.RongFileMessage;
import com.valrevio.kdtk.main.body.imchat.custome.RongTestMessage;
import com.valrevio.kdtk.main.body.sign.SignRankListActivity;
import com.valrevio.kdtk.main.network.GroupApi;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The group chat as it opens without the IM cloud, the daily sign-in and its ranking. */
public class GroupSignTest extends GroupCase {

    /**
     * The showing dialog of this chat that holds the view (chat pages of earlier tests still
     * listen on the bus and show their own).
     */
    private static View shownBy(Activity chat, int id) {
        // Walks the recorded dialogs backwards, so later entries are checked first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null
                    && ((ContextWrapper) d.getContext()).getBaseContext() == chat) {
                return d.getWindow().getDecorView();
            }
        }
        // Fails the test instead of returning null.
        throw new AssertionError("no such dialog");
    }

    @Test
    public void chatOpensNotConnectedAndSendsNothing() throws Exception {
        member("13800000051");
        await(GroupApi.jionGroup(1));
        ConversationActivity chat = chat("教师资格笔试备考群");
        View page = chat.getWindow().getDecorView();
        // The guide overlay shows on a first visit; 我知道了 hides it, and opening the same chat again
        // keeps it hidden.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_guider_coversion).getVisibility());
        tap(page, "我知道了");
        assertEquals(View.GONE, chat.findViewById(R.id.rl_guider_coversion).getVisibility());

        tap(page, "发送");
        // Sending while not connected only toasts the kit's not-connected text.
        assertEquals(io.rong.imkit.fragment.ConversationFragment.NOT_CONNECTED, ShadowToast.getTextOfLatestToast());
        tap(page, "更多");
        next(chat, com.valrevio.kdtk.main.body.group.MoreServiceActivity.class);
        assertEquals(View.GONE, chat("教师资格笔试备考群").findViewById(R.id.rl_guider_coversion).getVisibility());

        // The chat's own cards are registered with the IM kit, each type with the provider that draws it.
        Set<?> cards = new HashSet<>(Arrays.asList(RongArticleMessage.class, RongFileMessage.class, RongTestMessage.class));
        // Each map must hold exactly the three custom card classes: the types map as its values,
        // the templates map as its keys.
        assertEquals(cards, new HashSet<>(registered("sMessageTypes").values()));
        assertEquals(cards, registered("sMessageTemplates").keySet());
    }

    /** What the IM kit keeps as registered. */
    private static Map<?, ?> registered(String kept) throws Exception {
        // The fields are private statics of RongIM, so they are read by reflection with a null
        // instance.
        Field field = RongIM.class.getDeclaredField(kept);
        field.setAccessible(true);
        return (Map<?, ?>) field.get(null);
    }

    @Test
    public void signsInOnceADayAndSeesTheRanking() throws Exception {
        member("13800000052");
        await(GroupApi.jionGroup(1));
        // Member 052 signs in first by API, so member 053 will come second.
        await(GroupApi.groupSign(1));
        member("13800000053");
        await(GroupApi.jionGroup(1));
        ConversationActivity chat = chat("教师资格笔试备考群");

        tap(chat, "签到");
        View sign = shownBy(chat, R.id.rl_sign);
        // Before signing, the dialog shows no rank (-) and 0 days.
        assertTrue(texts(sign).contains("第 - 名 (累计签到0天)"));
        // The rank-list guide, in its own dialog, is clicked through before 签到 is pressed.
        shownBy(chat, R.id.rl_guider_rank_list).findViewById(R.id.rl_guider_rank_list).performClick();
        sign.findViewById(R.id.rl_sign).performClick();
        settle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        // Signing closes the dialog; reopening it shows the signed state, rank 2 behind member
        // 052, and a total of one day.
        assertFalse(sign.isShown());
        tap(chat, "签到");
        sign = shownBy(chat, R.id.rl_sign);
        assertTrue(texts(sign).containsAll(java.util.Arrays.asList("已签到", "第2名 (累计签到1天)")));
        try {
            // await turns the server's refusal into an AssertionError carrying its message; if the
            // call succeeded, the IllegalStateException would escape the catch and fail the test.
            await(GroupApi.groupSign(1));
            throw new IllegalStateException("signed twice");
        } catch (AssertionError refused) {
            assertEquals("今天已经签到过了", refused.getMessage());
        }

        tap(sign, "排行榜");
        SignRankListActivity rank = next(chat, SignRankListActivity.class);
        View list = rank.getWindow().getDecorView();
        // The ranking page repeats this member's month total, rank and streak.
        assertTrue(texts(list).contains("你本月签到1天，排名第2，已连续签到1天"));
        // The first name on the page is member 052, who signed first; the row found by the
        // truncated masked name carries the count 1.
        assertEquals("138****0052", ((android.widget.TextView) rank.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(texts(row(rank.findViewById(R.id.ac_all_course_rv), "138***...")).contains("1"));
    }
}
