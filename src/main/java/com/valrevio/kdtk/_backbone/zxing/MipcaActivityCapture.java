package com.valrevio.kdtk._backbone.zxing;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;

/**
 * 扫一扫. Asks for the camera permission, as the scanner needs it, then says scanning is not
 * available: the QR decoder library is not part of this build. The result is always
 * RESULT_CANCELED; the callers start it without waiting for one.
 */
public class MipcaActivityCapture extends AppCompatActivity {

    private TextView tvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        tvState = new TextView(this);
        tvState.setGravity(Gravity.CENTER);
        tvState.setPadding(padding, padding, padding, padding);
        tvState.setText("正在请求相机权限...");
        setContentView(tvState);
        setTitle("扫一扫");
        setResult(RESULT_CANCELED);

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        tvState.setText("扫一扫暂不可用");
                    }

                    @Override
                    public void onDenied(String permission) {
                        tvState.setText("没有相机权限，无法使用扫一扫");
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
