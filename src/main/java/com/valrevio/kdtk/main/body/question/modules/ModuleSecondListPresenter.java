/*
 * Fetches the second-level modules under a parent id and passes them to updateModuleSecondList. It
 * shows the loading view on subscribe and hides it when the stream ends.
 */
package com.valrevio.kdtk.main.body.question.modules;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ModuleSecondModel;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ModuleSecondListPresenter
        extends BasePresenter<ModuleSecondListContract.View>
                implements ModuleSecondListContract.Presenter {

    private Subscription subscModuleSecond ;
    @Override
    public void requestModuleSecondList(int parentId) {
        subscModuleSecond = QuestionsApi.getSecondModuleList(parentId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ModuleSecondModel>>() {
                    @Override
                    protected void error(String errCode, Throwable error) {
                        // Unlike the module-list presenter, failures go to showErrorMessage rather
                        // than a toast.
                        getView().showErrorMessage(errCode);
                    }

                    @Override
                    protected void success(List<ModuleSecondModel> data) {
                        getView().updateModuleSecondList(data);
                    }
                });
        addSubscription(subscModuleSecond);
    }


}
