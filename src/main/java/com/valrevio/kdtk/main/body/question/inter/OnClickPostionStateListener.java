package com.valrevio.kdtk.main.body.question.inter;

/**
 *@Description: 点击相应状态
 *@FileName: OnClickPostionStateListener.java
 */

public interface OnClickPostionStateListener<T> {

    // 点击事件
    void onClickPostionStateListener(T position, String ttype);

}
