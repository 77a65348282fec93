/*
 * Lets the user type a new nickname, checks it locally and sends it to the presenter, which runs
 * the update request. On success the presenter calls doSuccess, which copies the nickname into the
 * stored user info and into RongIM's current user before closing the screen. doSuccess reads the
 * nickname again from the edit field rather than from a saved copy, so the stored value is
 * whatever the field holds when the callback arrives.
 */
package com.valrevio.kdtk.main.body.personal.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.UserInfoPref;

import io.rong.imkit.RongIM;

public class NextAndNickActivity extends AppMvpActivity<NextAndNickContract.Presneter> implements NextAndNickContract.View, View.OnClickListener {
    private static final String TAG = NextAndNickActivity.class.getSimpleName();
    private ImageView rlLeftBack;
    private TextView  tvTitle;
    private TextView  tvEdit;
    private EditText  etNickName;

    /**
     * Starts the screen with a plain intent that carries no extras, because the screen needs no
     * input beyond the stored user info.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NextAndNickActivity.class);
        context.startActivity(starter);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_update_nick_name);
        View view = findViewById(R.id.include_topbar_ll);
        // The immersion bar is anchored to the included top bar view and uses dark status bar
        // icons, which only takes effect because isImmersionBarEnabled returns true.
        setImmersionBar(view).statusBarDarkFont(true, 0.2f).init();
        initView();

    }

    @Override protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Must run after setContentView, since every lookup here searches the layout set in onCreate.
     */
    public void initView() {
        rlLeftBack = (ImageView) findViewById(R.id.topbar_iv_left);
        tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        tvEdit = (TextView) findViewById(R.id.topbar_tv_right);
        etNickName = (EditText) findViewById(R.id.et_pwd);
        tvTitle.setText("修改昵称");
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText("保存");
        // Both the back icon and the right-hand text share this activity as listener, so onClick
        // tells them apart by view id.
        rlLeftBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        addTextWatch();
    }

    public void addTextWatch() {
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override @Instrumented public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;
            case R.id.topbar_tv_right:
                String nickName = etNickName.getText().toString();
                // Checks run in order: an empty field gets one toast, and anything shorter than
                // two characters gets another, so "a" (length 1) is rejected and "ab" (length 2)
                // is sent; length counts UTF-16 chars.
                if (StringUtils.isEmpty(nickName)) {
                    showToast("请输入昵称");
                } else {
                    if (nickName.length() < 2) {
                        showToast("昵称长度不能小于两个字符");
                    } else {
                        // The request is only made once both checks pass, so the presenter never
                        // receives an empty or one-character nickname from this screen.
                        getPresenter().updateNick(nickName);
                    }
                }
                break;

        }
    }

    @Override public NextAndNickContract.Presneter createPresenter() {
        return new NextAndNickPresenter();
    }

    /**
     * Runs only through the presenter's success callback, after the server has accepted the
     * nickname.
     */
    @Override public void doSuccess() {
        UserInfo userInfo = UserInfoPref.get(this);
        String nickName = etNickName.getText().toString();
        userInfo.setNickName(nickName);
        // The updated object is written back so later reads of the stored user info see the new
        // nickname.
        UserInfoPref.set(this,userInfo);
        // The numeric id and the nickname are turned into strings by concatenating with "", and
        // the stored avatar string is parsed into a Uri for RongIM.
        RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(userInfo.getId()+"",""+userInfo.getNickName(),Uri.parse(userInfo.getAvatar())));
        // With this flag set, RongIM attaches the current user info to outgoing messages, so chat
        // peers receive the new nickname.
        RongIM.getInstance().setMessageAttachedUserInfo(true);

        showToast("修改成功");
        finish();
    }
}
