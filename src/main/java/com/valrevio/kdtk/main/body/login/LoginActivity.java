/*
 * Runs the login screen, which offers phone-and-password login, trial login, and QQ, WeChat and
 * Weibo login through ShareSDK authorization, all handed to the presenter. A successful account
 * login reaches loginSucess, which rebinds the Umeng push alias and requests an IM token.
 * uodateToken then stores that token and calls connect, and every RongIM outcome there shows the
 * success toast and then either posts a WebViewEvent and finishes (type "3") or opens the main
 * page. ShareSDK callbacks are packed into Messages and replayed on the UI thread in
 * handleMessage, which reads the platamName and oppenId values set earlier on that same path.
 */
package com.valrevio.kdtk.main.body.login;

import android.app.ActivityManager;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralriro.tool.StringUtil;
import com.mob.tools.utils.UIHandler;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.login.pwd.FindPasswordActivity;
import com.valrevio.kdtk.main.body.login.register.RegisterActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.model.event.IndexEvent;
import com.valrevio.kdtk.main.model.event.MyGroupEvent;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;
import com.valrevio.kdtk.main.model.event.WebViewEvent;
import com.valrevio.kdtk.main.model.event.WeiXinCodeEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.List;

public class LoginActivity extends AppMvpActivity<LoginContract.Presenter> implements LoginContract.View, View.OnClickListener, PlatformActionListener, Handler.Callback {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Set as Message.what on every ShareSDK callback message, but handleMessage chooses its branch
     * from arg1 alone: 1 is complete, 2 is error, 3 is cancel.
     */
    private static final int MSG_ACTION_CCALLBACK = 0;
    private EditText etAccount;
    private ImageView imgAccountDelete;
    private EditText etPassword;
    private ImageView imgPwdDelete;
    private LinearLayout tvRegister;
    private TextView tvForgetPwd;
    private Button btnLogin;
    private ImageView imgWeChat;
    private ImageView imgQQ;
    private ImageView imgWeiBo;
    //判断用户名是否为空
    private String judgeAccount = "";
    //判断密码是否为空
    private String judgePwd = "";
    //判断登陆完成后跳转的tag
    private String type = "0";
    //用来存储第三方登陆成功与否
    private String platamName = "";
    /**
     * Created in onCreate and used by loginSucess to move the push alias to the logged-in user's
     * id.
     */
    private PushAgent mPushAgent;
    /**
     * Set by loginSucess and read by connect's onSuccess to build the IM user info, so that
     * callback relies on loginSucess having run first.
     */
    private UserInfo userInfoOne;
    private TextView trial;
    /**
     * WeChat openid taken in onComplete from the "openid" key of the result map; a missing key
     * becomes the string "null" because of the string concatenation.
     */
    private String oppenId = "";
    /**
     * Shown while a ShareSDK authorization is pending, and hidden by each ShareSDK callback and
     * again in handleMessage.
     */
    private ProgressDialog progressDialog;

