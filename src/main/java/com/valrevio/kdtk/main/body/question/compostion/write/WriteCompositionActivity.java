/*
 * Screen for writing a composition, either as text in an underlined editor or as a camera photo.
 * initView binds the views, and onCreate then positions the DragEditLayoutView. The camera action
 * asks for the CAMERA permission through PermissionsManager and keeps the path from
 * FunctionUtils.chooseImageFromCamera in imagePath. onActivityResult later decodes that file,
 * hides the editor and shows the bitmap instead. The auto-correct action opens a confirm dialog;
 * its confirm button swaps that dialog for a loading dialog.
 */
package com.valrevio.kdtk.main.body.question.compostion.write;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.richtextview.ImageUtil;
import com.valrevio.kdtk.core.util.FunctionUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.guide.SystemUtils;
import com.valrevio.kdtk.main.body.question.exam.view.DragEditLayoutView;
import com.valrevio.kdtk.main.body.question.exam.view.UnderlineEditText;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

public class WriteCompositionActivity extends AppMvpActivity<WriteCompleteContract.Presenter> implements WriteCompleteContract.View, View.OnClickListener{


    private static final String TAG = WriteCompositionActivity.class.getSimpleName();
    /**
     * Request code given to chooseImageFromCamera and matched again in onActivityResult to
     * recognise the camera result.
     */
    private static final int REQUEST_CODE_CAMERA = 0x44;
    private RelativeLayout rlLeftBack;
    private TextView tvTitle;
    private RelativeLayout rlRight;
    private TextView tvTime;
    private DragEditLayoutView dragEditLayoutView;
    private UnderlineEditText editText;
    private TextView tvCamera;
    private TextView tvAutoCorrect;
    private ImageView imgCompossion;
    /**
     * Stays null until a granted camera request returns a path, which is why onActivityResult
     * checks it for emptiness before decoding.
     */
    private String imagePath = null;
    /**
     * Both dialogs are kept in fields so the button handlers inside showCommitDialog can reach
     * them after the method returns.
     */
    private Dialog dialog_progress;
    private Dialog dialog_commit;
    private int versionCode;

    public static void start(Context context) {
        Intent starter = new Intent(context, WriteCompositionActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_write_commpostion);
        initView();
        // Runs after initView, since dragEditLayoutView is bound there. It passes 70 dp converted
        // to pixels for the current screen density, together with 0.4f.
        dragEditLayoutView.setPos(ImageUtil.dp2px(getResources(), 70), 0.4f);
    }

    public void initView() {
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        tvTime = (TextView) findViewById(R.id.tv_time);
        dragEditLayoutView = (DragEditLayoutView) findViewById(R.id.drag_editlayout);
        editText = (UnderlineEditText) findViewById(R.id.et_contentView);
        tvCamera = (TextView) findViewById(R.id.tv_camera);
        tvAutoCorrect = (TextView) findViewById(R.id.tv_auto_correct);
        imgCompossion = (ImageView) findViewById(R.id.img_icon);
        editText.setNotesMinLines(7);
        // Makes the header's right area visible and clickable; onClick has no case for its id, so
        // tapping it only reports the click.
        rlRight.setVisibility(View.VISIBLE);
        rlLeftBack.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAutoCorrect.setOnClickListener(this);
        versionCode = SystemUtils.getAppVersionCode(this);
    }


    @Override
    public WriteCompleteContract.Presenter createPresenter() {
        return null;
    }

    @Override
    public void doAction() {

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.tv_camera:
                // When CAMERA is already granted, the action's onGranted can run at once.
                // Otherwise the user's answer comes back through onRequestPermissionsResult, which
                // passes it on to PermissionsManager.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Stores the path the capture is written to, so the later activity result
                        // knows which file to load.
                        imagePath = FunctionUtils.chooseImageFromCamera(WriteCompositionActivity.this, REQUEST_CODE_CAMERA, "cameraImage");
                    }

                    // On denial nothing is launched and imagePath keeps its previous value.
                    @Override
                    public void onDenied(String permission) {
                    }
                });
                break;
            case R.id.tv_auto_correct:
                showCommitDialog();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, PermissionsManager never learns the user's answer and the
        // callback above never runs.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 9, for any request, starts the camera capture again with the same code
        // and file name. The returned path is not stored, so imagePath keeps its earlier value.
        if (resultCode == 9) {
            FunctionUtils.chooseImageFromCamera(this, REQUEST_CODE_CAMERA, "cameraImage");
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // Guards against a result arriving with no stored path. When a path is
                    // present, the editor is hidden and the image view takes its place.
                    // BitmapFactory.decodeFile returns null for a missing or unreadable file, and
                    // the view then shows no image.
                    if (!StringUtils.isEmpty(imagePath)) {
                        editText.setVisibility(View.GONE);
                        imgCompossion.setVisibility(View.VISIBLE);
                        Bitmap bitmap  = BitmapFactory.decodeFile(imagePath);
                        imgCompossion.setImageBitmap(bitmap);
                        showToast("图片地址" + imagePath);

                    }
                    break;
            }
        }

    }

    /**
     * Builds a new confirm dialog on every call and replaces the one held in dialog_commit, so
     * repeated taps each create a fresh dialog.
     */
    public void showCommitDialog() {
        dialog_commit = new Dialog(this, R.style.Mydialog);
        View view = View.inflate(this, R.layout.dialog_automatic_correction, null);
        Button sure = (Button) view.findViewById(R.id.sure);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The confirm dialog is dismissed first, so the loading dialog is the only one
                // left on screen.
                dialog_commit.dismiss();
                // Builds the loading dialog through AppMvpActivity's shared factory with an empty
                // message.
                dialog_progress = AppMvpActivity.createLoadingDialog(WriteCompositionActivity.this, "");
                VdsAgent.showDialog(dialog_progress);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog_commit.dismiss();
            }
        });
        dialog_commit.setContentView(view);
        // Shown through VdsAgent.showDialog, the same way the loading dialog is shown.
        VdsAgent.showDialog(dialog_commit);
    }
}
