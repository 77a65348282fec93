/*
 * Loads the complete ApplyAllProvince list from QuestionsApi with no filter argument. A loading
 * view is shown for the duration. The ArrayList result goes straight to the view, or the error
 * text goes to a toast.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ApplyAllProvince;
import com.valrevio.kdtk.main.module.contract.SetTargetAcademyContract;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SetTargetAcademyPresenter extends BasePresenter<SetTargetAcademyContract.View> implements SetTargetAcademyContract.Presenter{


    private Subscription allProvinceSubs;

    @Override
    public void requestApllyAcademy() {
        // doOnTerminate hides the loading view whether the request succeeds or fails.
        allProvinceSubs =QuestionsApi.applyAllProvince()
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ArrayList<ApplyAllProvince>>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(ArrayList<ApplyAllProvince> data) {
                        getView().updateApplyAcademy(data);
                    }
                });
        addSubscription(allProvinceSubs);
    }
}
