package com.valrevio.kdtk.main.body.question.set;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.model.ApplySubject;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.TeacherApplyTarget;
import com.valrevio.kdtk.main.model.TeacherTargetDetial;

import java.util.List;

/**
 * 设置报考目标: the teacher-exam target (教师资格: 学段→学科; 教师招聘: 地区→学段→学科), plus the
 * postgraduate-target and avatar calls SetQuestionPresenter also offers.
 */
public interface SetQuestionContract extends BaseContract {

    interface View extends BaseContract.View {
        /**
         * The saved teacher target, from requestInfo.
         */
        void applcationTeacherDetial(TeacherTargetDetial teacherTargetDetial);

        /**
         * A target list; kind tells which request it answers: 2 sections, 3 subjects by section,
         * 4 areas, 5 sections by area, 6 subjects by area.
         */
        void updateTeacherApplyTarget(List<TeacherApplyTarget> targets, int kind);

        void saveSuccess();

        void startRegisterSuccess();

        void selectApplyCollege(ApplyCollege applyCollege);

        void selectApplyMajor(ApplyMajor applyMajor);

        void updateApplySubject(List<ApplySubject> applySubjects);

        void uploadAvatorSuccess(ImageHead imageHead);

        void uploadAvatorFail(String msg);
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * Sends a logged-out user to login instead.
         */
        void requestInfo();

        void listenEvent();

        void stopEvent();

        void getTeacherSection(int type);

        void getTeacherSubjectBySection(int sectionId, int type);

        void getTeacherArea(int type);

        void getTeacherSectionByArea(int areaId, int type);

        void getTeacherSubjectByArea(int sectionId, int type);

        /**
         * areaId is null for a 教师资格 target.
         */
        void saveTeacherApplication(int type, Integer areaId, String areaName, int sectionId, String sectionName,
                                    int subjectId, String subjectName, String nickName, String avatar);

        void saveSetInfo(String applyYear, int applyTimes, String applyCollegeCode, String applyAcademyName, String applyMajorCode,
                         String applyMajorName, String direction, String subjectCodes, String nickName, String avatar);

        void saveCustome(String codes);

        void requestSubject(String collegeCode, String academyName, String majorCode, String direction);

        void uploadAvator(String path);
    }
}
