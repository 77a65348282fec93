/*
 * Checks the my-groups list on the group tab for a member and for a signed-out user. A joined
 * group shows its member count, and tapping it opens its chat and stores that group as the current
 * one. A signed-out tab offers the login page instead.
 */
package com.valrevio.kdtk.main.body.group.newgpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.imchat.ConversationActivity;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.pref.GroupInfoPref;

import org.junit.Test;

/** My groups on the group tab, and entering a group's chat. */
public class MyGroupTest extends AppCase {

    @Test
    public void joinedGroupOpensItsChat() throws Exception {
        member("13800000011");
        await(GroupApi.jionGroup(3));
        Activity main = mainPage(2);
        View root = main.getWindow().getDecorView();
        // The member has just joined, so the row counts 1人.
        assertTrue(texts(row(root, "心理学考点交流群")).contains("1人"));

        row(root, "心理学考点交流群").performClick();
        ConversationActivity chat = next(main, ConversationActivity.class);
        // Opening the chat stores group 3 as the current group.
        assertEquals(3, GroupInfoPref.get(app).getId());
        View page = chat.getWindow().getDecorView();
        // The chat header shows the group's name and member count, next to the IM kit's
        // not-connected text.
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("心理学考点交流群", "(1)",
                io.rong.imkit.fragment.ConversationFragment.NOT_CONNECTED, "签到")));
    }

    @Test
    public void signedOutAsksToLogIn() throws Exception {
        // There is no member() call here, so no one is logged in.
        Activity main = mainPage(2);
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root).contains("登录后查看我的班组"));
        tap(root, "登录");
        next(main, LoginActivity.class);
    }
}
