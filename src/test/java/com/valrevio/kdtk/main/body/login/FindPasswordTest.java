/*
 * Resets a password through the SMS-code page reached from login, then logs in with it. An
 * unregistered phone is refused when a code is asked for. The code is read from the server's
 * state. After the reset the old password fails and the new one opens the main page.
 */
package com.valrevio.kdtk.main.body.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.login.pwd.FindPasswordActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.pref.UserInfoPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FindPasswordTest extends AppCase {

    @Test
    public void resetThePasswordBySmsCodeAndLogInWithTheNewOne() throws Exception {
        register("13800000005", "oldpass");
        // The login page is launched with an intent holding empty extras.
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtras(new Bundle()));
        tap(login, R.id.tv_forget_password);
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        assertEquals("找回密码", ((TextView) find.findViewById(R.id.tv_first_title_one)).getText().toString());

        type(find, R.id.et_phone, "13900000000");
        tap(find, R.id.btn_get_code);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        type(find, R.id.et_phone, "13800000005");
        tap(find, R.id.btn_get_code);
        // The code the server issued for this phone is read from its state and typed in.
        type(find, R.id.et_code, server.state().smsCode("13800000005"));
        type(find, R.id.et_pwd, "newpass");
        type(find, R.id.et_sure_pwd, "newpass");
        tap(find, R.id.btn_next);
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A successful reset closes the page and leaves the login page underneath.
        assertTrue(find.isFinishing());

        type(login, R.id.et_account, "13800000005");
        type(login, R.id.et_password, "oldpass");
        tap(login, R.id.btn_login);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login stores no user.
        assertNull(UserInfoPref.get(app));
        type(login, R.id.et_password, "newpass");
        tap(login, R.id.btn_login);
        assertEquals(MainPageNewActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
