/*
 * Walks registration from the login screen's register link through the SMS code, the personal-info
 * screen and the target screen to the success screen. It also checks that a taken phone and a
 * wrong code are refused. registerScreen() and fill() share the steps: the code is typed once, the
 * same password goes into both password fields, then the next button is tapped. The SMS code is
 * read from server.state() only after the get-code button is tapped for that phone, so that tap
 * must come first.
 */
package com.valrevio.kdtk.main.body.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.login.register.RegisterActivity;
import com.valrevio.kdtk.main.body.question.pdf.PdfActivity;
import com.valrevio.kdtk.main.body.question.set.SetQuestionActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.module.view.activity.RegisterSuccessActivity;
import com.valrevio.kdtk.main.module.view.activity.SetPersonalInfoActivity;
import com.valrevio.kdtk.main.pref.UserInfoPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppCase {

    /**
     * Each call launches its own login screen; the register screen is reached only through the
     * register link.
     */
    private RegisterActivity registerScreen() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtras(new Bundle()));
        tap(login, R.id.ll_register);
        return next(login, RegisterActivity.class);
    }

    /**
     * Both password fields get the same value, so these tests never reach a mismatch between them.
     */
    private void fill(RegisterActivity reg, String code, String pwd) {
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_pwd, pwd);
        type(reg, R.id.et_sure_pwd, pwd);
        tap(reg, R.id.btn_next);
    }

    @Test
    public void registerWithTheSmsCodeThenNicknameTargetAndStart() throws Exception {
        RegisterActivity reg = registerScreen();
        // The agreement link is checked before any field is filled; it opens PdfActivity with a
        // url ending in /content/4.pdf.
        tap(reg, R.id.tv_xieyi);
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("url").endsWith("/content/4.pdf"));
        type(reg, R.id.et_phone, "13800000002");
        tap(reg, R.id.btn_get_code);
        // Reads the code the server holds for this phone after the get-code tap and submits it
        // with the password.
        fill(reg, server.state().smsCode("13800000002"), "secret2");

        SetPersonalInfoActivity info = next(reg, SetPersonalInfoActivity.class);
        // Only the personal-info screen was started, and the IM token is already stored at this
        // point, before any nickname is saved.
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertEquals(await(GroupApi.getToken()), PreferenceHelper.readString(app, SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.RONGYUN_ROKEN, ""));
        type(info, R.id.ac_set_personal_info_et_nickname, "小明");
        tap(info, R.id.ac_set_personal_info_btn_save);
        // The saved nickname must reach both the server account for this phone and the local user
        // pref.
        assertEquals("小明", server.state().accountByMobile("13800000002").nickName);
        assertEquals("小明", UserInfoPref.get(app).getNickName());

        SetQuestionActivity target = next(info, SetQuestionActivity.class);
        // The target screen is driven by visible text: each heading tap opens its choice, and
        // type, stage and subject are picked in that order.
        tap(target, "报考类型");
        tick(target, "types", "教师资格");
        tap(target, "报考学段");
        chooseTarget(target, "小学");
        tap(target, "报考学科");
        chooseTarget(target, "教育教学知识与能力");
        tap(target, "保存");
        RegisterSuccessActivity done = next(target, RegisterSuccessActivity.class);
        tap(done, R.id.btn_start);
        Intent main = shadowOf(done).getNextStartedActivity();
        assertEquals(MainPageNewActivity.class.getName(), main.getComponent().getClassName());
        // Registration ends on main tab "0", the same landing as a login.
        assertEquals("0", main.getStringExtra("index"));
    }

    @Test
    public void aTakenPhoneAndAWrongCodeAreRefused() throws Exception {
        // The phone is registered before the screen opens, so the get-code tap below hits the
        // taken-phone toast.
        register("13800000003", "secret3");
        RegisterActivity reg = registerScreen();
        type(reg, R.id.et_phone, "13800000003");
        tap(reg, R.id.btn_get_code);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.et_phone, "13800000004");
        tap(reg, R.id.btn_get_code);
        String code = server.state().smsCode("13800000004");
        // Types a code that cannot be the real one: if the server issued "000000" it types
        // "111111", otherwise "000000".
        fill(reg, code.equals("000000") ? "111111" : "000000", "secret4");
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
        // After the refused code, no account exists on the server for that phone.
        assertNull(server.state().accountByMobile("13800000004"));
    }
}
