/*
 * Lets the user enter a nickname and choose an avatar, saves both through the presenter, and then
 * moves on to SetQuestionActivity. The avatar is handled through a chain of activity results. The
 * dialog asks for a permission and then opens the gallery or camera. A RESULT_OK from either one
 * starts CutActivity. Its result code 11 leads to a downscaled Base64 upload, and the url that
 * comes back is stored in avatarUrl. The save button sends whatever avatarUrl holds at that
 * moment, so saving before the upload answers sends the earlier url. The type extra is read once
 * in onCreate and forwarded unchanged to the next screen.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.Tools;
import com.valrevio.kdtk.core.util.FunctionUtils;
import com.valrevio.kdtk.core.util.PictureUtil;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.personal.CutActivity;
import com.valrevio.kdtk.main.body.question.set.SetQuestionActivity;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.module.contract.SetPersonalInfoFirstContract;
import com.valrevio.kdtk.main.module.presenter.SetPersonalInfoFirstPresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.UserInfoPref;

/**
 * 设置个人信息: nickname and avatar, then the exam target (SetQuestionActivity, given the type). Type
 * "1" follows registration; type "2" comes from the question-bank target card. The avatar is
 * picked or taken, cut in CutActivity and uploaded first; its url is saved with the nickname.
 */
public class SetPersonalInfoActivity extends AppMvpActivity<SetPersonalInfoFirstContract.Presenter>
        implements SetPersonalInfoFirstContract.View, View.OnClickListener {

    /**
     * The same key names the extra read in onCreate and the bundle entry handed to
     * SetQuestionActivity, so the type passes through under one name.
     */
    private static final String KEY_TYPE = "type";
    /**
     * The three request codes differ so results can be told apart, but onActivityResult checks
     * only the gallery and camera codes.
     */
    private static final int REQUEST_CODE_GALLERY = 51;
    private static final int REQUEST_CODE_CAMERA = 68;
    private static final int REQUEST_CODE_SHOW = 0x55;

    private RoundedImageView imgHead;
    private EditText etNickName;
    private String type;
    /**
     * Camera photo path, or the picked image's path, handed to CutActivity.
     */
    private String imagePath = null;
    /**
     * Url of the uploaded avatar, or the stored user's one until a new one is uploaded.
     */
    private String avatarUrl = "";

    /**
     * Any type other than "1" gets the plain title in onCreate.
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, SetPersonalInfoActivity.class);
        starter.putExtra(KEY_TYPE, type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_personal_info);
        View toolbar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        // This is null when the screen is started without the extra. "1".equals(type) then yields
        // false, the title falls back to 个人信息, and null is forwarded to SetQuestionActivity.
        type = getIntent().getStringExtra(KEY_TYPE);

        ((TextView) findViewById(R.id.topbar_tv_center)).setText("1".equals(type) ? "完善个人信息" : "个人信息");
        findViewById(R.id.topbar_iv_left).setOnClickListener(this);
        findViewById(R.id.topbar_iv_right).setVisibility(View.GONE);
        findViewById(R.id.topbar_tv_right).setVisibility(View.GONE);
        imgHead = (RoundedImageView) findViewById(R.id.ac_set_personal_info_iv_avatar);
        imgHead.setOval(true);
        etNickName = (EditText) findViewById(R.id.ac_set_personal_info_et_nickname);
        imgHead.setOnClickListener(this);
        findViewById(R.id.ac_set_personal_info_btn_save).setOnClickListener(this);

        // Prefills from the stored user. Keeping its avatar in avatarUrl means a save without a
        // new picture keeps the old avatar; a user with no avatar leaves avatarUrl as the empty
        // string.
        UserInfo userInfo = UserInfoPref.get(this);
        if (userInfo != null) {
            etNickName.setText(userInfo.getNickName());
            if (!StringUtils.isEmpty(userInfo.getAvatar())) {
                avatarUrl = userInfo.getAvatar();
                Glide.with(this).load(avatarUrl).error(R.drawable.me_avatar).into(imgHead);
            }
        }
    }

    @Override
    public SetPersonalInfoFirstContract.Presenter createPresenter() {
        return new SetPersonalInfoFirstPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;
            case R.id.ac_set_personal_info_iv_avatar:
                showDialog();
                break;
            case R.id.ac_set_personal_info_btn_save:
                // Trimming makes a nickname of only spaces count as empty, so it is refused with a
                // toast and nothing is sent.
                String nickName = etNickName.getText().toString().trim();
                if (StringUtils.isEmpty(nickName)) {
                    showToast("请输入昵称");
                    return;
                }
                // avatarUrl is still empty here when there was no stored avatar and no upload.
                // updatePersonalInfo below is the contract callback that stores the saved user and
                // leaves.
                getPresenter().savePersonalInfo(nickName, avatarUrl);
                break;
            default:
                break;
        }
    }

    /**
     * CutActivity answers 11 with the cut image in CutActivity.bitmap, 10 to pick again and 9 to
     * take again; the gallery and camera answer RESULT_OK and go on to CutActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11) {
            // CutActivity.bitmap is a static field shared with the cut screen; when it is null
            // there is nothing to show or upload.
            if (CutActivity.bitmap == null) {
                return;
            }
            // The cut bitmap is written to a.jpg and read back through getSmallBitmap to shrink
            // it. The small copy is shown at once, saved again as avator.jpg, and that file's
            // Base64 JPEG text is uploaded.
            Bitmap bitHead = PictureUtil.getSmallBitmap(Tools.SavePhoto(CutActivity.bitmap, "a.jpg"));
            imgHead.setImageBitmap(bitHead);
            String uploadPath = Tools.SavePhoto(bitHead, "avator.jpg");
            getPresenter().uploadAvator(PictureUtil.imgToBase64(uploadPath, "jpg"));
        } else if (resultCode == 10) {
            // Code 10 reopens the gallery with the same request code, so the newly picked image
            // goes through cutting again.
            FunctionUtils.chooseImageFromGallery(this, REQUEST_CODE_GALLERY);
        } else if (resultCode == 9) {
            // Code 9 retakes the photo, and the new file path replaces imagePath before the camera
            // returns.
            imagePath = FunctionUtils.chooseImageFromCamera(this, REQUEST_CODE_CAMERA, "cameraImage");
        } else if (resultCode == RESULT_OK) {
            String code;
            if (requestCode == REQUEST_CODE_GALLERY) {
                // The gallery's file path has to be resolved from the returned data.
                imagePath = FunctionUtils.onActivityResultForChooseImageFromGallery(this, requestCode, resultCode, data);
                code = "1";
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                // Nothing to resolve here: imagePath already holds the file chosen when the camera
                // was launched.
                code = "2";
            } else {
                // Any other request that returns RESULT_OK, including the cut screen's own code,
                // is ignored.
                return;
            }
            // An empty or null path stops the flow without opening CutActivity. code_ tells the
            // cut screen the source, 1 for gallery and 2 for camera.
            if (!StringUtils.isEmpty(imagePath)) {
                Bundle bundle = new Bundle();
                bundle.putString("img_path", imagePath);
                bundle.putString("code_", code);
                Intent intent = new Intent(this, CutActivity.class);
                intent.putExtras(bundle);
                // Started for a result so that CutActivity's codes 9, 10 and 11 come back to
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_SHOW);
            }
        }
    }

    /**
     * Bottom dialog: gallery, camera or cancel; each source asks for its permission first.
     */
    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_mian_head, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Every button closes the dialog first, and for the cancel button that is all that
                // happens.
                dialog.dismiss();
                if (v.getId() == R.id.tv_select_gallery) {
                    requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, () ->
                            FunctionUtils.chooseImageFromGallery(SetPersonalInfoActivity.this, REQUEST_CODE_GALLERY));
                } else if (v.getId() == R.id.tv_select_camera) {
                    // The camera helper returns the path of the file it will write. It is kept in
                    // imagePath for the RESULT_OK branch, which has no other way to find it.
                    requestPermission(Manifest.permission.CAMERA, () -> imagePath =
                            FunctionUtils.chooseImageFromCamera(SetPersonalInfoActivity.this, REQUEST_CODE_CAMERA, "cameraImage"));
                }
            }
        };
        view.findViewById(R.id.tv_select_gallery).setOnClickListener(listener);
        view.findViewById(R.id.tv_select_camera).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the display height to push the window to the bottom edge, and the width
        // spans the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the dialog's window.
        dialog.onWindowAttributesChanged(wl);
        VdsAgent.showDialog(dialog);
    }

    /**
     * Runs granted once permission is granted; a refusal is told in a toast.
     */
    private void requestPermission(String permission, Runnable granted) {
        // Only the one permission passed in is requested. The action exists only inside onGranted,
        // so after a refusal the picker never opens.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{permission}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        granted.run();
                    }

                    @Override
                    public void onDenied(String permission) {
                        showToast("权限被拒绝,请检查权限");
                    }
                });
    }

    @Override
    public void uploadAvatorSuccess(ImageHead imageHead) {
        // Replaces the earlier url, so the next save sends the uploaded avatar. The view reloads
        // from the url and shows me_avatar if loading fails.
        avatarUrl = imageHead.getUrl();
        Glide.with(this).load(avatarUrl).error(R.drawable.me_avatar).into(imgHead);
    }

    @Override
    public void uploadAvatorFail(String tips) {
        // avatarUrl is left as it was.
        showToast(tips);
    }

    /**
     * The saved user replaces the stored one; the exam target is set next.
     */
    @Override
    public void updatePersonalInfo(UserInfo userInfo) {
        // The user is stored before SetQuestionActivity starts. finish() then takes this screen
        // off the back stack, so back does not return here.
        UserInfoPref.set(this, userInfo);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        SetQuestionActivity.start(this, bundle);
        finish();
    }
}
