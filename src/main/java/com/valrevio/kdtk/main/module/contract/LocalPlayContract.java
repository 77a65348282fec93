/*
 * Declares the playback pair: the View offers sendProgressLook, and the Presenter offers
 * sendLookProgress, which takes cws_id, clc_id and progress as three ints in that order.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

/**
 * 视频播放
 */

public interface LocalPlayContract extends BaseContract {


    // 定义可用在UI的结果方法
    public interface View extends BaseContract.View{
        void sendProgressLook();//发送观看进度


    }
    // 定义BasePresenter中的方法
    public interface Presenter extends BaseContract.Presenter {
        //记录播放进度
        void sendLookProgress(int cws_id, int clc_id, int progress);
    }
}
