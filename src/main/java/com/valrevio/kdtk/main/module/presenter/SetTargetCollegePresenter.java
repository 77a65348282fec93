/*
 * Loads the province list and, for a chosen college code, that college's academy list for the
 * target-college screen, pushing each result into the view. Both requests follow one pattern. They
 * show the loading view on subscribe and hide it on termination, toast the error message on
 * failure, and hand the list to a view update on success. Each subscription is kept in a field and
 * passed to the base presenter's addSubscription.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ApplyAcademy;
import com.valrevio.kdtk.main.model.ApplyAllProvince;
import com.valrevio.kdtk.main.module.contract.SetTargetCollegeContract;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SetTargetCollegePresenter extends BasePresenter<SetTargetCollegeContract.View> implements SetTargetCollegeContract.Presenter {
    private Subscription allProvinceSubs;
    private Subscription academySubs;

    @Override
    public void requestApllyAllProvince() {
        // Hiding the loader in doOnTerminate closes it on both the success and the error path.
        // Each call reassigns allProvinceSubs without unsubscribing an earlier one.
        allProvinceSubs = QuestionsApi.applyAllProvince()
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ArrayList<ApplyAllProvince>>() {

                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(ArrayList<ApplyAllProvince> data) {
                        // The whole province list goes to the view in one call, as received.
                        getView().updateApplyAllProvince(data);
                    }
                });
        addSubscription(allProvinceSubs);

    }

    @Override
    public void requestApllyAcademy(String collegeCode) {
        // collegeCode is sent to the API unchanged; the resulting academy list goes to
        // updateApplyAcademy, not the province update.
        academySubs = QuestionsApi.applyAcademy(collegeCode)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ArrayList<ApplyAcademy>>() {

                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(ArrayList<ApplyAcademy> data) {
                        getView().updateApplyAcademy(data);
                    }
                });
        addSubscription(academySubs);

    }
}
