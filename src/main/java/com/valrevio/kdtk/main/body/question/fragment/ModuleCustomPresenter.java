/*
 * Sends three unlock requests through QuestionsApi and reports each result to the
 * ModuleCustomContract view. Every method follows one pattern: show loading on subscribe, hide it
 * on terminate (after success or error), send a failure to the view and a success to its matching
 * callback, then register the subscription with addSubscription.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ModuleCustomPresenter extends BaseModuleNewPresenter<ModuleCustomContract.View> implements ModuleCustomContract.Presenter {
    private static final String TAG = "BaseModuleNewPresenter";
    private Subscription subFreeUnlock;
    private Subscription subUnLockShare;
    private Subscription subunLockOrder;


    public ModuleCustomPresenter() {
    }

    @Override
    public void unLockShare(int id) {
        // Each call replaces this field with the new subscription. subscribeOn the main thread
        // makes the subscription, and so the loading-view call in doOnSubscribe, happen on the
        // main thread.
        subUnLockShare = QuestionsApi.shareUnlock(id)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> {
                    getView().hideLoadingView(false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // Share-unlock failures are shown as a toast, not through
                        // showErrorMessage.
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(Object data) {
                        getView().shwoShareSuss();
                    }
                });
        addSubscription(subUnLockShare);
    }

    @Override
    public void unLockOrder(int id) {
        // Same flow as unLockShare against the order-unlock endpoint; success goes to
        // shwoOrderSuss.
        subunLockOrder = QuestionsApi.unlockOrder(id)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> {
                    getView().hideLoadingView(false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(Object data) {
                        getView().shwoOrderSuss();
                    }
                });
        addSubscription(subunLockOrder);
    }

    @Override
    public void freeUnlock(int id,int position) {
        // The position is captured by the callback and returned unchanged, so the view can update
        // the row that asked for the unlock.
        subFreeUnlock = QuestionsApi.doFreeUnlock(id)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> {
                    getView().hideLoadingView(false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // Unlike the other two unlocks, failures here go to showErrorMessage.
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(Object data) {
                        getView().freeUnlockSucc(position);
                    }
                });
        addSubscription(subFreeUnlock);
    }
}
