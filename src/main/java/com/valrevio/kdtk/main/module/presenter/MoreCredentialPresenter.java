/*
 * Drives a three-level certificate filter of area, section and subject, plus the certificate list
 * the chosen filter selects. Each of the three filter lists gets a first entry named 全部 with id 0,
 * which lines up with the id value 0 the certificate request takes for that level. Section and
 * subject results carry back the column positions passed in, so the view can tell which selection
 * they answer. Only the certificate list request shows and hides the loading view.
 */
package com.valrevio.kdtk.main.module.presenter;

import android.util.Log;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.module.contract.MoreCredentialContract;
import com.valrevio.kdtk.main.module.model.MoreQuestionBank;
import com.valrevio.kdtk.main.module.model.RecruitArea;
import com.valrevio.kdtk.main.module.model.RecruitSection;
import com.valrevio.kdtk.main.module.model.RecruitSubject;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MoreCredentialPresenter extends BasePresenter<MoreCredentialContract.View> implements MoreCredentialContract.Presenter {

    private Subscription subMoreCredencial;
    private Subscription subMoreCredencialArea;
    private Subscription subMoreCredencialSection;
    private Subscription subMoreCredencialSubject;

    /**
     * 获取更多证书
     *
     * @param areaId    0全部
     * @param sectionId 0全部
     * @param subjectId 0全部
     */
    @Override
    public void requestMoreCredential(int type, int areaId, int sectionId, int subjectId) {
        // The type and three ids are passed straight to the server request; the list it returns
        // goes to the view unchanged.
        subMoreCredencial = QuestionsApi.moreCredencial(type, areaId, sectionId, subjectId).doOnSubscribe(() -> {
            getView().showLoadingView(); //这样写表示显示菊花
        }).doOnTerminate(() -> {
            getView().hideLoadingView(false);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<MoreQuestionBank>>() {
            @Override
            protected void error(String msg, Throwable e) {

            }

            @Override
            protected void success(List<MoreQuestionBank> moreQuestionBanks) {
                getView().showMoreCredential(moreQuestionBanks);
            }
        });
        addSubscription(subMoreCredencial);
    }

    /**
     * 获取更多证书地区
     */
    @Override
    public void requestMoreCredentialArea(int type) {
        // The map step runs on each delivered list before the subscriber sees it, inserting the
        // all entry at index 0; for example, a server list of areas with ids 5 and 7 reaches the
        // view as ids 0, 5, 7, so the first row selects everything.
        subMoreCredencialArea = QuestionsApi.moreCredencialArea(type).subscribeOn(AndroidSchedulers.mainThread()).map(new Func1<List<RecruitArea>, List<RecruitArea>>() {
            @Override
            public List<RecruitArea> call(List<RecruitArea> recruitAreas) {
                RecruitArea recruitArea = new RecruitArea();
                recruitArea.setId(0);
                recruitArea.setName("全部");
                // add at index 0 changes the delivered list in place, shifting every server entry
                // one position down.
                recruitAreas.add(0, recruitArea);
                return recruitAreas;
            }
        }).subscribe(new ApiSubscriber<List<RecruitArea>>() {

            @Override
            protected void error(String msg, Throwable e) {
                Log.i("error", "msg");
            }

            @Override
            protected void success(List<RecruitArea> areas) {
                getView().showMoreCredentialArea(areas);
            }
        });
        addSubscription(subMoreCredencialArea);
    }

    /**
     * 获取更多证书方向
     *
     * @param areaId 地区id
     */
    @Override
    public void requestMoreCredentialSection(int areaId,int leftPosition, int type) {
        // leftPosition is not sent to the server; it is only handed back to the view on success or
        // failure.
        subMoreCredencialSection = QuestionsApi.moreCredencialSection(
                areaId, type).subscribeOn(AndroidSchedulers.mainThread()).map(new Func1<List<RecruitSection>, List<RecruitSection>>() {
            @Override
            public List<RecruitSection> call(List<RecruitSection> recruitSections) {
                RecruitSection recruitSection = new RecruitSection();
                recruitSection.setId(0);
                recruitSection.setName("全部");
                recruitSections.add(0, recruitSection);
                return recruitSections;
            }
        }).subscribe(new ApiSubscriber<List<RecruitSection>>() {
            @Override
            protected void error(String msg, Throwable e) {
                Log.i("error", "msg");
                // Failure is reported with the same left position so the view knows which area
                // selection failed.
                getView().showSectionsFail(leftPosition);
            }

            @Override
            protected void success(List<RecruitSection> sections) {
                getView().showMoreCredentialSection(sections,leftPosition);
            }
        });
        addSubscription(subMoreCredencialSection);
    }

    /**
     * 更多证书科目
     *
     * @param sectionId 方向id
     */
    @Override
    public void requestMoreCredentialSubject(int sectionId, int leftPosition, int middlePosition,int type) {
        // Both leftPosition and middlePosition are carried through unchanged to the view,
        // identifying the area and section selection this subject list belongs to.
        subMoreCredencialSubject = QuestionsApi.moreCredencialSubject(
                sectionId, type).subscribeOn(AndroidSchedulers.mainThread()).map(new Func1<List<RecruitSubject>, List<RecruitSubject>>() {
            @Override
            public List<RecruitSubject> call(List<RecruitSubject> recruitSubjects) {
                // Same prepend as for areas and sections: an id 0 entry named 全部 heads the subject
                // list.
                RecruitSubject recruitSubject = new RecruitSubject();
                recruitSubject.setId(0);
                recruitSubject.setName("全部");
                recruitSubjects.add(0, recruitSubject);
                return recruitSubjects;
            }
        }).subscribe(new ApiSubscriber<List<RecruitSubject>>() {
            @Override
            protected void error(String msg, Throwable e) {
                Log.i("error", "msg");
            }

            @Override
            protected void success(List<RecruitSubject> subjects) {
                getView().showMoreCredentialSubject(subjects,leftPosition,middlePosition);
            }
        });
        addSubscription(subMoreCredencialSubject);
    }
}
