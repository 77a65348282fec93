/*
 * Lets the user bind a phone number to their account by requesting a verification code and then
 * submitting the number, the code and a server-returned value through the presenter. A code
 * request first checks the number format, then disables the code button and starts a 60-second
 * countdown. The countdown runs on a Timer thread and posts each tick to a main-thread Handler,
 * which updates the button. The countdown stops early if the code request fails or the activity is
 * destroyed. A successful bind posts an UpdateInfoEvent on RxBus and closes the screen.
 */
package com.valrevio.kdtk.main.body.personal.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.login.pwd.FindPasswordActivity;
import com.valrevio.kdtk.main.model.event.UpdateInfoEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends AppMvpActivity<BindPhoneContract.Presenter> implements BindPhoneContract.View,View.OnClickListener {

    private static final String TAG = FindPasswordActivity.class.getSimpleName();
    private RelativeLayout rlLeftBack;
    private TextView tv_title;
    private EditText etPhone;
    private EditText etCode;
    private Button btnCode;
    private ImageView imgClear;
    private Button btnNext;

    /**
     * Message codes for the handler: START_TIMER carries the remaining seconds in arg1, and
     * STOP_TIMER restores the code button so it can be tapped again.
     */
    private static final int START_TIMER = 0x4000;
    private static final int STOP_TIMER = 0x11000;

    private Timer timer;
    private TimerTask timerTask;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_TIMER:
                    btnCode.setEnabled(true);
                    btnCode.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnCode.setText("重新获取");
                    break;
                case START_TIMER:
                    btnCode.setText("已发送 (" + msg.arg1 + "S)");
                    btnCode.setBackgroundResource(R.drawable.shape_register_gray_button_conner_five);
                    // The last tick carries 0; closeTimer resets the counter and queues
                    // STOP_TIMER, which then sets the retry label on the button.
                    if (msg.arg1 == 0) {
                        closeTimer();
                        btnCode.setEnabled(true);
                        btnCode.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private String strPhone = "";
    private String strCode = "";
    /**
     * Holds "0" until getCodeSuccess stores the server's value; bindPhone sends it as the
     * checkcode argument, so "0" is sent if no code was requested.
     */
    private String signCode = "0";

    public static void  start(Context context) {
        Intent starter = new Intent(context, BindPhoneActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bind_phone);
        View    toolbar = findViewById(R.id.toolbar);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        initView();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        btnCode = (Button) findViewById(R.id.btn_get_code);
        imgClear = (ImageView) findViewById(R.id.img_clear_pwd_again);
        btnNext = (Button) findViewById(R.id.btn_next);
        tv_title.setText("绑定手机号");
        rlLeftBack.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        addTextWatch();
        // The next button starts in the inactive style, and the text watchers below switch it once
        // both fields hold text.
        btnNext.setBackgroundResource(R.drawable.shape_bg_background);
        btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));



    }


    public void addTextWatch() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only restyles the button and never disables it; onClick validates the
                // fields again before binding.
                if (!StringUtils.isEmpty(etPhone.getText().toString()) && !StringUtils.isEmpty(etCode.getText().toString())) {
                    btnNext.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnNext.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_background);
                    btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the code field has text.
                if (StringUtils.isEmpty(etCode.getText().toString())) {
                    imgClear.setVisibility(View.GONE);

                } else {
                    imgClear.setVisibility(View.VISIBLE);
                }

                if (!StringUtils.isEmpty(etPhone.getText().toString()) && !StringUtils.isEmpty(etCode.getText().toString())) {
                    btnNext.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnNext.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_background);
                    btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_get_code:

                strPhone = etPhone.getText().toString();
                if (StringUtils.isEmpty(strPhone)) {
                    showToast("请输入正确手机号");
                } else if (!StringUtils.isPhone(strPhone)) {
                    showToast("请输入正确手机号");

                } else {
                    // The button is disabled before the countdown starts, so repeated taps can't
                    // send more requests while the countdown runs.
                    btnCode.setEnabled(false);
                    btnCode.setBackgroundResource(R.drawable.shape_select_get_code);
                    startTimer();

                    // Request type 0 is passed through to UserApi.getCode as the check type.
                    getPresenter().getCode(strPhone, 0);



                }
                break;
            case R.id.img_clear_pwd_again:
                etCode.getText().clear();
                imgClear.setVisibility(View.GONE);

                break;
            case R.id.btn_next:

                strPhone = etPhone.getText().toString();
                strCode = etCode.getText().toString();

                if (StringUtils.isEmpty(strPhone)) {
                    showToast("请输入正确手机号");
                } else if (!StringUtils.isPhone(strPhone)) {
                    showToast("请输入正确手机号");

                } else if (StringUtils.isEmpty(strCode)) {
                    showToast("请输入验证码");

                } else {

                    // signCode is the value from the last successful code request, or "0" if none
                    // succeeded.
                    getPresenter().bindPhone(strPhone, signCode, strCode);

                }

                break;

            case R.id.rl_left_back:
                finish();
                break;
        }
    }

    @Override
    public void getCodeSuccess(String success) {
        showToast("发送成功");
        // Keeps the server's response so the later bind request can send it back.
        signCode = success;
    }

    @Override
    public void getCodeFailed(String fail) {
        // Stops the countdown and, through STOP_TIMER, re-enables the button so the user can retry
        // at once.
        closeTimer();
        showToast(fail);
    }

    @Override
    public void bindPhoneSuccess() {
        // Other RxBus subscribers are told to refresh user info before this screen closes.
        RxBus.getDefault().post(new UpdateInfoEvent());
        finish();
    }

    @Override
    public BindPhoneContract.Presenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected void onDestroy() {
        closeTimer();
        // This runs after closeTimer so that the STOP_TIMER message it just queued is discarded
        // and no view is updated after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Seconds left in the countdown; it is written by the timer thread and reset to 60 by
     * closeTimer.
     */
    private int mTimerId = 60;

    private void startTimer() {
        // While a task exists, a second call does nothing, so only one countdown runs at a time.
        if (timerTask == null) {
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = START_TIMER;
                    // Pre-decrement, so the first tick shows 59 and the sixtieth shows 0.
                    msg.arg1 = --mTimerId;
                    handler.sendMessage(msg);
                }
            };
            timer = new Timer();
            // The first tick fires after 100 ms and then every 1000 ms, so tick n comes at 100 +
            // 1000·(n−1) ms and shows 60−n; 0 arrives about 59.1 s after the start.
            timer.schedule(timerTask, 100, 1000);// 启动定时
        }
    }

    /**
     * Cancels any running timer and drops the task so that startTimer can create a new one. The
     * counter is reset to 60 and STOP_TIMER is queued even if no timer was running.
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }

        mTimerId = 60;
        handler.sendEmptyMessage(STOP_TIMER);
    }
}
