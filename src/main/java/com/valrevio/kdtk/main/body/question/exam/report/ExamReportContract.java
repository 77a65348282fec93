/*
 * Declares both sides of the exam report screen: the presenter sends the paper, gift and
 * course-paper requests, and the view receives the resulting report and gift to display.
 */
package com.valrevio.kdtk.main.body.question.exam.report;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.PracticeModel;
import com.valrevio.kdtk.main.model.ReportGift;

public interface ExamReportContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {

        //网络请求
        void requestData(String data);

        void requestGift(int type, int id);

        void coursePaperSubmit(int practiceId, int paperId);
    }

    interface View extends BaseContract.View {

        //更新报告
        public void updateReport(PracticeModel data);

        //更新赠送记录
        public void updateGift(ReportGift data);

    }
}
