/*
 * Contract for the downloading screen: the view starts and stops the presenter's event listening
 * and receives network-state results through stopDownlaodNetWork.
 */
package com.valrevio.kdtk.main.body.personal.download;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface DownLoadClassContract extends BaseContract {


    interface View extends BaseContract.View {

        void stopDownlaodNetWork(boolean isWifi);
    }

    /***
     *
     *事件监听
     */
    interface Presneter extends BaseContract.Presenter{

        void stopListenEvent();

        void listenEvent();

    }
}
