/*
 * Loads the user's collected courses in pages of 20 and keeps every loaded page in courseLists,
 * which the view receives whole along with the size of the newest page. A refresh cancels any
 * running request and restarts at page 1. A load-more is dropped while a request is running and
 * otherwise asks for the next page. Item clicks are resolved against the same courseLists.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.CollectCourse;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ClassesPresenter extends BasePresenter<ClassesContract.View> implements ClassesContract.Presneter {

    /**
     * Number of the last page requested. It is rolled back when a load-more fails, so a failed
     * page 3 leaves it at 2 and the next load-more asks for 3 again.
     */
    int page = 1;
    /** 收藏课程Subscription **/
    private Subscription collectClassSubs;
    private List<CollectCourse> courseLists = new ArrayList<>();


    @Override
    public void requestCollectClass(boolean isRefresh){
        ClassesContract.View view = getView();
        if (view == null){
            return;
        }
        // Logged-out users are sent to the login view and no request is made.
        if (!UserLoginComponent.isLoggedIn(getActivity())){
            UserLoginComponent.gotoLoginView(view);
            return;
        }


        if (isRefresh){
            if (RxUtils.checkSubscribing(collectClassSubs)){
                collectClassSubs.unsubscribe();
            }
            page = 1;
        }else{
            if (RxUtils.checkSubscribing(collectClassSubs)){
                return;
            }
            page++;
        }

        collectClassSubs  = UserApi.getCollectClass(3,page,20)
                .doOnSubscribe(()-> getView().showLoadingView())
                .doOnTerminate(()->getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread()) //在主线程里执行
                .subscribe(new ApiSubscriber<List<CollectCourse>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (!isRefresh) {
                            page--;
                        }
                        if (isViewAttached()) {
                            getView().updateCollectFail(isRefresh,msg);
                        }
                    }

                    @Override
                    protected void success(List<CollectCourse> data) {
                        if (isRefresh) {
                            courseLists.clear();
                        }
                        courseLists.addAll(data);
                        // For example, after a refresh of 20 and a load-more of 7, the view gets
                        // 27 items and newItemNum 7.
                        getView().updateCollectClass(isRefresh,courseLists, data.size());
                    }

                });
        addSubscription(collectClassSubs);
    }

    @Override
    public void courseClicked(int position) {

        if (ValueUtils.checkListItemExistAndNotNull(courseLists,position) && isViewAttached()){
            getView().gotoCourseDetail(courseLists.get(position));
        }
    }

}
