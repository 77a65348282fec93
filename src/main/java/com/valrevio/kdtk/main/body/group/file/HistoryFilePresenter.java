/*
 * Fetches a group's files filtered by name, 20 per page, and keeps every loaded page in one list
 * that it hands to the view after each success. A refresh cancels the running request and starts
 * over at page 1 with the given name. A load-more is skipped while RxUtils.checkSubscribing
 * reports the last request as still subscribing; otherwise it asks for the next page. A failure
 * restores the page number captured at the start.
 */
package com.valrevio.kdtk.main.body.group.file;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.HistoryFile;
import com.valrevio.kdtk.main.network.GroupApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HistoryFilePresenter extends BasePresenter<HistoryFileContract.View> implements HistoryFileContract.Presenter {
    private Subscription subsFile;
    /**
     * The same instance goes to the view every time. After the first refresh the adapter holds it,
     * so the addAll below is what grows the displayed list.
     */
    private List<HistoryFile> historyFileLists=new ArrayList<>();
    private int page=1;
    @Override
    public void requestFile(boolean isRefresh, int groupId, String name) {
        // For example, after a refresh page is 1 and a load-more moves it to 2. If that fails,
        // page returns to 1 and the next load-more asks for 2 again.
        final int lastPage = page;
        if (isRefresh) {
            if (RxUtils.checkSubscribing(subsFile)) {
                subsFile.unsubscribe();
            }
            page = 1;
        } else {
            if (RxUtils.checkSubscribing(subsFile)) {
                return;
            }
            page++;
        }
        subsFile =
                GroupApi.getHistoryFile(page, 20, groupId, name)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<List<HistoryFile>>() {
                            @Override
                            protected void error(String msg, Throwable e) {
                                page = lastPage;
                                getView().updaterRequestFail(isRefresh, msg);
                            }

                            @Override
                            protected void success(List<HistoryFile> data) {
                                // On a refresh the collected list is emptied first, so a new
                                // search replaces the old results instead of appending to them.
                                if (isRefresh) {
                                    historyFileLists.clear();
                                }
                                historyFileLists.addAll(data);
                                getView().updateFile(isRefresh, historyFileLists, data.size());
                            }
                        });
        addSubscription(subsFile);
    }
}
