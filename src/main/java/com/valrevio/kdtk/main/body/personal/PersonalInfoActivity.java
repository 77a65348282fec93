/*
 * Runs the personal settings screen, which shows the nickname, phone, avatar and balance, routes
 * row taps to other screens and handles logout. A new avatar is chosen through a bottom dialog
 * that opens the gallery or the camera once the needed permission is granted. The chosen file goes
 * to CutActivity for cropping, and the cropped bitmap is shrunk, saved, Base64-encoded and
 * uploaded by the presenter. When the upload succeeds, the cached UserInfo gets the new avatar
 * URL, and updateHead then copies it into the RongIM current-user portrait. Profile data is
 * requested from the presenter again on every resume.
 */
package com.valrevio.kdtk.main.body.personal;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.util.Tools;
import com.valrevio.kdtk.core.util.FunctionUtils;
import com.valrevio.kdtk.core.util.PictureUtil;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.body.personal.bind.BindPhoneActivity;
import com.valrevio.kdtk.main.body.personal.update.NextAndNickActivity;
import com.valrevio.kdtk.main.body.question.set.SetQuestionActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.model.AccountInfo;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;
import com.valrevio.kdtk.main.module.view.activity.ManageMyAddressActivity;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.UserInfoPref;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;

@Deprecated
public class PersonalInfoActivity extends AppMvpActivity<PersonalnfoContract.Presenter> implements PersonalnfoContract.View, View.OnClickListener {
    private static final String TAG = PersonalInfoActivity.class.getSimpleName();
    private RoundedImageView imgHead;
    private RelativeLayout rlNickName;
    private RelativeLayout rlBalance;
    private RelativeLayout rlUpdatePwd;
    private RelativeLayout rlPpdatePhone;
    private RelativeLayout rlCollegeInfo;
    private RelativeLayout rlAddress;
    private RelativeLayout rlLeftBack;


    private Button btnLoginOut;
    private TextView tvNickName;
    private TextView tvPhone;
    private TextView tvPrice;
    private TextView tvTitle;
    /**
     * Request code used to launch CutActivity. Its replies are told apart by the custom result
     * codes 9, 10 and 11, not by this code.
     */
    private static final int REQUEST_CODE_SHOW = 0X55;
    // 从相册选择
    private static final int REQUEST_CODE_GALLERY = 0X33;
    // 照相获取
    private static final int REQUEST_CODE_CAMERA = 0X44;

    /**
     * Path of the picture in progress. It is set when the camera is launched, so the camera's
     * RESULT_OK branch can pass it on, and it is replaced by the resolved file when a gallery pick
     * returns.
     */
    private String imagePath = null;
    /**
     * Location of the shrunk cropped avatar that gets encoded for upload; it is overwritten on
     * every crop result.
     */
    private String uploadPath = "";

    public static void start(Context context) {
        final Intent starter = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(starter);
    }

