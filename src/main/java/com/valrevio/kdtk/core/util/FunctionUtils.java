package com.valrevio.kdtk.core.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 打电话, 拍照/相册选图, 网络类型等系统功能
 */
public final class FunctionUtils {

    /**
     * 直接拨打; without the CALL_PHONE permission the dialer opens with the number filled in instead.
     */
    public static void callPhone(Context context, String phone) {
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开拨号界面并填好号码, 由用户确认拨出
     */
    public static void jump2PhoneView(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 启动相机拍照, 照片写到 app 的图片目录下的 fileName + ".jpg".
     * On Android 7+ the file is handed over through the FileProvider named by
     * {@link ProviderUtil#getFileProviderName(Context)}.
     *
     * @return 照片文件的绝对路径, 拍照成功 (RESULT_OK) 后可读取
     */
    public static String chooseImageFromCamera(Activity activity, int requestCode, String fileName) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        File file = new File(dir, fileName + ".jpg");
        file.delete();
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, ProviderUtil.getFileProviderName(activity), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }

    /**
     * 打开系统相册选一张图, 结果用 {@link #onActivityResultForChooseImageFromGallery} 取路径
     */
    public static void chooseImageFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册返回的图片的本地路径. A file:// result gives its path; a content:// result is copied into the
     * app's cache dir (galleryImage.jpg, replaced on each pick) and that copy's path is returned.
     *
     * @return null when nothing was picked or the image cannot be read
     */
    public static String onActivityResultForChooseImageFromGallery(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(activity.getCacheDir(), "galleryImage.jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 当前联网方式是否为 WiFi (needs ACCESS_NETWORK_STATE)
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
