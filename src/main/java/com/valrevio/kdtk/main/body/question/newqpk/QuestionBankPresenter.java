/*
 * Drives the question-bank screen by fetching the index and keeping three cascading filter lists:
 * subjects, the chosen subject's tabs and the chosen tab's modules. A click on a higher level
 * refills the lower levels and sends each new list to the view, while the current subject and tab
 * are remembered so that a module click can open a page with all three choices. Each of the
 * remaining methods fires one API call, toasts the error message on failure and hands the result
 * to one view callback. Every subscription created here is passed to addSubscription.
 */
package com.valrevio.kdtk.main.body.question.newqpk;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.IndexModel;
import com.valrevio.kdtk.main.model.NoteModel;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.model.StudySubject;
import com.valrevio.kdtk.main.model.StudyTab;
import com.valrevio.kdtk.main.model.event.IndexEvent;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionBankPresenter extends BasePresenter<QuestionBankContract.View> implements QuestionBankContract.Presenter{

    private List<StudySubject> firstSubjectFilterlists = new ArrayList<>();//第一栏的数据源
    private List<StudyTab> secondSubjectFilterlists = new ArrayList<>();//第二栏科目详情数据源
    private List<StudyModule> thirdSubjectFilterlists = new ArrayList<>();//第三栏数据源
    private IndexModel indexModel;//第一次进入的数据，包含第二，三栏切换的原始数据
    private StudySubject studySubject;//用于携带科目id以及名字
    private StudyTab studyTab;//用于携带科目tab
    private int indexK = 0;//记录筛选点击的是哪个科目
    /**
     * These fields hold the latest subscription of each request. Only subsIndex and rxBusSubs are
     * checked and unsubscribed before being replaced; the other fields are simply overwritten by
     * the next call.
     */
    private Subscription subsIndex;
    private Subscription subsPaper;
    private Subscription subsPreview;

    private Subscription rxBusSubs;
    private Subscription subPape;
    private Subscription subShare;
    private Subscription subTryLook;

    private Subscription subConsult;
    private Subscription subAdver;

    @Override
    public void listenEvent() {
        // If RxUtils.checkSubscribing accepts the old bus subscription, it is unsubscribed first,
        // so repeated calls leave one listener forwarding IndexEvent to the view.
        if (RxUtils.checkSubscribing(rxBusSubs)) {
            rxBusSubs.unsubscribe();
        }

        // Each IndexEvent posted on the default RxBus is passed unchanged to updateIndex.
        rxBusSubs = RxBus.getDefault().toObservable(IndexEvent.class)
                .subscribe(new RxBusSubscriber<IndexEvent>() {
                    @Override
                    protected void onEvent(IndexEvent indexEvent) {
                        getView().updateIndex(indexEvent);
                    }
                });
        addSubscription(rxBusSubs);
    }

    @Override
    public void stopListenEvent() {
        // This unsubscribes whenever the field is set and leaves the field in place, so calling
        // listenEvent again subscribes anew.
        if(rxBusSubs!=null){
            rxBusSubs.unsubscribe();
        }
    }

    @Override
    public void requestFilterItem() {
        // A still-running index request is cancelled so that its late result cannot overwrite the
        // lists built from the newer one.
        if(RxUtils.checkSubscribing(subsIndex)){
            subsIndex.unsubscribe();
        }
        // Because of subscribeOn(mainThread), the showLoadingView call in doOnSubscribe runs on
        // the main thread; doOnTerminate hides the loading view after either success or error.
        subsIndex = QuestionsApi.questionIndex()
                .doOnSubscribe(()->getView().showLoadingView())
                .doOnTerminate(()->getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<IndexModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(IndexModel data) {
                        // The view gets the raw model before the filter levels are derived from
                        // it.
                        getView().updateIndexData(data);
                        indexModel = data;
                        // When there is no first subject, the subject list is emptied and
                        // studySubject is cleared. The return skips the lower levels, so
                        // secondSubjectFilterlists, thirdSubjectFilterlists and studyTab keep
                        // their previous values and are not pushed.
                        if(!ValueUtils.checkListItemExistAndNotNull(indexModel.getSubjects(),0)){
                            firstSubjectFilterlists = new ArrayList<>();
                            getView().updateSubjectList(firstSubjectFilterlists);
                            studySubject = null;
                            return;
                        }else{
                            firstSubjectFilterlists = indexModel.getSubjects();
                            getView().updateSubjectList(firstSubjectFilterlists);
                            studySubject = firstSubjectFilterlists.get(0);
                        }
                        // Defaults cascade from index 0. Example: for subjects [A,B], where A has
                        // tabs [T1,T2] and T1 has modules [M1], the view shows A,B then T1,T2 then
                        // M1, with studySubject=A and studyTab=T1.
                        if (firstSubjectFilterlists.get(0).getStudyTabs() == null||
                                firstSubjectFilterlists.get(0).getStudyTabs().size() == 0) {
                            // When the first subject has no tabs, studyTab is cleared and the
                            // module list is neither reset nor pushed.
                            secondSubjectFilterlists = new ArrayList<>();
                            getView().updateSubjectSecondList(secondSubjectFilterlists);
                            studyTab = null;
                        } else {
                            secondSubjectFilterlists = firstSubjectFilterlists.get(0).getStudyTabs();
                            getView().updateSubjectSecondList(secondSubjectFilterlists);
                            studyTab = secondSubjectFilterlists.get(0);
                            // studyTab stays on the first tab even when that tab's module list is
                            // null or empty.
                            if (secondSubjectFilterlists.get(0).getStudyModules() == null||
                                    secondSubjectFilterlists.get(0).getStudyModules().size() == 0) {
                                thirdSubjectFilterlists = new ArrayList<>();
                                getView().updateSubjectThirdList(thirdSubjectFilterlists);

                            } else {
                                thirdSubjectFilterlists = secondSubjectFilterlists.get(0).getStudyModules();
                                getView().updateSubjectThirdList(thirdSubjectFilterlists);
                            }
                        }

                    }
                });
        addSubscription(subsIndex);
    }

    @Override
    public void subjectListSubjectClicked(int position) {
        indexK = position;
        // When there is no first subject, only the tab list is cleared and pushed; the module list
        // and the remembered subject and tab keep their earlier values.
        if(!ValueUtils.checkListItemExistAndNotNull(firstSubjectFilterlists,0)){
            secondSubjectFilterlists = new ArrayList<>();
            getView().updateSubjectSecondList(secondSubjectFilterlists);
            return;
        }
        // A subject whose tabs are null clears and pushes both lower lists, and in this branch
        // studySubject and studyTab stay on the earlier selection.
        if (firstSubjectFilterlists.get(position).getStudyTabs() == null) {
            secondSubjectFilterlists = new ArrayList<>();
            getView().updateSubjectSecondList(secondSubjectFilterlists);
            thirdSubjectFilterlists = new ArrayList<>();
            getView().updateSubjectThirdList(thirdSubjectFilterlists);
        } else {
            // Example: clicking position 1 (B, with tabs [U1] where U1 has modules [N1,N2]) pushes
            // [U1], sets studySubject=B, then pushes [N1,N2] and sets studyTab=U1.
            secondSubjectFilterlists = firstSubjectFilterlists.get(position).getStudyTabs();
            getView().updateSubjectSecondList(secondSubjectFilterlists);
            studySubject = firstSubjectFilterlists.get(position);
            // studyTab moves to the new subject's first tab only when that tab has a module list;
            // otherwise it keeps pointing at the tab chosen earlier.
            if(!ValueUtils.checkListItemExistAndNotNull(secondSubjectFilterlists,0)){
                thirdSubjectFilterlists = new ArrayList<>();
                getView().updateSubjectThirdList(thirdSubjectFilterlists);
            }else if (secondSubjectFilterlists.get(0).getStudyModules() == null) {
                thirdSubjectFilterlists = new ArrayList<>();
                getView().updateSubjectThirdList(thirdSubjectFilterlists);
            } else {
                thirdSubjectFilterlists = secondSubjectFilterlists.get(0).getStudyModules();
                getView().updateSubjectThirdList(thirdSubjectFilterlists);
                studyTab = secondSubjectFilterlists.get(0);
            }
        }
    }

    @Override
    public void subjectListTabsClicked(int position) {
        // This is the same cascade one level down: the module list follows the clicked tab, and
        // studyTab changes only when that tab's modules are non-null.
        if(!ValueUtils.checkListItemExistAndNotNull(secondSubjectFilterlists,0)){
            thirdSubjectFilterlists = new ArrayList<>();
            getView().updateSubjectThirdList(thirdSubjectFilterlists);
            return;
        }
        if (secondSubjectFilterlists.get(position).getStudyModules() == null) {
            thirdSubjectFilterlists = new ArrayList<>();
            getView().updateSubjectThirdList(thirdSubjectFilterlists);
        } else {
            thirdSubjectFilterlists = secondSubjectFilterlists.get(position).getStudyModules();
            getView().updateSubjectThirdList(thirdSubjectFilterlists);
            studyTab = secondSubjectFilterlists.get(position);
        }
    }

    @Override
    public void sunjectModuleClicked(int position) {
        // A click on a module position that fails the check is ignored without feedback.
        if(!ValueUtils.checkListItemExistAndNotNull(thirdSubjectFilterlists,position)){
            return;
        }
        // goInPage is skipped while no view is attached.
        if (!isViewAttached()) {
            return;
        }
        // The subject and tab passed here can be null after requestFilterItem found no subjects or
        // no tabs.
        getView().goInPage(studySubject,studyTab,thirdSubjectFilterlists.get(position));
    }

    @Override
    public void requestExamInfo(int courseId, int type, Integer channelId) {
        // Unlike requestFilterItem, this does not cancel an earlier paper request; subsPaper just
        // points at the newest one. The loading view is shown and hidden around the call.
        subsPaper = QuestionsApi.createPaper(courseId,type,channelId)
                .doOnSubscribe(()->{getView().showLoadingView();})
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ExamItem>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<ExamItem> data) {

                    }
                });
        addSubscription(subsPaper);
    }

    @Override
    public void requestionPaperInfo(int id) {
        // On success the PaperModel goes straight to updateExamInfo, and on failure the message
        // from ApiSubscriber is toasted.
        subPape = QuestionsApi.getPaperDetial(id).doOnSubscribe(()->{getView().showLoadingView();})
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PaperModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(PaperModel data) {
                        getView().updateExamInfo(data);
                    }
                });
        addSubscription(subPape);
    }

    @Override
    public void shareSuccLock(int id) {
        // The response body is ignored, and any success is reported through shwoShareSuss.
        subShare = QuestionsApi.shareUnlock(id).doOnSubscribe(()->{getView().showLoadingView();})
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(Object data) {
                        getView().shwoShareSuss();
                    }
                });
        addSubscription(subShare);
    }

    @Override
    public void tryTrail(int id) {
        // As with shareSuccLock, the body is discarded and only success or failure reaches the
        // view.
        subTryLook = QuestionsApi.tryTrial(id).doOnSubscribe(()->{getView().showLoadingView();})
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(Object data) {
                        getView().tryTrailSucc();
                    }
                });
        addSubscription(subTryLook);
    }

    @Override
    public void previewNote(int id) {
        // The loading view wraps the call, and the returned NoteModel is handed to
        // previewNoteSucc.
        subsPreview = QuestionsApi.preViewNote(id).doOnSubscribe(()->{getView().showLoadingView();})
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NoteModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(NoteModel data) {
                        getView().previewNoteSucc(data);
                    }
                });
        addSubscription(subsPreview);
    }

    @Override
    public void requestAdvertisement(int positionId) {
        // Advert and consultant requests run without showLoadingView or hideLoadingView, so the
        // view changes only when data arrives or an error is toasted.
        subAdver = QuestionsApi.getAdvertisment(positionId).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Advertisement>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<Advertisement> data) {
                        getView().showAdverisment(data);
                    }
                });
        addSubscription(subAdver);
    }

    @Override
    public void requestConsultant(int subjectId) {
        // This follows the same quiet pattern as requestAdvertisement but goes through GroupApi,
        // keyed by subject id.
        subConsult = GroupApi.getConsultant(subjectId).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ConsultantModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(ConsultantModel data) {
                        getView().showConsultant(data);
                    }
                });
        addSubscription(subConsult);
    }

}
