/*
 * Shows and edits the signed-in user's profile: nickname, phone, password, addresses, avatar and
 * logout. Each onResume asks the presenter for the profile, and getInfoSuccess fills the views and
 * sets isBindPhone, which decides where the password row leads. An avatar change goes through
 * several steps: a gallery or camera pick, a crop in CutActivity, a Base64 upload via the
 * presenter, then updateHead with the returned URL. The presenter's event listening is started in
 * onResume and stopped in onDestroy, and updateInfo reloads the profile when the presenter calls
 * it.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.util.Tools;
import com.valrevio.kdtk.core.util.FunctionUtils;
import com.valrevio.kdtk.core.util.PictureUtil;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.login.pwd.FindPasswordActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.personal.CutActivity;
import com.valrevio.kdtk.main.body.personal.bind.BindPhoneActivity;
import com.valrevio.kdtk.main.body.personal.update.NextAndNickActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;
import com.valrevio.kdtk.main.module.contract.PersonaDetailContract;
import com.valrevio.kdtk.main.module.presenter.PersonaDetailPresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.UserInfoPref;

import io.rong.imkit.RongIM;

public class PersonalDetailActivity extends AppMvpActivity<PersonaDetailContract.Presenter>
        implements PersonaDetailContract.View, View.OnClickListener{
    private ImageView rlLeftBack;
    private static final String TAG = PersonalDetailActivity.class.getSimpleName();
    private RelativeLayout rlNickName;
    private RelativeLayout rlUpdatePwd;
    private RelativeLayout rlPpdatePhone;
    private TextView tvTitle;
    private RelativeLayout rlAddress;
    private Button btnLoginOut;
    private RoundedImageView imgHead;
    private TextView tvPhone;
    private TextView tvNickName;
    public static final String ISLOGOUT = "isLogout";
    /**
     * Path of the picked or captured image. The camera branch fills it before the camera opens,
     * and the gallery branch fills it from the returned Intent.
     */
    private String imagePath = null;
    private String uploadPath = "";
    private static final int REQUEST_CODE_GALLERY = 51;
    private static final int REQUEST_CODE_SHOW = 0x55;
    /**
     * Stays false until a profile load returns a non-empty mobile number, so before that the
     * password row opens the bind-phone screen.
     */
    private boolean isBindPhone = false;

    private static final int REQUEST_CODE_CAMERA = 68;

    /**
     * Last nickname from getInfoSuccess, used in uploadAvatorSuccess when no cached UserInfo
     * exists.
     */
    private String userName_ = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_personal_detail);
        View toolbar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toolbar).statusBarDarkFont(true,0.2f)
                .init();
        initView();
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        rlLeftBack = (ImageView) findViewById(R.id.topbar_iv_left);
        tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        imgHead = (RoundedImageView) findViewById(R.id.fr_course_intro_iv_teacher_avatar);
        rlNickName = (RelativeLayout) findViewById(R.id.rl_nick_name);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        rlUpdatePwd = (RelativeLayout) findViewById(R.id.rl_update_pwd);
        rlPpdatePhone = (RelativeLayout) findViewById(R.id.rl_update_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        btnLoginOut = (Button) findViewById(R.id.btn_login_out);
        tvTitle.setText("个人信息");
        rlLeftBack.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        rlUpdatePwd.setOnClickListener(this);
        rlPpdatePhone.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        btnLoginOut.setOnClickListener(this);
    }

    @Override
    public PersonaDetailContract.Presenter createPresenter() {
        return new PersonaDetailPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_nick_name:
                NextAndNickActivity.start(PersonalDetailActivity.this);
                break;
            case R.id.rl_update_pwd:
                // isBindPhone comes from the last successful profile load, so an account without a
                // phone is sent to bind one first.
                if (isBindPhone) {
                    bundle.putString("type", "0");
                    FindPasswordActivity.start(PersonalDetailActivity.this, bundle);
                } else {
                    BindPhoneActivity.start(PersonalDetailActivity.this);
                }
                break;
            case R.id.rl_update_phone:
                BindPhoneActivity.start(PersonalDetailActivity.this);
                break;
            case R.id.rl_address:
                ManageMyAddressActivity.startType(PersonalDetailActivity.this,"2");
                break;
            case R.id.topbar_iv_left:
                finish();
                break;
            case R.id.btn_login_out:
                getPresenter().loginOut();
                break;

            case R.id.fr_course_intro_iv_teacher_avatar:
                showDialog();
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These result codes are checked whatever requestCode is. 11 means a crop is ready in the
        // static CutActivity.bitmap, while 10 and 9 reopen the gallery or camera picker. The
        // RESULT_OK switch below runs as a separate check after them.
        if (resultCode==11) {
            if (CutActivity.bitmap==null) {
                return;
            }

            // The cropped bitmap is saved as a.jpg and reloaded scaled down, then shown. The
            // scaled copy is saved as avator.jpg, and that file is what gets Base64-encoded and
            // uploaded.
            Bitmap bit_head = PictureUtil.getSmallBitmap(Tools.SavePhoto(CutActivity.bitmap, "a.jpg"));
            imgHead.setImageBitmap(bit_head);
            uploadPath = Tools.SavePhoto(bit_head, "avator.jpg");

            String imgBase64=PictureUtil.imgToBase64(uploadPath,"jpg");

            getPresenter().uploadAvator(imgBase64);
        } else if (resultCode==10){
            FunctionUtils.chooseImageFromGallery(this, REQUEST_CODE_GALLERY);
        }else if (resultCode==9){
            FunctionUtils.chooseImageFromCamera(this, REQUEST_CODE_CAMERA, "cameraImage");
        }


        // RESULT_OK only arrives from the gallery or camera pickers. Each branch forwards the
        // image path to CutActivity under REQUEST_CODE_SHOW together with a code_ extra ("1" for
        // gallery, "2" for camera). The crop then comes back through the custom result codes
        // above.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            if (null != bitmap) {
                bitmap.recycle();
            }
            // 获取返回的图片
            switch (requestCode) {
                case REQUEST_CODE_GALLERY: // 选择相册照片
                    // The gallery path is read from the returned Intent, and an empty result means
                    // no crop screen is opened.
                    imagePath = FunctionUtils
                            .onActivityResultForChooseImageFromGallery(this, requestCode,
                                    resultCode, data);// 获得图片存储路径
                    if (!StringUtils.isEmpty(imagePath)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("img_path",imagePath);
                        bundle.putString("code_","1");
                        Intent intent = new Intent(PersonalDetailActivity.this, CutActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE_SHOW);
                    }
                    break;
                case REQUEST_CODE_CAMERA: // 拍照成功
                    // The camera result Intent is not read. The path is the one
                    // chooseImageFromCamera returned when permission was granted.
                    if (!StringUtils.isEmpty(imagePath)) {

                        Intent intent = new Intent(PersonalDetailActivity.this,CutActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("code_","2");
                        bundle.putString("img_path",imagePath);
                        intent.putExtras(bundle);

                        startActivityForResult(intent,REQUEST_CODE_SHOW);
                    }
                    break;

                default:
                    break;
            }

        }
    }
    /**
     * Bottom sheet with gallery, camera and cancel options. Gallery and camera each close the
     * sheet first, then ask for their runtime permission, and open the picker only in onGranted. A
     * denial does nothing.
     */
    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_mian_head,null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);

        dialog.setContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        TextView tv_select_gallery = (TextView) view.findViewById(R.id.tv_select_gallery);
        TextView tv_select_camera = (TextView) view.findViewById(R.id.tv_select_camera);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_select_gallery.setOnClickListener(new View.OnClickListener() {
            // 在相册中选取
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                        PersonalDetailActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        new PermissionsResultAction() {

                            @Override
                            public void onGranted() {
                                FunctionUtils.chooseImageFromGallery(PersonalDetailActivity.this, REQUEST_CODE_GALLERY);
                            }

                            @Override
                            public void onDenied(String permission) {

                            }
                        });
            }
        });
        tv_select_camera.setOnClickListener(new View.OnClickListener() {
            // 调用照相机
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                        PersonalDetailActivity.this, new String[]{Manifest.permission.CAMERA},
                        new PermissionsResultAction() {

                            @Override
                            public void onGranted() {
                                // The returned path is kept so the RESULT_OK camera branch knows
                                // which file to crop.
                                imagePath = FunctionUtils.chooseImageFromCamera(PersonalDetailActivity.this,
                                        REQUEST_CODE_CAMERA, "cameraImage");
                            }

                            @Override
                            public void onDenied(String permission) {

                            }
                        });
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            // 取消弹出框
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });


        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height pushes the window to the bottom of the screen, and
        // with MATCH_PARENT width it spans the screen as a bottom sheet.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);
        // Only the cancel option or the gallery and camera options close the sheet, not a tap
        // outside it.
        dialog.setCanceledOnTouchOutside(false);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }

    }
    @Override
    public void getInfoSuccess(UserInfo info) {
        UserInfoPref.set(this,info);
        tvNickName.setText(info.getNickName());
        userName_=info.getNickName();
        tvPhone.setText(info.getMobile());
        if (StringUtils.isEmpty(info.getMobile())) {
            isBindPhone = false;
        } else {
            isBindPhone = true;
        }
        Glide.with(this).load(info.getAvatar()).error(R.drawable.me_avatar).into(imgHead);
    }

    @Override
    public void getInfoFailed(String error) {
        showToast(error);
    }


    @Override
    public void uploadAvatorSuccess(ImageHead imageHead) {
        Glide.with(this).load(imageHead.getUrl()).error(R.drawable.me_avatar).into(imgHead);
        // The cached UserInfo keeps its other fields and takes the new avatar URL. With no cache, a
        // new one holds the nickname from the last profile load ("" if none has succeeded yet). The
        // URL is then sent to the profile via updateHead.
        UserInfo userInfo = UserInfoPref.get(this);
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setNickName(userName_);
        }
        userInfo.setAvatar(imageHead.getUrl());
        UserInfoPref.set(this,userInfo);

        // The presenter answers through updateHead(), which shows the success toast.
        getPresenter().updateHead(imageHead.getUrl());
    }

    @Override
    public void uploadAvatorFail(String error) {
        showToast(error);
    }

    @Override
    public void updateHead() {
        UserInfoPref.get(this);

        // Asks RongIM to attach the current user's info to sent messages.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        showToast("修改成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the screen picks up edits made on the nickname, phone
        // or password screens it opened.
        getPresenter().getPersonalInfo();
        getPresenter().listenEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().stopListenEvent();
    }

    @Override
    public void updateInfo() {
        getPresenter().getPersonalInfo();
    }

    @Override
    public void loginOutSucc() {
        showToast("退出登录");
        UserLoginComponent.logout(PersonalDetailActivity.this);
        RxBus.getDefault().post(new UpdateCourseEvent("1"));
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.RONGYUN_ROKEN, "");
        Bundle bundle = new Bundle();
        bundle.putBoolean(PersonalDetailActivity.ISLOGOUT, true);
        MainPageNewActivity.start(PersonalDetailActivity.this, bundle);
    }
}
