/*
 * Runs the screen where a user resets or changes a password with a phone number, a verification
 * code and the new password typed twice. Tapping the code button validates the phone, disables the
 * button, starts a 60-second countdown and asks the presenter for a code; the string returned to
 * getCodeSuccess is kept in signCode and sent with the final request. The countdown runs on a
 * java.util.Timer thread and posts each tick to a main-thread Handler, which updates the button
 * text. Text watchers only restyle the confirm button; onClick re-reads and validates every field
 * before calling findPwd. The type extra picks the title and the success toast.
 */
package com.valrevio.kdtk.main.body.login.pwd;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends AppMvpActivity<FindPasswordContract.Presenter> implements FindPasswordContract.View, View.OnClickListener {

    private static final String TAG = FindPasswordActivity.class.getSimpleName();
    private EditText etPhone, etCode, etPassword, etSurePwd;
    private Button btnCode, btnNext;
    private ImageView imgClearPhone;
    private ImageView imgClearPwd, imgClearPwdAgain;
    private LinearLayout ll_xieyi;
    private RelativeLayout rlLeftBack;
    private TextView tv_title;
    /**
     * Created with the no-argument constructor on the activity's thread, so it is bound to the
     * main looper and its handleMessage can touch views even though the ticks come from the Timer
     * thread.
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
                    // mTimerId holds the seconds left and is decremented before display, so arg1
                    // carries the new value: 60 becomes 59 on the first tick.
                    msg.arg1 = --mTimerId;
                    btnCode.setText("已发送 (" + msg.arg1 + "S)");
                    btnCode.setBackgroundResource(R.drawable.shape_register_gray_button_conner_five);
                    // At zero, closeTimer resets the count to 60 and posts the cancel message,
                    // whose handling sets the retry text; the button is also re-enabled here
                    // straight away.
                    if (msg.arg1 == 0) {
                        closeTimer();
                        btnCode.setEnabled(true);
                        btnCode.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    }
                    break;
                // countdown cancelled
                case 69632:
                    // Reached through closeTimer, whether the countdown ended or the code request
                    // failed.
                    btnCode.setEnabled(true);
                    btnCode.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnCode.setText("重新获取");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * These strings mirror the four fields as the watchers see them; signCode starts as "0" and is
     * replaced by getCodeSuccess, so a confirm without a successful code request sends "0" as the
     * sign.
     */
    private String strPhone = "", strCode = "", signCode = "0", pwd = "", surePwd = "";
    /**
     * Only "1" selects the find-password wording; any other value, including this default, selects
     * the change-password wording.
     */
    private String type = "0";
    /**
     * A non-null timerTask marks a running countdown; startTimer does nothing while it is set, and
     * closeTimer clears it.
     */
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Seconds left in the countdown, reset to 60 by closeTimer.
     */
    private int mTimerId = 60;


    /**
     * The bundle becomes the intent's extras; onCreate reads its "type" string.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, FindPasswordActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_find_pwd);
        View toolbar = findViewById(R.id.toolbar);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();

        // Panning keeps the focused field visible above the soft keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Must run before the extras are read, because tv_title is only assigned in initView.
        initView();

        Bundle bundle = getIntent().getExtras();

        // Without extras, type stays "0" and the title keeps the layout's own text.
        if (bundle != null) {
            type = bundle.getString("type");
            if (type.equals("1")) {
                tv_title.setText("找回密码");
            } else {
                tv_title.setText("修改密码");
            }
        }

    }


    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public FindPasswordContract.Presenter createPresenter() {
        return new FindPasswordPresenter();
    }

    /**
     * Binds every view, makes this activity the click listener for the back area, both buttons and
     * the three clear icons, then attaches the watchers.
     */
    public void initView() {
        rlLeftBack = findViewById(R.id.rl_left_back);
        imgClearPhone = findViewById(R.id.img_clear_phone);
        imgClearPwd = findViewById(R.id.img_clear_pwd);
        tv_title = findViewById(R.id.tv_first_title_one);
        imgClearPwdAgain = findViewById(R.id.img_clear_pwd_again);
        ll_xieyi = findViewById(R.id.ll_xieyi);

        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_pwd);
        etSurePwd = findViewById(R.id.et_sure_pwd);

        btnCode = findViewById(R.id.btn_get_code);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setText("确定");
        // INVISIBLE, unlike GONE, keeps the space this row takes in the layout.
        ll_xieyi.setVisibility(View.INVISIBLE);
        rlLeftBack.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        imgClearPhone.setOnClickListener(this);
        imgClearPwd.setOnClickListener(this);
        imgClearPwdAgain.setOnClickListener(this);
        // The starting style matches the watchers' inactive branch, since all four field strings
        // start empty.
        btnNext.setBackgroundResource(R.drawable.shape_bg_background);
        btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));

        addTextWatch();

    }

    /**
     * Each watcher stores its own field, toggles its clear icon where it has one, then restyles
     * the confirm button from all four strings. Style is the only effect: the button stays
     * clickable, and onClick does the real checks.
     */
    public void addTextWatch() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strPhone = etPhone.getText().toString();
                if (StringUtils.isEmpty(strPhone)) {
                    imgClearPhone.setVisibility(View.GONE);
                } else {
                    imgClearPhone.setVisibility(View.VISIBLE);
                }
                // The active style needs all four strings non-empty; with phone, code and password
                // filled but the confirmation empty, the inactive style stays.
                if (StringUtils.isEmpty(strPhone) || StringUtils.isEmpty(strCode) || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(surePwd)) {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_background);
                    btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    btnNext.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnNext.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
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
                strCode = etCode.getText().toString().trim();
                if (StringUtils.isEmpty(strPhone) || StringUtils.isEmpty(strCode) || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(surePwd)) {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_background);
                    btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    btnNext.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnNext.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pwd = etPassword.getText().toString().trim();
                // The clear icon follows the raw text while pwd is trimmed, so a field of only
                // spaces shows the icon yet counts as empty for the button style.
                if (StringUtils.isEmpty(etPassword.getText().toString())) {
                    imgClearPwd.setVisibility(View.GONE);
                } else {
                    imgClearPwd.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(strPhone) || StringUtils.isEmpty(strCode) || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(surePwd)) {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_background);
                    btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    btnNext.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnNext.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSurePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                surePwd = etSurePwd.getText().toString().trim();
                if (StringUtils.isEmpty(etSurePwd.getText().toString())) {
                    imgClearPwdAgain.setVisibility(View.GONE);
                } else {
                    imgClearPwdAgain.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(strPhone) || StringUtils.isEmpty(strCode) || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(surePwd)) {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_background);
                    btnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    btnNext.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnNext.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is first reported to the VdsAgent hook, then dispatched by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_get_code:
                strPhone = etPhone.getText().toString();
                if (StringUtils.isEmpty(strPhone)) {
                    showToast("请输入正确手机号");
                } else if (!StringUtils.isPhone(strPhone)) {
                    showToast("请输入正确手机号");
                } else {
                    // Disabling first stops a second tap from starting another countdown; only the
                    // handler re-enables the button, at zero or on the cancel message. The request
                    // passes check type 1.
                    btnCode.setEnabled(false);
                    btnCode.setBackgroundResource(R.drawable.shape_select_get_code);
                    startTimer();
                    getPresenter().getCode(strPhone, 1);
                }
                break;
            case R.id.img_clear_pwd_again:
                etSurePwd.getText().clear();
                imgClearPwdAgain.setVisibility(View.GONE);
                break;
            case R.id.btn_next:
                // All four fields are re-read without trimming, replacing the watchers' trimmed
                // values, so the checks below count spaces.
                strPhone = etPhone.getText().toString();
                strCode = etCode.getText().toString();
                pwd = etPassword.getText().toString();
                surePwd = etSurePwd.getText().toString();
                if (StringUtils.isEmpty(strPhone)) {
                    showToast("请输入正确手机号");
                } else if (!StringUtils.isPhone(strPhone)) {
                    showToast("请输入正确手机号");
                } else if (StringUtils.isEmpty(strCode)) {
                    showToast("请输入验证码");
                } else if (StringUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                } else if (pwd.length() > 16 || pwd.length() < 6) {
                    showToast("长度在6到16之间");
                } else if (StringUtils.isEmpty(surePwd)) {
                    showToast("请输入密码");
                } else if (!pwd.equals(surePwd)) {
                    showToast("两次密码不一致");
                } else {
                    // surePwd equals pwd by now; signCode is the string from getCodeSuccess, or
                    // "0" if none arrived.
                    getPresenter().findPwd(strPhone, surePwd, signCode, strCode);
                }
                break;
            case R.id.rl_left_back:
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
        }
    }


    @Override
    public void getCodeSuccess(String success) {
        showToast("发送成功");
        // Kept for findPwd; a later successful code request replaces it.
        signCode = success;
    }

    @Override
    public void getCodeFailed(String failed) {
        // Stopping the timer also posts the cancel message, which re-enables the code button so
        // the user can retry.
        closeTimer();
        showToast(failed);
    }

    @Override
    public void findPwdSuccess(UserInfo findInfo) {
        if (type.equals("1")) {
            showToast("密码重置成功，请重新登录");
        } else {
            showToast("修改成功");
        }
        finish();
    }

    @Override
    public void findPwdFailed(String errorInfo) {
        showToast(errorInfo);
    }


    /**
     * 用于发送获取倒计时
     */
    private void startTimer() {
        // Guarded so that a second call during a countdown leaves the running task alone.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 16384;
                    // The handler pre-decrements the counter on the main thread: the first tick,
                    // 100 ms after start, shows 59. Later ticks follow every 1000 ms, so the 60th
                    // tick shows 0.
                    msg.obj = this;
                    handler.sendMessage(msg);
                }
            };
            // A fresh Timer is made each time because a cancelled Timer cannot schedule new tasks;
            // it fires after 100 ms, then every 1000 ms, on its own thread.
            timer = new Timer();
            timer.schedule(timerTask, 100, 1000);
        }
    }

    private void closeTimer() {
        // Runs whether or not a countdown is active: the count is reset and the cancel message
        // posted in every case. timerTask is cleared before that message is sent, so ticks already
        // queued fail the handler's identity check.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        mTimerId = 60;
        handler.sendEmptyMessage(69632);
    }

    @Override
    protected void onDestroy() {
        // closeTimer posts a cancel message; removing all callbacks and messages right after drops
        // it and any queued ticks, so the handler does not touch views once the activity is
        // destroyed.
        closeTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
