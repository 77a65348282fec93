/*
 * Runs phone-number registration: the user requests a verification code, which starts a 60-step
 * countdown on the code button, then submits phone, code and a confirmed password to the
 * presenter. A successful registration saves the user, asks for an IM token, stores it and
 * connects RongIM. Every connect callback ends in onRegisterSuccess, which opens the personal-info
 * screen and closes this one. The countdown timer thread only posts messages, and all view changes
 * happen in the main-thread handler. Text watchers cache field values that only style the next
 * button, while onClick re-reads and validates every field.
 */
package com.valrevio.kdtk.main.body.login.register;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralriro.tool.StringUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.question.pdf.PdfActivity;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.module.view.activity.SetPersonalInfoActivity;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.UserInfoPref;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends AppMvpActivity<RegisterContract.Presenter> implements RegisterContract.View, View.OnClickListener {

    private static final String TAG = RegisterActivity.class.getSimpleName();
    private View rlLeftBack;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private EditText etSurePwd;
    private Button btnCode;
    private Button btnNext;
    private ImageView imgClearPhone;
    private ImageView imgClearPwd;
    private ImageView imgClearPwdAgain;
    private TextView tv_xieyi;
    private TextView tv_title;
    private LinearLayout ll_xieyi;

    /**
     * Holds the user from registerSuccess, so the IM connect callbacks can save it again and build
     * the IM profile; it is null until registration succeeds.
     */
    private UserInfo userInfoOne;


    /**
     * Created on the main thread during construction, so its messages run there and may touch
     * views. The tick message advances the countdown and the reset message restores the code
     * button. onDestroy removes all pending messages, so neither runs after the activity is
     * destroyed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // countdown tick
                case 16384:
                    // Ticks from a task that is no longer current are ignored.
                    if (msg.obj != timerTask) {
                        break;
                    }
                    // The counter is shared with closeTimer, which resets it to 60. Starting from
                    // 60, the first tick shows 59 and the sixtieth tick reaches 0.
                    msg.arg1 = --mTimerId;
                    btnCode.setText("已发送 (" + msg.arg1 + "S)");
                    btnCode.setBackgroundResource(R.drawable.shape_register_gray_button_conner_five);
                    // At 0 the countdown stops. closeTimer also posts the reset message, which
                    // arrives after this one and replaces the zero label with the re-request text.
                    if (msg.arg1 == 0) {
                        closeTimer();
                        btnCode.setEnabled(true);
                        btnCode.setBackgroundResource(R.drawable.teacher_shape_login_click);

                    }
                    break;
                // countdown reset
                case 69632:
                    btnCode.setEnabled(true);
                    btnCode.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnCode.setText("重新获取");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private Timer timer;
    private TimerTask timerTask;
    private String strPhone = "";
    private String strCode = "";
    /**
     * Holds the value returned by a successful code request, which is sent with registration; it
     * stays "0" if no code request has succeeded.
     */
    private String signCode = "0";
    private String pwd = "";
    private String surePwd = "";
    /**
     * Title for the agreement page. It is set before the content request, so updateAppContent can
     * read it when the result arrives.
     */
    private String title_ = "";


    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register_app);
        findViewById(R.id.toolbar);
        // mImmersionBar is inherited from the base activity. It is configured here, after the
        // layout is set, because it refers to the top_view id in that layout.
        mImmersionBar.statusBarView(R.id.top_view).fullScreen(true)
                .addTag("Pic").statusBarDarkFont(true, 0.2f).init();
        // ADJUST_PAN makes the window shift up instead of resizing when the keyboard appears,
        // which keeps the focused field in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();

    }


    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        rlLeftBack = this.findViewById(R.id.img_left_icon);
        etPhone = (EditText) findViewById(R.id.et_phone);
        ll_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);
        imgClearPhone = (ImageView) findViewById(R.id.img_clear_phone);
        imgClearPwd = (ImageView) findViewById(R.id.img_clear_pwd);
        imgClearPwdAgain = (ImageView) findViewById(R.id.img_clear_pwd_again);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_pwd);
        etSurePwd = (EditText) findViewById(R.id.et_sure_pwd);
        btnCode = (Button) findViewById(R.id.btn_get_code);
        btnNext = (Button) findViewById(R.id.btn_next);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        ll_xieyi.setVisibility(View.VISIBLE);

        rlLeftBack.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        imgClearPhone.setOnClickListener(this);
        imgClearPwd.setOnClickListener(this);
        imgClearPwdAgain.setOnClickListener(this);


        // Every field is empty at this point, so the next button starts in the inactive style; the
        // watchers switch it once all four fields hold text.
        btnNext.setBackgroundResource(R.drawable.shape_bg_background);
        btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
        addTextWatch();
    }

    /**
     * Each watcher caches its field's trimmed text, then repeats the same four-field check. The
     * check only swaps the background and text colour: the button stays clickable, and onClick
     * validates again from the untrimmed text.
     */
    public void addTextWatch() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The text is trimmed, so a phone field holding only spaces hides the clear icon
                // and counts as empty for the style check.
                strPhone = etPhone.getText().toString().trim();
                if (StringUtils.isEmpty(strPhone)) {
                    imgClearPhone.setVisibility(View.GONE);
                } else {
                    imgClearPhone.setVisibility(View.VISIBLE);
                }
                if (!StringUtil.isEmpty(strPhone) && !StringUtil.isEmpty(strCode) && !StringUtil.isEmpty(pwd) && !StringUtil.isEmpty(surePwd)) {
                    btnNext.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnNext.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_background);
                    btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                strCode = etCode.getText().toString().trim();
                if (!StringUtil.isEmpty(strPhone) && !StringUtil.isEmpty(strCode) && !StringUtil.isEmpty(pwd) && !StringUtil.isEmpty(surePwd)) {
                    btnNext.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnNext.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_background);
                    btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                pwd = etPassword.getText().toString().trim();
                // The clear icon uses the untrimmed text while the cached value is trimmed. A
                // field holding "   " therefore shows the icon while pwd is empty, and the next
                // button stays inactive.
                if (StringUtils.isEmpty(etPassword.getText().toString())) {
                    imgClearPwd.setVisibility(View.GONE);
                } else {
                    imgClearPwd.setVisibility(View.VISIBLE);
                }
                if (!StringUtil.isEmpty(strPhone) && !StringUtil.isEmpty(strCode) && !StringUtil.isEmpty(pwd) && !StringUtil.isEmpty(surePwd)) {
                    btnNext.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnNext.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_background);
                    btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etSurePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                surePwd = etSurePwd.getText().toString().trim();
                if (StringUtils.isEmpty(etSurePwd.getText().toString())) {
                    imgClearPwdAgain.setVisibility(View.GONE);
                } else {
                    imgClearPwdAgain.setVisibility(View.VISIBLE);
                }
                if (!StringUtil.isEmpty(strPhone) && !StringUtil.isEmpty(strCode) && !StringUtil.isEmpty(pwd) && !StringUtil.isEmpty(surePwd)) {
                    btnNext.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnNext.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_background);
                    btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public RegisterContract.Presenter createPresenter() {
        return new RegisterPresenter();
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_get_code:
                // Read untrimmed here, unlike in the watcher, so the validation and the code
                // request both see any surrounding spaces.
                strPhone = etPhone.getText().toString();
                if (StringUtils.isEmpty(strPhone)) {
                    showToast("请输入正确手机号");
                    return;
                }
                if (!StringUtils.isPhone(strPhone)) {
                    showToast("请输入正确手机号");
                    return;
                }
                // The button is disabled and the countdown started before the request is sent. If
                // the request fails, getCodeFailed stops the countdown and the reset message
                // re-enables the button.
                btnCode.setEnabled(false);
                btnCode.setBackgroundResource(R.drawable.shape_select_get_code);
                startTimer();
                getPresenter().getCode(strPhone, 0);
                break;
            case R.id.img_clear_pwd_again:
                etSurePwd.getText().clear();
                imgClearPwdAgain.setVisibility(View.GONE);
                break;
            case R.id.btn_next:
                // All four values are re-read here, so cached values from the watchers never reach
                // the request.
                strPhone = etPhone.getText().toString();
                strCode = etCode.getText().toString();
                pwd = etPassword.getText().toString();
                surePwd = etSurePwd.getText().toString();
                if (StringUtils.isEmpty(strPhone)) {
                    showToast("请输入正确手机号");
                    return;
                }
                if (!StringUtils.isPhone(strPhone)) {
                    showToast("请输入正确手机号");
                    return;
                }
                if (StringUtils.isEmpty(strCode)) {
                    showToast("请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                }
                // Accepted lengths are 6 to 16 inclusive: "abc12" (5 characters) and any
                // 17-character password are rejected, while "abc123" passes.
                if (pwd.length() > 16 || pwd.length() < 6) {
                    showToast("长度在6到16之间");
                    return;
                }
                if (StringUtils.isEmpty(surePwd)) {
                    showToast("请确认密码");
                    return;
                }
                if (!pwd.equals(surePwd)) {
                    showToast("两次密码不一致");
                    return;
                }
                // Checks run in order, and the first failure shows its toast and returns, so only
                // input that passes all of them is sent. By this point surePwd equals pwd.
                // signCode is the value from the last successful code request, or "0".
                getPresenter().register(strPhone, surePwd, signCode, strCode);
                break;
            case R.id.img_left_icon:
                finish();
                break;
            case R.id.img_clear_phone:
                etPhone.getText().clear();
                imgClearPhone.setVisibility(View.GONE);
                break;
            case R.id.img_clear_pwd:
                etPassword.getText().clear();
                imgClearPwd.setVisibility(View.GONE);
                break;
            case R.id.tv_xieyi:
                title_ = "用户协议";
                getPresenter().updateAppContent(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void getCodeSuccess(String success) {
        showToast("发送成功");
        // Overwrites any earlier value, so registration always sends the value from the most
        // recent successful request.
        signCode = success;
    }

    @Override
    public void getCodeFailed(String failed) {
        // closeTimer cancels the countdown, resets the counter to 60 and posts the reset message,
        // so the user can request a code again at once.
        closeTimer();
        showToast(failed);
    }

    @Override
    public void registerSuccess(UserInfo userInfo) {
        userInfoOne = userInfo;
        // Saves the user before leaving, so the next screen can read it from preferences. The IM
        // token is fetched and connected next; connect's callbacks go on to onRegisterSuccess.
        UserInfoPref.set(this, userInfoOne);
        getPresenter().getToken();
    }

    @Override
    public void registerFailed(String errorInfo) {
        showToast(errorInfo);
    }

    @Override
    public void uodateToken(String token) {
        // The stored copy passes through ValueUtils.nonNullString, while connect receives the
        // token as given.
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.RONGYUN_ROKEN, ValueUtils.nonNullString(token));
        connect(token);
    }

    @Override
    public void updateAppContent(AppContent appContent) {
        // A null result opens nothing. Otherwise the content string goes to PdfActivity as "url",
        // together with title_ and an id of -1.
        if (appContent != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", appContent.getContent());
            bundle.putString("title", title_);
            bundle.putInt("id", -1);
            PdfActivity.start(this, bundle);
        }
    }

    /**
     * Guarded by timerTask, so a call while a countdown is running starts no second timer;
     * closeTimer or onDestroy clears the field.
     */
    private void startTimer() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 16384;
                    // The counter is decremented on the main thread when the handler receives this
                    // tick.
                    msg.obj = this;
                    handler.sendMessage(msg);

                }
            };
            timer = new Timer();
            // The first tick fires after 100 ms and then one every 1000 ms, so the label goes from
            // 59 to 0 in about 59.1 seconds.
            timer.schedule(timerTask, 100, 1000);
        }
    }

    /**
     * Cancelling the timer stops future runs, but ticks already posted stay queued; clearing
     * timerTask makes the handler ignore them. This is called from the handler on the final tick
     * and from getCodeFailed.
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        // Reset here so the next countdown starts again from 60. The reset message then restores
        // the button's enabled state and text.
        mTimerId = 60;
        handler.sendEmptyMessage(69632);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerTask = null;
        // A null token removes every pending callback and message, so no queued tick or reset
        // message touches views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Countdown value shown on the code button; only the tick handler and closeTimer change it.
     */
    private int mTimerId = 60;

    public void connect(String token) {
        // RongIM is connected only when this code runs in the app's main process, matched by
        // package name. If the names differ or no process name is found, nothing connects and
        // onRegisterSuccess is not reached.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // The token-incorrect and error outcomes both save the user again and continue
                    // to onRegisterSuccess, so registration completes without an IM connection;
                    // only onError also shows a toast.
                    UserInfoPref.set(RegisterActivity.this, userInfoOne);
                    onRegisterSuccess();
                    Log.d("LoginActivity", "--onTokenIncorrect--");
                }

                @Override
                public void onSuccess(String userid) {
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    // The IM profile is built from the saved user; concatenating with "" turns a
                    // null nickname into the text "null".
                    RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo("" + userInfoOne.getId(), "" + userInfoOne.getNickName(), Uri.parse(userInfoOne.getAvatar())));
                    onRegisterSuccess();
                    Log.d("LoginActivity", "--onSuccess--" + userid);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    UserInfoPref.set(RegisterActivity.this, userInfoOne);
                    onRegisterSuccess();
                    showToast("融云链接服务器失败,请退出重试！");
                }
            });
        }
    }

    /**
     * Shows the success toast, opens SetPersonalInfoActivity with "1" and finishes this activity,
     * so back does not return to the registration form.
     */
    private void onRegisterSuccess() {
        ToastUtil.ShortToast("注册成功",false);
        Bundle bundle = new Bundle();
        bundle.putString("index","0");
        SetPersonalInfoActivity.start(this,"1");
        finish();
    }

    /**
     * Finds the running process whose pid equals this process's pid and returns its name. It
     * returns null when the process list is null or has no match.
     */
    public static String getCurProcessName(Context applicationContext) {
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        List processList = activityManager.getRunningAppProcesses();
        if (processList != null) {
            Iterator i = processList.iterator();
            ActivityManager.RunningAppProcessInfo process;
            while (i.hasNext()) {
                process = (ActivityManager.RunningAppProcessInfo) (i.next());
                int pid = android.os.Process.myPid();
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }


}
