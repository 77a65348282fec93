/*
 * Watches network connectivity and, on each change, tells the attached view whether the connection
 * is Wi-Fi by calling its stopDownlaodNetWork. listenEvent replaces any earlier subscription
 * before starting a new one, and stopListenEvent ends it.
 */
package com.valrevio.kdtk.main.body.personal.download;

import android.app.Activity;
import android.content.Context;

import com.github.pwittchen.reactivenetwork.library.Connectivity;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.util.RxUtils;

import rx.Subscription;
import rx.functions.Action1;

public class DownLoadClassPresenter extends BasePresenter<DownLoadClassContract.View> implements DownLoadClassContract.Presneter {

    private Subscription subscWifiDownloadOne;

    @Override
    public void listenEvent() {

        DownLoadClassContract.View mView =getView();

        // Only a view that is also a Context can start the observer. Otherwise nothing is
        // subscribed.
        if(mView==null||!(mView instanceof Context)) return;

        Context context =(Activity) mView;
        // The observer is given the application context rather than the activity itself.
        context =context.getApplicationContext();

        //监听去掉网络改变的监听
        if(RxUtils.checkSubscribing(subscWifiDownloadOne)){
            subscWifiDownloadOne.unsubscribe();
        }

        subscWifiDownloadOne =ReactiveNetwork.observeNetworkConnectivity(context).subscribe(new Action1<Connectivity>() {
            @Override
            public void call(Connectivity connectivity) {

                // 1 = ConnectivityManager.TYPE_WIFI, 0 = ConnectivityManager.TYPE_MOBILE
                boolean isWifi;
                // Any type other than Wi-Fi, such as mobile, counts as not Wi-Fi.
                if(connectivity.getType() ==1) {
                    isWifi =true;
                } else if(connectivity.getType() ==0) {
                    isWifi =false;
                } else{
                    isWifi =false;
                }

                getView().stopDownlaodNetWork(isWifi);
            }
        });

        addSubscription(subscWifiDownloadOne);

    }

    @Override
    public void stopListenEvent() {
        // Expects listenEvent to have set the field first.
        subscWifiDownloadOne.unsubscribe();
    }
}
