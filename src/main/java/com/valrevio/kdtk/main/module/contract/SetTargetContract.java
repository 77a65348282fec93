/*
 * Declares the target-setting pair: the Presenter loads current info, requests subjects for a
 * college and major, saves the full form, and starts and stops event listening. The View receives
 * subjects, the ApplicationDetial, a save success notice and the selected college or major.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ApplicationDetial;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.model.ApplySubject;

import java.util.List;

/**
 * Description: 设置大学
 */
public interface SetTargetContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {

        void updateApplySubject(List<ApplySubject> subjects);

        void applcationDetial(ApplicationDetial body);

        void saveSuccess();
        void selectApplyCollege(ApplyCollege body);
        void selectApplyMajor(ApplyMajor body);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestInfo();

        /**
         * Takes four Strings: collegeId, majorId, kind and b, in that order.
         */
        void requestSubject(String collegeId, String majorId, String kind, String b);

        void listenEvent();

        void stopEvent();

        /**
         * Takes ten parameters, all Strings except studyYear, which is an int; scores are passed
         * as Strings, so callers must keep this exact order.
         */
        void saveSetInfo(String edu, int studyYear, String subject1, String score1, String subject2, String score2, String target, String motivation,
                         String purpose, String shortTarget);
    }
}