    /**
     * The given bundle becomes the intent extras; onCreate reads an optional "type" string back
     * from them.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * Called through UIHandler for each message sent by onComplete, onError or onCancel, so the
     * toasts and presenter calls happen on the UI thread. On success it branches on platamName,
     * which is set by the last social button tapped, and sends that platform's token to the
     * presenter. It returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Closes the "opening" dialog shown by authorize, whatever the outcome was.
        hideProgressDialog();
        switch (msg.arg1) {
            case 1:
                //状态为成功的回调
                Toast.makeText(this, "授权登陆成功", Toast.LENGTH_SHORT).show();
                // QQ and Weibo send the token and the platform user id with an empty auth code.
                // WeChat instead sends the openid saved from the result map.
                if (platamName.equals("QQ")) {
                    Platform platform = (Platform) msg.obj;
                    String token = platform.getDb().getToken();//获取授权token
                    String openId = platform.getDb().getUserId();//获取用户在此平台的ID
                    //type   1 = QQ登录  ,2 = 微信登陆  3 = 微博登陆
                    getPresenter().authLogin(1, "", token, openId);
                } else if (platamName.equals("WEIBO")) {
                    Platform platform = (Platform) msg.obj;
                    String token = platform.getDb().getToken();//获取授权token
                    String openId = platform.getDb().getUserId();//获取用户在此平台的ID
                    //type   1 = QQ登录  ,2 = 微信登陆  3 = 微博登陆
                    getPresenter().authLogin(3, "", token, openId);
                } else if (platamName.equals("WEIXIN")) {
                    Platform platform = (Platform) msg.obj;
                    //获得accessToken
                    String token = platform.getDb().getToken();
                    // oppenId was assigned in onComplete just before this message was sent, so it
                    // belongs to the same WeChat authorization.
                    getPresenter().authLoginWeiXin(2, token, oppenId);
                }
                break;
            case 2:
                //状态为错误的回调
                Toast.makeText(this, "授权登陆失败", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                //状态为取消的回调
                Toast.makeText(this, "授权登陆取消", Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login_app);
        setImmersionBar(true).init();
        // ADJUST_PAN moves the window so the focused field stays above the soft keyboard, rather
        // than resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        // type stays "0" unless the extras carry a non-null "type" string; connect later compares
        // it with "3" to pick where to go after login.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("type") != null) {
                type = bundle.getString("type");
            }
        }
        // Must be set before loginSucess runs, because that method calls removeAlias and addAlias
        // on it.
        mPushAgent = PushAgent.getInstance(this);
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }


    public void initView() {
        //账号输入框
        etAccount = (EditText) findViewById(R.id.et_account);
        //账号输入框清除键
        imgAccountDelete = (ImageView) findViewById(R.id.img_delete_account);
        //密码输入框
        etPassword = (EditText) findViewById(R.id.et_password);

        trial = (TextView) findViewById(R.id.trial);
        //密码输框清除键
        imgPwdDelete = (ImageView) findViewById(R.id.img_delete_password);
        //注册键
        tvRegister = (LinearLayout) findViewById(R.id.ll_register);
        //忘记密码键
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_password);
        //登录键
        btnLogin = (Button) findViewById(R.id.btn_login);
        //微信
        imgWeChat = (ImageView) findViewById(R.id.img_wechat);
        //qq
        imgQQ = (ImageView) findViewById(R.id.img_qq);
        //微博
        imgWeiBo = (ImageView) findViewById(R.id.img_weibo);

        // Gives hideProgressDialog a non-null target before any authorization starts;
        // showProgressDialog later replaces it with a new dialog.
        progressDialog = new ProgressDialog(this);

        //设置点击事件
        imgAccountDelete.setOnClickListener(this);
        imgPwdDelete.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        imgWeChat.setOnClickListener(this);
        imgQQ.setOnClickListener(this);
        imgWeiBo.setOnClickListener(this);

        trial.setOnClickListener(this);

        // The login button starts with its inactive look; the text watchers switch it once both
        // fields hold non-blank text.
        btnLogin.setBackgroundResource(R.drawable.shape_bg_background);
        btnLogin.setTextColor(getResources().getColor(R.color.colorPrimary));

        addTextWatchListener();
    }

    public void addTextWatchListener() {
        // Each watcher refreshes its trimmed mirror field, shows the clear icon based on the
        // untrimmed length, and restyles the login button from both mirrors. For example, an
        // account of three spaces keeps the clear icon visible but leaves judgeAccount empty, so
        // the button stays inactive. The styling is only visual, because onClick validates the
        // fields again on its own.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                judgeAccount = etAccount.getText().toString().trim();

                if (etAccount.getText().toString().length() == 0) {
                    imgAccountDelete.setVisibility(View.GONE);
                } else {
                    imgAccountDelete.setVisibility(View.VISIBLE);
                }
                if (!StringUtil.isEmpty(judgeAccount) && !StringUtil.isEmpty(judgePwd)) {
                    btnLogin.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnLogin.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                } else {
                    btnLogin.setBackgroundResource(R.drawable.shape_bg_background);
                    btnLogin.setTextColor(getResources().getColor(R.color.colorPrimary));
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
                // judgePwd is also the password that loginOutSucc reuses to log in again.
                judgePwd = etPassword.getText().toString().trim();

                if (etPassword.getText().toString().length() == 0) {
                    imgPwdDelete.setVisibility(View.GONE);
                } else {
                    imgPwdDelete.setVisibility(View.VISIBLE);
                }
                if (!StringUtil.isEmpty(judgeAccount) && !StringUtil.isEmpty(judgePwd)) {
                    btnLogin.setBackgroundResource(R.drawable.teacher_shape_login_click);
                    btnLogin.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                } else {
                    btnLogin.setBackgroundResource(R.drawable.shape_bg_background);
                    btnLogin.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Dispatches by view id. The login case stops at the first failed check and shows a toast. The
     * social cases record platamName before starting authorization so that handleMessage can
     * branch on it later.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_login: {
                String account = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString().trim();

                if (StringUtils.isEmpty(account)) {
                    showToast("请输入正确手机号");
                    return;
                }
                // A non-empty account that fails StringUtils.isPhone gets the combined
                // phone-or-password message before the password is even checked.
                if (!StringUtils.isPhone(account)) {
                    showToast("手机号或密码错误，请重新输入");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                // The account is saved before the network check, so it is stored even when no
                // login request is sent; loginOutSucc reads it back from this key.
                PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.LGOIN_NAME, account);
                if (checkNet()) {
                    getPresenter().login(account, password);
                } else {
                    showToast("登录失败,网络异常，请稍后重试");
                }
                break;
            }
            case R.id.img_delete_account:
                etAccount.setText("");
                break;
            case R.id.img_delete_password:
                etPassword.setText("");
                break;
            //体验登录
            case R.id.trial:
                // Trial login sends type 4 with a fixed openId and an empty auth code and token.
                String openId = "123456";
                getPresenter().authLogin(4, "", "", openId);
                break;
            case R.id.tv_forget_password:
                //忘记密码
                bundle = new Bundle();
                // FindPasswordActivity receives type "1" in its extras, and the password field
                // here is emptied as well.
                bundle.putString("type", "1");
                FindPasswordActivity.start(this, bundle);
                etPassword.setText("");
                break;
            case R.id.ll_register:
                RegisterActivity.start(this);
                break;

            case R.id.img_wechat:
                //点击微信登陆
                platamName = "WEIXIN";
                // The number passed to authorize only chooses the dialog text (1 WeChat, 2 QQ, 3
                // Weibo). These differ from the presenter's login types, where QQ is 1 and WeChat
                // is 2.
                Platform weiXinPlat = ShareSDK.getPlatform(Wechat.NAME);
                //设置授权事件回调
                weiXinPlat.setPlatformActionListener(this);
                weiXinPlat.SSOSetting(false);
                authorize(weiXinPlat, 1);
                break;
            case R.id.img_qq:
                //点击QQ登陆
                platamName = "QQ";
                //QQ的登陆
                Platform makePlat = ShareSDK.getPlatform(QQ.NAME);
                //设置授权事件回调
                makePlat.setPlatformActionListener(this);
                makePlat.SSOSetting(false);
                authorize(makePlat, 2);
                break;
            case R.id.img_weibo:
                //点击微博登陆
                platamName = "WEIBO";
                Platform sinaPlat = ShareSDK.getPlatform(SinaWeibo.NAME);
                //设置授权事件回调
                sinaPlat.setPlatformActionListener(this);
                sinaPlat.SSOSetting(false);
                authorize(sinaPlat, 3);
                break;

        }

    }

    /**
     * Keeps userInfo for connect's onSuccess, then rebinds the Umeng alias of type "kdtk" to the
     * user id by removing it and adding it again. Both callbacks ignore their results, and the two
     * calls are not chained, so the add does not wait for the remove to finish.
     */
    @Override
    public void loginSucess(UserInfo userInfo) {
        userInfoOne = userInfo;
        mPushAgent.removeAlias("" + userInfo.getId(), "kdtk", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
        mPushAgent.addAlias("" + userInfo.getId(), "kdtk", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
        // The IM token is fetched and connected next; connect's callbacks then go on as a login
        // does (the toast, the events and the main page).
        getPresenter().reqestToken();
    }

    @Override
    public void loginFailed(String message) {
        showToast(message);
    }

    /**
     * WeChat login by authorization code from a WeiXinCodeEvent: it sends type 2 with the code and
     * an empty token and openId, unlike the token-based authLoginWeiXin call in handleMessage.
     */
    @Override
    public void showDelete(WeiXinCodeEvent weiXinCodeEvent) {
        hideProgressDialog();
        getPresenter().authLogin(2, weiXinCodeEvent.getCode(), "", "");
    }

    /**
     * The stored copy passes through ValueUtils.nonNullString, but connect receives the raw token
     * as given.
     */
    @Override
    public void uodateToken(String rokenTwo) {
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.RONGYUN_ROKEN, ValueUtils.nonNullString(rokenTwo));
        connect(rokenTwo);
    }

    /**
     * Retries the IM token request while the stored count is at most 2, writing count+1 before
     * each retry. Starting from "0", the first three errors read 0, 1 and 2 and each one retries;
     * the fourth reads 3 and stops. The count lives in preferences and this method only ever
     * increments it, and a stored value that is not a number makes parseInt throw.
     */
    @Override
    public void updateTokenError() {
        String times = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.RONGYUN_ROKEN_TIMES, "0");
        if (Integer.parseInt(times) <= 2) {
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.RONGYUN_ROKEN_TIMES, (Integer.parseInt(times) + 1) + "");
            getPresenter().reqestToken();
        }
    }

    /**
     * Logs in again using the account saved at the last login button press and the current trimmed
     * password in judgePwd, after first setting IS_FIRST_LGOIN to false.
     */
    @Override
    public void loginOutSucc() {
        String sName = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.LGOIN_NAME, "");
        String sPWD = judgePwd;
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_FIRST_LGOIN, false);
        getPresenter().login(sName, sPWD);
    }

    /**
     * listenEvent runs on every resume, while its counterpart stopListenEvent runs only in
     * onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().listenEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().stopListenEvent();
    }


    /**
     * Connects RongIM only in the app's main process, which is found by comparing the package name
     * with the name of the process whose pid matches. If getCurProcessName returns null, nothing
     * happens, including any navigation. All three callbacks treat the app login as complete and
     * show the same success toast, so an IM failure does not keep the user on this screen.
     */
    public void connect(String token) {
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    Log.d("LoginActivity", "--onTokenIncorrect--");
                    // Here the toast is posted through runOnUiThread, while onSuccess and onError
                    // call showToast directly.
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("登录成功");
                        }
                    });

                    // Type "3" ends with a WebViewEvent and finish instead of opening the main
                    // page. Unlike onSuccess and onError, this callback posts UpdateCourseEvent
                    // only for other types.
                    if (type.equals("3")) {
                        RxBus.getDefault().post(new WebViewEvent("1"));
                        finish();
                    } else {
                        //发通知导视频课页面
                        RxBus.getDefault().post(new UpdateCourseEvent("1"));

                        RxBus.getDefault().post(new IndexEvent("1"));

                        Bundle bundle = new Bundle();
                        bundle.putString("index", "0");
                        // Index "0" is passed to the main page in its extras.
                        MainPageNewActivity.start(LoginActivity.this, bundle);
                        finish();
                    }
                }

                /**
                 *  @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {

                    // Takes the id, nickname and avatar from userInfoOne, which loginSucess set;
                    // the string concatenation turns a null nickname into "null".
                    RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo("" + userInfoOne.getId(), "" + userInfoOne.getNickName(), Uri.parse(userInfoOne.getAvatar())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);

                    showToast("登录成功");
                    // MyGroupEvent is posted only after a real IM connection, not from the
                    // token-incorrect or error callbacks.
                    RxBus.getDefault().post(new MyGroupEvent());
                    //发通知导视频课页面
                    RxBus.getDefault().post(new UpdateCourseEvent("1"));
                    if (type.equals("3")) {
                        RxBus.getDefault().post(new WebViewEvent("1"));
                        finish();
                    } else {
                        RxBus.getDefault().post(new IndexEvent("1"));

                        Bundle bundle = new Bundle();
                        bundle.putString("index", "0");
                        MainPageNewActivity.start(LoginActivity.this, bundle);
                        finish();
                    }
                    Log.d("LoginActivity", "--onSuccess--" + userid);
                }

                /**
                 *
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connect Token 失败
                    showToast("登录成功");
                    //发通知刷新视频课页面
                    RxBus.getDefault().post(new UpdateCourseEvent("1"));

                    // Same ending as onSuccess, but without setting IM user info and without
                    // MyGroupEvent.
                    if (type.equals("3")) {
                        RxBus.getDefault().post(new WebViewEvent("1"));
                        finish();
                    } else {
                        RxBus.getDefault().post(new IndexEvent("1"));

                        Bundle bundle = new Bundle();
                        bundle.putString("index", "0");
                        MainPageNewActivity.start(LoginActivity.this, bundle);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes; returns null
     * when that list is null or contains no match.
     */
    public static String getCurProcessName(Context context) {
        String curProcessName = null;

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager
                .getRunningAppProcesses();

        if (appProcessList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                if (appProcess.pid == pid) {
                    curProcessName = appProcess.processName;
                    break;
                }
            }
        }

        return curProcessName;
    }

    /**
     * On ShareSDK success, packs the platform into a Message with arg1 1 and passes it to
     * UIHandler, which calls handleMessage. oppenId is assigned before the send so the WeChat
     * branch there can read it.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        hideProgressDialog();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = android.R.attr.action;
        msg.obj = platform;
        oppenId = hashMap.get("openid") + "";
        UIHandler.sendMessage(msg, this);
    }

    /**
     * On error, arg1 is 2 and obj is the Throwable; handleMessage only shows a toast, so the cause
     * itself is never displayed.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        hideProgressDialog();
        //错误的回调
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = android.R.attr.action;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * On cancel, arg1 is 3, which handleMessage turns into a cancel toast.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        hideProgressDialog();
        //取消的回调
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = android.R.attr.action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Shows a cancelable dialog named after the platform, then calls showUser(null) to start
     * ShareSDK authorization. The result arrives in the onComplete, onError or onCancel listener
     * that onClick registered.
     */
    private void authorize(Platform plat, int type) {
        switch (type) {
            case 1:
                showProgressDialog("正在打开微信，请稍后...");
                break;
            case 2:
                showProgressDialog("正在打开QQ，请稍后...");
                break;
            case 3:
                showProgressDialog("正在打开微博，请稍后...");
                break;
            default:
                break;
        }
        // A still-valid stored authorization is removed first, so each tap goes through a fresh
        // authorization instead of reusing the cached one.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.showUser(null);
    }

    /**
     * 显示loading对话框
     */
    public void showProgressDialog(String text) {
        // Creates a new dialog on every call and overwrites the field, so hideProgressDialog can
        // reach only this latest dialog.
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * 隐藏loading对话框
     */
    public void hideProgressDialog() {
        // The null check matters only before initView assigns the field; dismissing a dialog that
        // is not showing has no effect.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
