/*
 * Fetches a group's sign-in ranking through GroupApi and forwards either the data or the error
 * message to the view, with a loading view shown while the request runs.
 */
package com.valrevio.kdtk.main.body.sign;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.SignRankList;
import com.valrevio.kdtk.main.network.GroupApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SignRankListpresenter extends BasePresenter<SignRankListContract.View>
        implements SignRankListContract.Presenter {
    private Subscription subSignRank; //签到排行榜数据

    @Override
    public void requestSignRankList(int groupId) {
        // doOnSubscribe shows the loading view, and doOnTerminate hides it after either completion
        // or error, so it never stays up. subscribeOn makes the subscription happen on the Android
        // main thread.
        subSignRank = GroupApi.getSignRankList(groupId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SignRankList>() {
                    @Override
                    protected void error(String errorMessage, Throwable throwable) {
                        getView().updateFail(errorMessage);
                    }

                    @Override
                    protected void success(SignRankList data) {
                        getView().updateSignData(data);
                    }
                });
        addSubscription(subSignRank);
    }

}
