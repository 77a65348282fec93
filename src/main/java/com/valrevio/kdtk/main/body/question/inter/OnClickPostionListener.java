package com.valrevio.kdtk.main.body.question.inter;

/**
 *@Description: 点击位置
 *@FileName: OnClickPostionListener.java
 */

public interface OnClickPostionListener {

    // 点击事件
    void onClickPostionListener(int position);

}
