/*
 * Tests the share sheet opened from R.id.ll_invite on tab 3 of the main page. Copying the link
 * puts Constants.ShareTeacherUrl on the system clipboard, shows a toast and closes the sheet.
 * WeChat and QQ each answer with an install prompt, and Weibo answers with a failure toast and
 * closes the sheet. Both tests reach the sheet through sheet(), which taps the entry and takes the
 * latest dialog Robolectric's ShadowDialog recorded.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.constant.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Inviting friends, from 我的 → 邀请好友: the share sheet. */
public class InviteFriendsTest extends AppCase {

    /**
     * getLatestDialog returns whichever dialog was shown last, so the isShowing assertion fails
     * the test early if the dialog taken is not the one on screen.
     */
    private Dialog sheet(MainPageNewActivity main) {
        tap(main, R.id.ll_invite);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void inviteLinkIsCopied() throws Exception {
        member("13800000001");
        MainPageNewActivity main = mainPage(3);
        Dialog sheet = sheet(main);
        // The decor view's texts are passed as the failure message, so a missing 复制链接 label prints
        // what the sheet did show.
        assertTrue(texts(sheet.getWindow().getDecorView()).toString(), texts(sheet.getWindow().getDecorView()).contains("复制链接"));
        sheet.findViewById(R.id.dialog_share_ll_copy_link).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Constants.ShareTeacherUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void platformsThatCannotShareSaySo() throws Exception {
        member("13800000001");
        MainPageNewActivity main = mainPage(3);
        Dialog sheet = sheet(main);
        // No WeChat or QQ client here.
        sheet.findViewById(R.id.dialog_share_ll_wechat).performClick();
        assertEquals("请先安装微信客户端", toast());
        sheet.findViewById(R.id.dialog_share_ll_qq).performClick();
        assertEquals("请先安装QQ客户端", toast());
        // Weibo is not reachable from here: the share fails and the sheet closes.
        sheet.findViewById(R.id.dialog_share_ll_weibo).performClick();
        assertToast("分享失败");
        // Whether the sheet is open is checked only after Weibo; the two install prompts are not
        // asserted either way.
        assertFalse(sheet.isShowing());
    }
}
