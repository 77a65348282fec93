/*
 * Shows a password entry screen where the eye icon switches the field between masked and plain
 * text, and the back area closes the screen. It reuses the register contract: createPresenter
 * supplies a RegisterPresenter to the base activity. The view callbacks from that contract have
 * empty bodies here, so no presenter result changes this screen. initView must run after
 * setContentView, because it looks up views in that layout and makes this activity their click
 * listener.
 */
package com.valrevio.kdtk.main.body.login.pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.login.register.RegisterContract;
import com.valrevio.kdtk.main.body.login.register.RegisterPresenter;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

public class SetPasswordActivity extends AppMvpActivity<RegisterContract.Presenter> implements RegisterContract.View,View.OnClickListener {

    private final static String TAG = SetPasswordActivity.class.getSimpleName();
    private RelativeLayout rlLeftBack;
    private TextView tvTitle;
    private EditText etPassword;
    private ImageView imgEye;
    private Button btnRegister;
    /**
     * Eye toggle state: on "1" the next click reveals the text and stores "2", and on "2" it masks
     * the text again and stores "1". Only these two values are ever assigned, so one of the two
     * branches below always matches.
     */
    private String strEye = "1";


    /**
     * Opens this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SetPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_password);
        initView();


    }

    /**
     * The base activity uses this to build its presenter; the returned type matches the generic
     * parameter given to AppMvpActivity.
     */
    @Override
    public RegisterContract.Presenter createPresenter() {
        return new RegisterPresenter();
    }

    public void initView(){
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etPassword = (EditText) findViewById(R.id.et_pwd);
        imgEye = (ImageView) findViewById(R.id.img_delete_password);
        btnRegister = (Button) findViewById(R.id.btn_next);

        tvTitle.setText("设置密码");


        rlLeftBack.setOnClickListener(this);
        imgEye.setOnClickListener(this);
        btnRegister.setOnClickListener(this);



    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.img_delete_password:
                if (strEye.equals("1")) {
                    strEye = "2";
                    imgEye.setBackgroundResource(R.drawable.ic_eye_see);
                    // HideReturnsTransformationMethod shows the typed characters. The icon and the
                    // transformation change together, so the icon always matches what the field
                    // displays.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else if (strEye.equals("2")) {
                    strEye = "1";
                    imgEye.setBackgroundResource(R.drawable.ic_eye_nosee);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getCodeSuccess(String success) {

    }

    @Override
    public void getCodeFailed(String failed) {

    }

    @Override
    public void registerSuccess(UserInfo userInfo) {

    }

    @Override
    public void registerFailed(String errorInfo) {

    }

    @Override
    public void uodateToken(String token) {

    }

    @Override
    public void updateAppContent(AppContent appContent) {

    }
}
