/*
 * Checks the profile screen opened from the 我的 tab's header. profile() signs in a fresh member,
 * keeping the id in me so tests can read the server's account. The nickname test covers the
 * too-short and saved cases, in the server and in UserInfoPref, plus the password row's intent.
 * The avatar test answers the gallery pick with a generated PNG, confirms it in CutActivity, and
 * checks the uploaded avatar path.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.login.pwd.FindPasswordActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.personal.CutActivity;
import com.valrevio.kdtk.main.body.personal.update.NextAndNickActivity;
import com.valrevio.kdtk.main.module.view.activity.PersonalDetailActivity;
import com.valrevio.kdtk.main.pref.UserInfoPref;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The 我的 tab's header opens the profile: nickname, password, avatar from the gallery. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest extends AppCase {

    /**
     * Set by profile() before each test uses it.
     */
    private long me;

    private Activity profile() throws Exception {
        me = member("13900000014");
        Activity main = mainPage(3);
        // The header shows the phone number with its middle masked; that text is tapped to open
        // the profile.
        tap(main, "139****0014");
        return next(main, PersonalDetailActivity.class);
    }

    @Test
    public void nicknameAndPassword() throws Exception {
        Activity profile = profile();
        // The profile shows the masked number as the name and the full number beside it.
        assertShows(profile, "个人信息", "139****0014", "13900000014");

        tap(profile, "昵称");
        Activity nick = next(profile, NextAndNickActivity.class);
        type(nick, R.id.et_pwd, "王");
        tap(nick, "保存");
        // A one-character nickname is refused before any save.
        assertToast("昵称长度不能小于两个字符");
        type(nick, R.id.et_pwd, "王老师");
        tap(nick, "保存");
        assertToast("修改成功");
        assertEquals("王老师", server.state().account(me).nickName);
        // The new nickname reaches both the server account and the locally stored user info.
        assertEquals("王老师", UserInfoPref.get(app).getNickName());

        tap(profile, "修改密码");
        Intent password = shadowOf(profile).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), password.getComponent().getClassName());
        // The password screen is started with the type extra "0".
        assertEquals("0", password.getStringExtra("type"));
    }

    @Test
    public void avatarFromTheGallery() throws Exception {
        Activity profile = profile();
        profile.findViewById(R.id.fr_course_intro_iv_teacher_avatar).performClick();
        // Tapping the avatar opens a chooser dialog, and 相册 starts an ACTION_PICK intent.
        tap(dialog(), "相册");
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(app.getCacheDir(), "picked.png");
        // A 300×200 solid green bitmap is saved as PNG in the cache directory to stand in for the
        // picked photo.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result is delivered with the file's Uri, which opens CutActivity.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Activity cut = next(profile, CutActivity.class);
        tap(cut, "使用");
        returnTo(profile, cut);
        assertToast("修改成功");
        // The stored avatar path holds "/upload/" followed by the member id and a dash.
        assertTrue(server.state().account(me).avatar.contains("/upload/" + me + "-"));
    }
}
