/*
 * Drives the collected-knowledge-point screen: it listens on the RxBus for CollectEditEvent to
 * show or hide delete controls, loads the collected list a page at a time, and deletes items by
 * id. Paging state lives in page, collectSubjectPointLists and subsCollectSubject, which are
 * shared across calls. A refresh restarts at page 1 and replaces the list, while a load-more
 * appends the next page to it. Each response hands the view the whole accumulated list plus the
 * count of new items.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.CollectSubjectPoint;
import com.valrevio.kdtk.main.model.event.CollectEditEvent;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SubjectPresenter extends BasePresenter<SubjectContract.View> implements SubjectContract.Presneter {
    /**
     * The in-flight list request, checked to drop overlapping load-mores and cancelled when a
     * refresh starts.
     */
    private Subscription subsCollectSubject;
    private Subscription rxBusSubs;
    private Subscription deleteSubs;
    /**
     * Number of the page most recently requested; reset to 1 on refresh and incremented before
     * each load-more.
     */
    int page = 1;
    /**
     * All items loaded so far across pages; the same list object is passed to the view on every
     * success.
     */
    private List<CollectSubjectPoint> collectSubjectPointLists = new ArrayList<>();
    @Override
    public void listenEvent() {
        // Drops any earlier listener so repeated calls do not stack several handlers for the same
        // event.
        if (RxUtils.checkSubscribing(rxBusSubs)) {
            rxBusSubs.unsubscribe();
        }
        rxBusSubs = RxBus.getDefault().toObservable(CollectEditEvent.class)
                .subscribe(new RxBusSubscriber<CollectEditEvent>() {
                    @Override
                    protected void onEvent(CollectEditEvent collectEditEvent) {
                       // "1" shows the delete controls and "2" hides them; any other value is
                       // ignored.
                       if(collectEditEvent.getIsEdit().equals("1")){
                            getView().showDelete(collectEditEvent);
                       }else if (collectEditEvent.getIsEdit().equals("2")){
                           getView().hidDelete(collectEditEvent);
                       }
                    }
                });
        addSubscription(rxBusSubs);
    }

    /**
     * 停止事件监听
     */
    @Override
    public void stopListenEvent() {
       // Expects listenEvent to have run first, since rxBusSubs is only assigned there.
       rxBusSubs.unsubscribe();
    }



    /**
     * 我的收藏知识点列表
     */
    public void requestCollectSubject(final boolean isRefresh) {
        final SubjectContract.View view = getView();
        if (view == null) return;
        // When the user is not logged in, the login view is opened and no request is made.
        if (!UserLoginComponent.isLoggedIn(getActivity())) {//登录
            UserLoginComponent.gotoLoginView(view);
            return;
        }
        // Refresh cancels a running request and restarts at page 1; load-more is ignored while a
        // request is running, otherwise it moves on, e.g. page 2 becomes 3.
        if (isRefresh) {
            if (RxUtils.checkSubscribing(subsCollectSubject)) {
                subsCollectSubject.unsubscribe();
            }
            page = 1;
        } else {
            if (RxUtils.checkSubscribing(subsCollectSubject)) return;
            page++;
        }
        // Requests page `page` with 20 items per page; the loading view is shown on subscribe and
        // hidden when the request ends either way.
        subsCollectSubject = UserApi.getCollectSubject(1,page,20)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<CollectSubjectPoint>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // The failure is reported only while a view is still attached.
                        if (isViewAttached()) {
                            getView().updateCollectFail(isRefresh, msg);
                        }
                    }

                    @Override
                    protected void success(List<CollectSubjectPoint> data) {
                        // Clearing only on refresh makes the list hold just the first page; e.g.
                        // 20 held plus 7 new gives 27 items with newItemNum 7.
                        if (isRefresh) {
                            collectSubjectPointLists.clear();
                        }
                        collectSubjectPointLists.addAll(data);
                        getView().updateCollectSubject(isRefresh,collectSubjectPointLists, data.size());
                    }
                });
        addSubscription(subsCollectSubject);
    }



    /**
     * 删除知识点
     */
    @Override
    public void deleteCollectSubject(String ids) {
        // ids is passed to the API as given; collectSubjectPointLists is not changed here, only
        // deleteSucc is called on the view.
        deleteSubs = UserApi.deleteCollect(ids)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(Object data) {
                     getView().deleteSucc();
                    }
                });
        addSubscription(deleteSubs);
    }


}
