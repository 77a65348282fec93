package com.valrevio.kdtk.main.util;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 聊天输入框的表情: 表情为 Unicode emoji, 直接作为文字插入
 */
public final class EmojiUtil {

    /**
     * 表情面板各格的 Unicode 码点 (用 new String(Character.toChars(cp)) 显示); 最后一格 U+232B ⌫ 是删除键.
     */
    public static final int[] imgs = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606,
            0x1F609, 0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F618, 0x1F61C,
            0x1F622, 0x1F62D, 0x1F620, 0x1F631, 0x1F44D, 0x1F44F, 0x1F64F,
            0x1F339, 0x1F389, 0x1F4AA, 0x232B
    };

    /**
     * 把第 position 个表情插入到光标处 (替换选中的文字)
     */
    public static void addEmoji(Context context, EditText editText, int position) {
        String emoji = new String(Character.toChars(imgs[position]));
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    /**
     * 像按删除键一样删掉光标前的一个字符 (a whole emoji counts as one) 或选中的文字
     */
    public static void deleteInputOne(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
