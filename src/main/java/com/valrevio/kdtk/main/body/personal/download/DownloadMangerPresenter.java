/*
 * Drives the download-management screen: it turns connectivity changes into wifi flags for the
 * view and fetches one course's details for it. listenEvent must run before stopListenEvent,
 * because stopListenEvent unsubscribes the network subscription that listenEvent creates. Both
 * subscriptions are also passed to addSubscription, and results reach the view through getView().
 */
package com.valrevio.kdtk.main.body.personal.download;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.github.pwittchen.reactivenetwork.library.Connectivity;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.network.CourseApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DownloadMangerPresenter extends BasePresenter<DownloadMangerContract.View> implements DownloadMangerContract.Presenter {

    private Subscription subscWifiDownload;
    /** 请求课程信息 **/
    private Subscription subscriptionDownloadCourse;

    @Override
    public void listenEvent() {
        final DownloadMangerContract.View view =  getView();
        // Listening starts only when the view is a Context; the application context is taken from
        // it, so the connectivity stream holds no reference to the screen itself.
        if (view != null  && view instanceof Context) {
            Context context = ((Activity) view).getApplicationContext() ;

            // Calling listenEvent again cancels the live network subscription first, so only one
            // stream reports to the view.
            if (RxUtils.checkSubscribing(subscWifiDownload)) {
                subscWifiDownload.unsubscribe();
            }

            subscWifiDownload = ReactiveNetwork.observeNetworkConnectivity(context)
                    .subscribe(new Action1<Connectivity>() {
                        @Override public void call(Connectivity connectivity) {
                            // Any connection type other than TYPE_MOBILE counts as true: a wifi
                            // connection gives true, and a mobile one gives false.
                            boolean isWifi = connectivity.getType() != ConnectivityManager.TYPE_MOBILE;
                            getView().stopDownlaodNetWork(isWifi);
                        }
                    });
            addSubscription(subscWifiDownload);

        }
    }

    @Override
    public void stopListenEvent() {
        subscWifiDownload.unsubscribe();
    }

    @Override
    public void requestCourseInfo(long courseId) {
        // Errors go to showErrorMessage with the API message, and a successful response is passed
        // whole to updateCourseDetial.
        subscriptionDownloadCourse = CourseApi.getCourseDetail(courseId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CourseDetail>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(CourseDetail data) {
                        getView().updateCourseDetial(data);
                    }

                });
        addSubscription(subscriptionDownloadCourse);
    }
}
