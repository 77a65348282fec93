/*
 * Holds the list state for the professional information screen: the accumulated items and the
 * current page number. requestProfessionalInfo resets the page to 1 on a refresh or advances it
 * for load-more, then fetches 20 items. On success it replaces or extends the list and passes the
 * whole list, plus the count of new items, to the view. A failed load-more steps the page back, so
 * the next attempt asks for the same page again. clickProfession indexes this same list by adapter
 * position. updateAppContent fetches content by type and forwards it to the view unchanged.
 */
package com.valrevio.kdtk.main.body.professional;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ProfessionalInformation;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 岗位资料presenter
 */
public class ProfessionalInformationPresenter extends BasePresenter<ProfessionalInformationContract.View> implements ProfessionalInformationContract.Presenter {
    /**
     * 获取岗位资料
     */
    private Subscription subscriptionProfession;
    /**
     * The only copy of the rows across pages. Every update hands this instance to the view, and
     * clickProfession reads from it. The page field below starts at 1 and counts the pages loaded
     * so far.
     */
    private List<ProfessionalInformation> professionalInformationList_ = new ArrayList<>();
    /**
     * 第几页
     */
    private int page = 1;
    private Subscription subsAppContent;

    /**
     * 获取岗位资料列表
     *
     * @param isRefresh  是否刷新页面
     * @param majorCode
     */
    @Override
    public void requestProfessionalInfo(boolean isRefresh, String majorCode) {
        // For example, with page 3 a load-more asks for page 4, and a refresh always asks for page
        // 1.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // The page size of 20 is the value the activity compares newNum against to decide whether
        // more pages exist.
        subscriptionProfession = QuestionsApi.getProfessionInfoList(majorCode, page, 20).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ProfessionalInformation>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // Undoes the increment, so after a failed request for page 4 the page
                        // returns to 3.
                        if (!isRefresh) {
                            page--;
                        }
                        getView().updateProfessionInfoListFailed(isRefresh, msg);
                    }

                    @Override
                    protected void success(List<ProfessionalInformation> data) {
                        // A refresh drops all earlier rows before adding, so 20 old rows plus 12
                        // new ones give 12 rows. A load-more would give 32.
                        if (isRefresh) {
                            professionalInformationList_.clear();
                        }
                        professionalInformationList_.addAll(data);
                        // data.size() becomes newNum. The view uses it to find the inserted range
                        // and to stop load-more below 20.
                        getView().updateProfessionInfo(isRefresh, professionalInformationList_, data.size());
                    }
                });
        addSubscription(subscriptionProfession);
    }

    /**
     * 跳转职业详情
     *
     * @param position
     */
    @Override
    public void clickProfession(int position) {
        // The position must fall inside the accumulated list. ArrayList.get throws for anything
        // outside 0 to size minus 1.
        getView().goProfession(professionalInformationList_.get(position));
    }

    /**
     * 根据type获取不同联系方式或链接
     *
     * @param type
     */
    @Override
    public void updateAppContent(int type) {
        // The type chooses which content the API returns. The result reaches the view unchanged,
        // or an error message is shown.
        subsAppContent = UserApi.getAppContent(type).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppContent>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(AppContent data) {
                        getView().updateAppContent(data);
                    }
                });
        addSubscription(subsAppContent);
    }
}
