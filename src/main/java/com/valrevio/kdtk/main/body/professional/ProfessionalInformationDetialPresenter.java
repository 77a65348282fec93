/*
 * Loads a single professional information detail by id and forwards it to the view. Success calls
 * updateProfesstion, and failure shows the error message. Each request's subscription is handed to
 * the base presenter through addSubscription. No state besides that subscription is kept between
 * calls.
 */
package com.valrevio.kdtk.main.body.professional;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ProfessionalInformationDetial;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 岗位资料
 */
public class ProfessionalInformationDetialPresenter extends BasePresenter<ProfessionalInformationDetialContract.View> implements ProfessionalInformationDetialContract.Presenter {
    private Subscription subscriptionProInfoDeitial;

    /**
     * 根据id请求职业详情详情
     *
     * @param id
     */
    @Override
    public void requestProfessionInfoDetial(int id) {
        // The error and success hooks come from ApiSubscriber, which splits the API result into a
        // message or the parsed data.
        subscriptionProInfoDeitial = QuestionsApi.getProfessionInfoDetial(id).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ProfessionalInformationDetial>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(ProfessionalInformationDetial data) {
                        getView().updateProfesstion(data);
                    }
                });
        // Registers the subscription with BasePresenter so it is tracked with the presenter's
        // others.
        addSubscription(subscriptionProInfoDeitial);
    }
}
