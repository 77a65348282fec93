/*
 * Drives the login screen through three routes: phone and password, the trial account, and the
 * three social sign-in icons. Each test opens a fresh LoginActivity through login() and acts on it
 * by view id. It then checks the latest toast, the next started activity and what UserInfoPref
 * holds for app. assertMainTab0 is the shared success check used after a login goes through.
 */
package com.valrevio.kdtk.main.body.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.pref.UserInfoPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppCase {

    /**
     * Launches with an Intent that carries an empty extras Bundle rather than no extras at all.
     */
    private LoginActivity login() {
        return launch(LoginActivity.class, new Intent().putExtras(new Bundle()));
    }

    /**
     * Takes the next started activity, then requires the queue to be empty, so a second start
     * after the main page fails the check.
     */
    private void assertMainTab0(LoginActivity login) {
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainPageNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("index"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void phoneAndPasswordLogInAndAWrongPasswordIsRefused() throws Exception {
        register("13800000001", "secret1");
        LoginActivity login = login();
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "wrong1");
        tap(login, R.id.btn_login);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused password starts nothing and stores no user, so the retry below runs on the
        // same screen from a clean state.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserInfoPref.get(app));

        type(login, R.id.et_password, "secret1");
        tap(login, R.id.btn_login);
        assertMainTab0(login);
        assertEquals("13800000001", UserInfoPref.get(app).getMobile());
        // The password is not kept on the device.
        assertFalse(app.getSharedPreferences(SPConstants.SHARED_PREFERENCE_NAME, 0).getAll().containsValue("secret1"));
        // The IM token was fetched and kept (RongIM.connect, refused here, went on to the main page).
        assertEquals(await(GroupApi.getToken()), PreferenceHelper.readString(app, SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.RONGYUN_ROKEN, ""));
    }

    @Test
    public void trialLoginSignsInToTheServersTrialAccount() throws Exception {
        LoginActivity login = login();
        tap(login, R.id.trial);
        assertMainTab0(login);
        assertEquals("体验用户", UserInfoPref.get(app).getNickName());
        // The nickname is checked both locally and in the server's account found by the locally
        // stored id, so the stored id must match the server's.
        assertEquals(server.state().account(UserInfoPref.get(app).getId()).nickName, "体验用户");
    }

    @Test
    public void weChatQqAndWeiboShowTheirRefusedAuthorisation() throws Exception {
        LoginActivity login = login();
        for (int id : new int[]{R.id.img_wechat, R.id.img_qq, R.id.img_weibo}) {
            // Reset before each tap, otherwise the toast left by the previous icon would satisfy
            // the assertion for the next one.
            ShadowToast.reset();
            tap(login, id);
            assertEquals("授权登陆失败", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserInfoPref.get(app));
    }
}