    /**
     * Becomes true once getInfoSuccess sees a non-empty mobile. Until the profile loads it stays
     * false, so the password row opens the phone-binding screen.
     */
    private boolean isBindPhone = false;
    /**
     * Nickname from the last getInfoSuccess, written back into the cached profile when an avatar
     * upload succeeds; it is empty until the profile loads.
     */
    private String userName_ = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_personal);
        initView();
        // On API 24 and above, an empty VmPolicy replaces the process's current one, so none of
        // the earlier VM-policy detections, including the file URI exposure check, stay active.
        if (Build.VERSION.SDK_INT >= 24) {
            final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

    }

    public void initView() {
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgHead = (RoundedImageView) findViewById(R.id.fr_course_intro_iv_teacher_avatar);
        rlNickName = (RelativeLayout) findViewById(R.id.rl_nick_name);
        rlBalance = (RelativeLayout) findViewById(R.id.rl_balance);
        tvPrice = (TextView) findViewById(R.id.tv_balance_price);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        rlUpdatePwd = (RelativeLayout) findViewById(R.id.rl_update_pwd);
        rlPpdatePhone = (RelativeLayout) findViewById(R.id.rl_update_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        rlCollegeInfo = (RelativeLayout) findViewById(R.id.rl_college_info);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        btnLoginOut = (Button) findViewById(R.id.btn_login_out);
        tvTitle.setText("设置");
        rlLeftBack.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        rlUpdatePwd.setOnClickListener(this);
        rlPpdatePhone.setOnClickListener(this);
        rlCollegeInfo.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        btnLoginOut.setOnClickListener(this);

    }

    @Override
    public PersonalnfoContract.Presenter createPresenter() {
        return new PersonalnfoPresenter();
    }

    @Override
    public void onClick(View view) {
        // Only the college-info branch puts anything into this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_login_out:
                getPresenter().loginOut();
                break;
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.fr_course_intro_iv_teacher_avatar:
                showDialog();
                break;
            case R.id.rl_nick_name://修改昵称
                NextAndNickActivity.start(PersonalInfoActivity.this);
                break;
            case R.id.rl_update_phone://修改手机号
                BindPhoneActivity.start(this);
                break;
            case R.id.rl_update_pwd://修改手机号
                // When a phone is already bound, tapping this row has no effect.
                if (!isBindPhone) {
                    BindPhoneActivity.start(this);
                }
                break;
            case R.id.rl_address://收货地址
                ManageMyAddressActivity.startType(this, "2");
                break;
            case R.id.rl_college_info://大学信息
                bundle.putString("turnType", "1");
                SetQuestionActivity.start(PersonalInfoActivity.this, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String fileName = "avator.jpg";
        // Codes 9, 10 and 11 are CutActivity replies and never equal RESULT_OK (-1), so at most
        // one of this chain and the RESULT_OK block below runs. Example: a gallery pick returns
        // RESULT_OK with request 0x33, which opens CutActivity with request 0x55. A reply of 11
        // then uploads the crop, 10 reopens the gallery and 9 relaunches the camera.
        if (resultCode == 11) {//裁切好的图
            // The crop is handed over through CutActivity's static bitmap; if it is null, nothing
            // is shown or uploaded.
            if (CutActivity.bitmap == null) {
                return;
            }
            // The raw crop is first saved as a.jpg and read back as a smaller bitmap. That smaller
            // bitmap is what gets displayed and saved again under fileName.
            Bitmap bit_head = PictureUtil.getSmallBitmap(Tools.SavePhoto(CutActivity.bitmap, "a.jpg"));
            imgHead.setImageBitmap(bit_head);
            uploadPath = Tools.SavePhoto(bit_head, fileName);
            String imgBase64 = PictureUtil.imgToBase64(uploadPath, "jpg");
            // The outcome comes back through uploadAvatorSuccess or uploadAvatorFail.
            getPresenter().uploadAvator(imgBase64);
        } else if (resultCode == 10) {//重新选择,其实也是回调到了重新选择这里
            FunctionUtils.chooseImageFromGallery(this, REQUEST_CODE_GALLERY);
        } else if (resultCode == 9) {//重新拍照
            // The returned path is kept so the REQUEST_CODE_CAMERA branch can hand that file to
            // CutActivity when the camera reports RESULT_OK.
            imagePath = FunctionUtils.chooseImageFromCamera(this, REQUEST_CODE_CAMERA, "cameraImage");
        }
        //返回码需要注意
        if (resultCode == RESULT_OK) {
            final Bitmap bitmap = null;
            if (bitmap != null) {
                bitmap.recycle();
            }
            switch (requestCode) {
                case REQUEST_CODE_CAMERA://照相获取图片
                    if (!StringUtils.isEmpty(imagePath)) {
                        Intent intent = new Intent(this, CutActivity.class);
                        Bundle bundle = new Bundle();
                        // code_ tells CutActivity where the image came from: "2" for the camera
                        // here, "1" for the gallery below.
                        bundle.putString("code_", "2");
                        bundle.putString("img_path", imagePath);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE_SHOW);
                    }
                    break;
                case REQUEST_CODE_GALLERY://本地相册选择图片
                    //获取选中图片的路径
                    imagePath = FunctionUtils.onActivityResultForChooseImageFromGallery(this, requestCode, resultCode, data);
                    // If no path is resolved, the cropper is not opened and the flow ends here.
                    if (!StringUtils.isEmpty(imagePath)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("img_path", imagePath);
                        bundle.putString("code_", "1");
                        Intent intent = new Intent(this, CutActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE_SHOW);//发送到裁剪页面
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_mian_head, null);
        Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        // The content fills the dialog's width and wraps its height.
        dialog.setContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        TextView tv_select_gallery = (TextView) view.findViewById(R.id.tv_select_gallery);
        TextView tv_select_camera = (TextView) view.findViewById(R.id.tv_select_camera);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        //相册
        tv_select_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The gallery opens only after read-storage access is granted; a denial leaves the
                // dialog closed with no further effect.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(PersonalInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        FunctionUtils.chooseImageFromGallery(PersonalInfoActivity.this, REQUEST_CODE_GALLERY);
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                });
            }
        });
        //照相
        tv_select_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(PersonalInfoActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // The path is stored before the camera returns, because onActivityResult
                        // needs it to start cropping.
                        imagePath = FunctionUtils.chooseImageFromCamera(PersonalInfoActivity.this, REQUEST_CODE_CAMERA, "cameraImage");
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                });

            }
        });
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        // Setting y to the display height, together with full width and wrapped height, places the
        // window as low on the screen as it can go.
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Touches outside do not close the dialog; it closes on Cancel, on either choice, or on
        // Back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void getInfoSuccess(UserInfo info) {
        // The fresh profile is cached first, so a later avatar upload starts from current data.
        UserInfoPref.set(this, info);
        tvNickName.setText(info.getNickName());//昵称
        userName_ = info.getNickName();
        tvPhone.setText(info.getMobile());//手机号

        // The phone counts as bound whenever the mobile field is non-empty; this flag decides what
        // the password row does.
        if (StringUtils.isEmpty(info.getMobile())) {
            isBindPhone = false;
        } else {
            isBindPhone = true;
        }
        // If the avatar URL fails to load, me_avatar is shown instead.
        Glide.with(this).load(info.getAvatar()).error(R.drawable.me_avatar).into(imgHead);
    }


    @Override
    public void getInfoFailed(String error) {
        showToast(error);
    }


    @Override
    public void uploadAvatorSuccess(ImageHead imageHead) {
        Glide.with(this).load(imageHead.getUrl()).error(R.drawable.me_avatar).into(imgHead);
        // The cached profile is updated with the kept nick name and the new avatar URL; updateHead
        // later reads that avatar back from the cache.
        UserInfo userInfo = UserInfoPref.get(this);
        // With no cached profile, a blank UserInfo is used, so the saved copy holds only the
        // nickname and the avatar.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        //	昵称不能为空,传过来什么就显示什么
        userInfo.setNickName(userName_);
        userInfo.setAvatar(imageHead.getUrl());
        UserInfoPref.set(this, userInfo);
        // This is called only after the cache holds the new URL, because the View's updateHead
        // reads the avatar back from there.
        getPresenter().updateHead(imageHead.getUrl());
    }

    @Override
    public void uploadAvatorFail(String error) {
        showToast(error);
    }

    @Override
    public void updateHead() {
        //修改融云用户头像
        UserInfo userInfoOne = UserInfoPref.get(this);
        // The Rong portrait changes only when RongContext exists; setMessageAttachedUserInfo(true)
        // and the toast run either way.
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getCurrentUserInfo().setPortraitUri(Uri.parse(userInfoOne.getAvatar()));
        }
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        showToast("修改成功");
    }

    @Override
    protected void onResume() {
        // The profile is fetched on every resume, so changes made on the screens opened from here
        // appear on return.
        super.onResume();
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
        // Re-fetches the profile; the answer arrives through getInfoSuccess or getInfoFailed.
        getPresenter().getPersonalInfo();
    }

    @Override
    public void loginOutSucc() {
        showToast("退出登录");
        // Local login state is cleared and subscribers get an UpdateCourseEvent "1" before
        // LoginActivity opens with type "1". finish then removes this screen from the back stack.
        UserLoginComponent.logout(this);
        RxBus.getDefault().post(new UpdateCourseEvent("1"));
        //清除融云的本地token
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.RONGYUN_ROKEN, "");
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        LoginActivity.start(PersonalInfoActivity.this, bundle);
        finish();
    }


    @Override
    public void showAccountInfo(AccountInfo accountInfo) {
        // A null account shows a zero balance with a space after the sign; otherwise
        // getBalanceYuan follows the sign directly.
        if (accountInfo != null) {
            tvPrice.setText("￥" + accountInfo.getBalanceYuan());
        } else {
            tvPrice.setText("￥ 0.00");
        }
    }

}
