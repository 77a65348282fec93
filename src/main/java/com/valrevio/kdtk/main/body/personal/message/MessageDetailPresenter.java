/*
 * Loads official notices 20 per page and keeps every loaded page in officialNoticeLists. A refresh
 * cancels any running request, restarts at page 1 and replaces the list. A load-more is skipped
 * while a request runs and otherwise asks for the next page. The whole list and the size of the
 * latest page go to the view.
 */
package com.valrevio.kdtk.main.body.personal.message;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.OfficialNoticeList;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MessageDetailPresenter extends BasePresenter<MessageDetailContract.View>
        implements MessageDetailContract.Presenter {
    private Subscription subscMessageDetail;
    /**
     * Page most recently requested; rolled back when a load-more fails.
     */
    private int page = 1;

    private List<OfficialNoticeList> officialNoticeLists = new ArrayList<>();

    public void requestMessageDetial(boolean isRefresh) {
        if (isRefresh) {
            if (RxUtils.checkSubscribing(subscMessageDetail)) {
                subscMessageDetail.unsubscribe();
            }
            page = 1;
        } else {
            // Overlapping load-mores are dropped instead of being queued.
            if (RxUtils.checkSubscribing(subscMessageDetail)) return;
            page++;
        }
        // No loading view is shown here; progress is left to the adapter's load-more state.
        subscMessageDetail = UserApi.requestMessageDetail(page, 20)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<OfficialNoticeList>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // A failed load-more steps page back, so the retry asks for the same page
                        // again; e.g. page 3 fails, page returns to 2, and the next load-more
                        // requests 3.
                        if (!isRefresh) {
                            page--;
                        }
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(List<OfficialNoticeList> data) {
                        if (isRefresh) {
                            officialNoticeLists.clear();
                        }
                        officialNoticeLists.addAll(data);
                        getView().updateMessageDetailList(isRefresh, officialNoticeLists, data.size());
                    }
                });
        addSubscription(subscMessageDetail);
    }


}
