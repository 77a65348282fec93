/*
 * Passes the teacher list from setTeachers unchanged to uodateTeachers, in one call, on the view
 * that getView() returns.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.morecontent;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.List;

public class MoreContentTeacherPresenter extends BasePresenter<MoreContentTeacherContract.View>
   implements MoreContentTeacherContract.Presenter {
    @Override
    public void setTeachers(List<Teacher> teacherLists) {
        getView().uodateTeachers(teacherLists);
    }
}
