/*
 * Pairs the practice list view with its presenter. The presenter receives the practice list and
 * the course and pushes them back to the view. Given a practice id, it also fetches that
 * practice's paper card and hands it to updatePapeCard, where the card may be null.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.practrice;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ClassPractice;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.CoursePaperCard;

import java.util.List;

/**
 * 课堂练习契约
 */
public interface ClassPracticeContract extends BaseContract {

  interface View extends BaseContract.View {
    /**
     * 更新练习列表
     *
     * @param classPracticeLists
     * @param course
     */
    void updateClassPractice(List<ClassPractice> classPracticeLists,  CourseDetail course);

    /**
     * 更新试卷信息
     *
     * @param coursePaperCard
     */
    void updatePapeCard(CoursePaperCard coursePaperCard);
  }

  interface Presenter extends BaseContract.Presenter {

    /**
     * 设置练习列表
     *
     * @param record
     * @param course
     */
    void setClassPractice(List<ClassPractice> record ,  CourseDetail course);


    /**
     * 获取试卷信息
     *
     * @param id
     */
    void requestPaperCard(int id );
  }
}
