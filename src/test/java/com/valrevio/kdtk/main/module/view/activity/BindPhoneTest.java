/*
 * Follows a trial member through account security: logged in via UserLoginComponent.authLogin, the
 * member opens the profile and taps change password. That leads to binding a phone first. The bind
 * screen rejects an already registered number and a wrong code, then binds with the server's real
 * SMS code. The bind screen then finishes, and the account and profile show the new number.
 */
package com.valrevio.kdtk.main.module.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.personal.bind.BindPhoneActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;

import org.junit.Test;

/** Account security: a trial member without a phone binds one before a password can be set. */
public class BindPhoneTest extends AppCase {

    @Test
    public void trialMemberBindsAPhone() throws Exception {
        // Creating this member makes 13900000016 a registered number, which the bind screen must
        // refuse.
        member("13900000016");
        long[] trial = new long[1];
        // Mode 4 with an empty account and password logs in a trial user; its id is captured for
        // the final account lookup, and any error fails the test.
        UserLoginComponent.authLogin(app, 4, "", "", "123456", u -> trial[0] = u.getId(), (m, e) -> {
            throw new AssertionError(m);
        });
        settle();
        Activity profile = launch(PersonalDetailActivity.class, new Intent(app, PersonalDetailActivity.class));
        assertShows(profile, "体验用户");

        tap(profile, "修改密码");
        Activity bind = next(profile, BindPhoneActivity.class);
        EditText phone = bind.findViewById(R.id.et_phone);
        EditText code = bind.findViewById(R.id.et_code);
        phone.setText("13900000016");
        tap(bind, "获取验证码");
        assertToast("该手机号已注册");
        phone.setText("13900000017");
        // After the first request the button reads 重新获取, so it is tapped by that label.
        tap(bind, "重新获取");
        assertToast("发送成功");
        // Picks whichever of the two codes differs from the real one, so the bind below always
        // fails.
        code.setText("000000".equals(server.state().smsCode("13900000017")) ? "111111" : "000000");
        tap(bind, "绑定");
        assertToast("验证码错误或已过期");
        code.setText(server.state().smsCode("13900000017"));
        tap(bind, "绑定");
        assertTrue(bind.isFinishing());
        assertEquals("13900000017", server.state().account(trial[0]).mobile);
        assertShows(profile, "13900000017");
    }
}
