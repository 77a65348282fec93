/*
 * Serves the web view screen by fetching page addresses from the network and forwarding
 * WebViewEvent posts from the app bus to the view. requestLinkUrl and requestPostgraduate each
 * subscribe to an API call. They pass the result to updateLinkUrl or updatePostgraduate, or the
 * error text to showErrorMessage. The activity pairs listenEvent with its resume and
 * stopListenEvent with its destroy, so one bus subscription at most calls loadWebView.
 */
package com.valrevio.kdtk.main.body.webview;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.PostgraduateDaily;
import com.valrevio.kdtk.main.model.event.WebViewEvent;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WebViewPresenter extends BasePresenter<WebViewContract.View> implements WebViewContract.Presenter {
    private Subscription subPostgraduate;
    private Subscription subAppContent;
    private Subscription rxBusSubs;

    public WebViewPresenter() {
    }

    @Override
    public void listenEvent() {
        // Drops any live subscription first, so repeated calls (one per resume) leave exactly one
        // listener.
        if (RxUtils.checkSubscribing(rxBusSubs)) {
            rxBusSubs.unsubscribe();
        }
        rxBusSubs = RxBus.getDefault().toObservable(WebViewEvent.class)
                .subscribe(new RxBusSubscriber<WebViewEvent>() {
                    @Override
                    protected void onEvent(WebViewEvent webViewEvent) {
                        getView().loadWebView(webViewEvent);
                    }
                });

        addSubscription(rxBusSubs);
    }

    @Override
    public void stopListenEvent() {
        // The null check covers a call made before listenEvent ever ran.
        if (rxBusSubs != null) {
            rxBusSubs.unsubscribe();
        }
    }
    @Override
    public void requestPostgraduate() {
        // On success the daily item goes to updatePostgraduate, which loads its content field as a
        // URL.
        subPostgraduate = QuestionsApi.getPostgraduateDaily()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PostgraduateDaily>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(PostgraduateDaily data) {

                        getView().updatePostgraduate(data);
                    }
                });
        addSubscription(subPostgraduate);

    }

    @Override
    public void requestLinkUrl(int type) {
        // type is the numeric launch type from the activity. The returned AppContent's content is
        // loaded as the page address in updateLinkUrl.
        subAppContent = UserApi.getAppContent(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppContent>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(AppContent data) {
                        getView().updateLinkUrl(data);
                    }
                });
        addSubscription(subAppContent);

    }

}
