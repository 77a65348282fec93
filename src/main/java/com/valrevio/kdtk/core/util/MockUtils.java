package com.valrevio.kdtk.core.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.valrevio.kdtk.core.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;

/**
 * 演示页面 (通知中心, MockModel) 用的假数据; not for real screens.
 */
public final class MockUtils {

    private static final String[] LOREM = ("lorem ipsum dolor sit amet consectetur adipiscing elit sed do eiusmod "
            + "tempor incididunt ut labore et dolore magna aliqua enim ad minim veniam quis nostrud exercitation "
            + "ullamco laboris nisi aliquip ex ea commodo consequat").split(" ");

    /**
     * minLength 到 maxLength (都含) 个字符的 lorem ipsum 文本, 首字母大写
     */
    public static String loremStr(int minLength, int maxLength) {
        int length = RandomUtils.randomRange(minLength, maxLength + 1);
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(LOREM[RandomUtils.randomRange(0, LOREM.length)]);
        }
        sb.setLength(length);
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString().trim();
    }

    /**
     * 用 factory 生成 count 个对象
     */
    public static <T> List<T> mockList(Func0<T> factory, int count) {
        List<T> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(factory.call());
        }
        return list;
    }

    /**
     * width×height 的灰色占位图, 以 file:// URI 返回 (Glide 可直接加载). The PNG is drawn once per size into
     * the app's cache dir and reused; nothing is fetched from outside. Null if it cannot be written.
     */
    public static String placeholdImgUrl(int width, int height) {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "placehold");
        File file = new File(dir, "placehold_" + width + "x" + height + ".png");
        if (!file.exists()) {
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                file.delete();
                return null;
            } finally {
                bitmap.recycle();
            }
        }
        return Uri.fromFile(file).toString();
    }
}
