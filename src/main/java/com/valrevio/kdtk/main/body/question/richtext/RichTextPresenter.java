/*
 * Loads one material's detail through QuestionsApi.getMaterialDetail and routes the result to the
 * view. A loading view shows on subscribe and hides on terminate. A failure becomes a toast of the
 * error text, and a success goes to updateContent.
 */
package com.valrevio.kdtk.main.body.question.richtext;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.MaterialModel;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 弹力富文本Presenter
 */
public class RichTextPresenter extends BasePresenter<RichTextContract.View> implements RichTextContract.Presenter {

    private Subscription subsRich;

    @Override
    public void requestRichText(int materialId) {
        // The subscription is kept in subsRich and handed to addSubscription of BasePresenter.
        subsRich = QuestionsApi.getMaterialDetail(materialId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MaterialModel>() {
                    @Override
                    protected void error(String errorInfo, Throwable e) {
                        getView().showToast(errorInfo);
                    }

                    @Override
                    protected void success(MaterialModel data) {
                        getView().updateContent(data);
                    }
                });
        addSubscription(subsRich);
    }
}
