package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.module.view.activity.PersonalDetailActivity;
import com.valrevio.kdtk.main.pref.BankTopTitlePref;

import org.junit.Test;

/** 退出登录 on the profile opened from the 我的 tab leaves the app logged out, at login, with nothing of the member left. */
public class LogoutTest extends AppCase {

    @Test
    public void logoutReturnsToLogin() throws Exception {
        member("13900000018");
        BankTopTitlePref.set(app, "四川 中小学 教育公共基础");
        Activity main = mainPage(3);
        tap(main, "139****0018");
        Activity profile = next(main, PersonalDetailActivity.class);

        tap(profile, "退出登录");
        assertToast("退出登录");
        assertFalse(UserLoginComponent.isLoggedIn(app));
        Intent back = shadowOf(profile).getNextStartedActivity();
        assertTrue(back.getBooleanExtra(PersonalDetailActivity.ISLOGOUT, false));
        Activity reopened = launch(MainPageNewActivity.class, back);
        assertEquals(LoginActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reopened.isFinishing());

        // The next member's target card does not show the target of the one before.
        member("13900000019");
        Activity home = mainPage(0);
        assertShows(home, "我的目标：");
        assertFalse(texts(home).contains("四川 中小学 教育公共基础"));
    }
}
