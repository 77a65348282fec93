/*
 * Declares the presenter and view pair for the teacher tab: the presenter receives a teacher list
 * through setTeachers, and the view shows it through uodateTeachers.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.morecontent;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.List;

public class MoreContentTeacherContract implements BaseContract {
    interface Presenter extends BaseContract.Presenter{
        //设置老师数据
        void  setTeachers(List<Teacher> teacherLists);
    }

    interface View extends BaseContract.View{
        void uodateTeachers(List<Teacher> teacherLists);
    }
}
