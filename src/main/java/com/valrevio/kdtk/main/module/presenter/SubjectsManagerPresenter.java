/*
 * Builds the subject-management list by zipping two requests, the user's selected subjects and the
 * grouped popular-subject catalogue. The result is one flat list of typed MultipleItem rows, where
 * header rows get span 3 and subject cells span 1. The zip is subscribed on the io scheduler and
 * observed on the main thread. There the view receives the selected subjects alone and then the
 * combined list. saveCustome sends a code string and passes the returned string to the view.
 * zipDatas and selDatas are shared between the zip function and the success callback.
 */
package com.valrevio.kdtk.main.module.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.model.SelectSubjectModel;
import com.valrevio.kdtk.main.model.SelectedSubjectModel;
import com.valrevio.kdtk.main.model.Subject;
import com.valrevio.kdtk.main.module.contract.SubjectsManagerContract;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SubjectsManagerPresenter extends BasePresenter<SubjectsManagerContract.View> implements SubjectsManagerContract.Presenter {

    /**
     * Log tag used when a save returns its code.
     */
    public static final String TAG = "SubjectsManager";
    private Subscription subjectsSubs;
    private Subscription subSaveSelects;
    /**
     * Reused across requests: the zip function clears and refills this one list and returns it, so
     * the view receives the same instance on every load.
     */
    List<MultipleItem> zipDatas = new ArrayList<>();
    /**
     * Written in the zip function and read in success, which runs after it for the same emission.
     */
    List<Subject> selDatas = new ArrayList<>();

    @Override
    public void requestZipData() {
        // Cancels a load still in flight, so an older response cannot overwrite the list from a
        // newer request.
        if (RxUtils.checkSubscribing(subjectsSubs)) {
            subjectsSubs.unsubscribe();
        }
        Observable<List<MultipleItem>> customeSubjects = getCustomeList();

        Observable<List<Subject>> selSubjects = getSelectedList();

        // zip pairs one emission from each source; if either request fails, the error callback
        // runs and no list is built. Row order is the selected header, every selected subject,
        // then the catalogue rows. Example: 2 selected subjects and 1 category of 3 subjects give
        // 1 + 2 + 1 (footer) + 1 (popular header) + 1 (category header) + 3 = 9 rows.
        subjectsSubs = Observable.zip(customeSubjects, selSubjects,
                new Func2<List<MultipleItem>, List<Subject>, List<MultipleItem>>() {
                    @Override
                    public List<MultipleItem> call(List<MultipleItem> customSubjects, List<Subject> selSubjects) {
                        selDatas = selSubjects;
                        zipDatas.clear();
                        MultipleItem header1 = new MultipleItem<>(4, "已添加科目(最多添加8门)");
                        // Headers take span 3 and subject cells span 1.
                        header1.setSpanSize(3);
                        zipDatas.add(header1);
                        // Subject rows go straight into the MultipleItem list because Subject is a
                        // MultipleItem subtype.
                        zipDatas.addAll(selSubjects);
                        zipDatas.addAll(customSubjects);
                        return zipDatas;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<MultipleItem>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<MultipleItem> data) {
                        // selDatas here holds the selected list from the same zip run that
                        // produced data.
                        getView().updateSelectList(selDatas);
                        getView().updateZipSelectList(data);
                    }
                });
        addSubscription(subjectsSubs);
    }

    @Override
    public void saveCustome(String codes) {
        // codes is forwarded as is. On success the returned string goes to notifyData and is
        // logged; on failure a fixed debug toast is shown and the server message is not used.
        subSaveSelects = QuestionsApi.saveCustome(codes)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        ToastUtil.ShortToast("debugMessage：保存科目失败", true);
                    }

                    @Override
                    protected void success(String data) {
                        getView().notifyData(data);
                        Log.i(TAG, "code:" + data);
                    }
                });
        addSubscription(subSaveSelects);
    }

    @NonNull
    private Observable<List<Subject>> getSelectedList() {
        // Maps the selection response to its applies list and returns that same list after
        // mutating its items.
        return QuestionsApi.getMySelectSubjet()
                .map(new Func1<SelectedSubjectModel, List<Subject>>() {
                    @Override
                    public List<Subject> call(SelectedSubjectModel selectSubjectModels) {
                        List<Subject> applies;
                        // A null model or null applies yields an empty list, so zip still receives
                        // a value and the combined list is built.
                        if (selectSubjectModels != null && selectSubjectModels.getApplies() != null) {
                            for (Subject selSubject : selectSubjectModels.getApplies()) {
                                selSubject.setSpanSize(1);
                                // Status 1 and type 13 set these apart from catalogue subjects,
                                // which get status 0 and type 14.
                                selSubject.setStatus(1);
                                selSubject.setItemType(13);
                            }
                            applies = selectSubjectModels.getApplies();
                        } else {
                            applies = new ArrayList<>();
                        }
                        return applies;
                    }
                });
    }

    @NonNull
    private Observable<List<MultipleItem>> getCustomeList() {
        // Builds the catalogue rows. The first is always a type-7 row with span 3. When the
        // response is non-empty, a type-4 popular header follows, then a type-8 header for each
        // category with that category's subjects after it.
        return QuestionsApi.getMyCustomeList()
                .map(new Func1<List<SelectSubjectModel>, List<MultipleItem>>() {
                    @Override
                    public List<MultipleItem> call(List<SelectSubjectModel> selectSubjects) {
                        List<MultipleItem> multipleItems = new ArrayList<>();
                        // Despite its name, this row is the first element here, and in the zipped
                        // list it sits right after the selected subjects.
                        MultipleItem footer = new MultipleItem<>(7, "根据院校专业选择科目");
                        footer.setSpanSize(3);
                        multipleItems.add(footer);
                        if (selectSubjects != null && !selectSubjects.isEmpty()) {
                            //热门科目标题
                            MultipleItem header2 = new MultipleItem<>(4, "热门科目");
                            header2.setSpanSize(3);
                            multipleItems.add(header2);
                            for (int i = 0; i < selectSubjects.size(); i++) {
                                //分类组头，其后是该分类下的科目
                                MultipleItem classifyHeader1 = new MultipleItem<>(8, selectSubjects.get(i).getCategoryName());
                                classifyHeader1.setSpanSize(3);
                                multipleItems.add(classifyHeader1);

                                List<Subject> subjects = selectSubjects.get(i).getSubjects();
                                // A category whose subjects list is null still gets its header
                                // row, with no cells under it.
                                if (subjects != null) {
                                    for (Subject subject : subjects) {
                                        subject.setSpanSize(1);
                                        subject.setStatus(0);
                                        subject.setItemType(14);
                                    }
                                    multipleItems.addAll(subjects);
                                }
                            }
                        } else {
                            // For a null or empty response a toast is shown and only the type-7
                            // row is returned.
                            ToastUtil.ShortToast("热门科目数据为空", false);
                        }
                        return multipleItems;
                    }
                });
    }

}
