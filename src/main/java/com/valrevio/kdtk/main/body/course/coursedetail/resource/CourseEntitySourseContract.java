/*
 * Declares the view and presenter pair for the course-entity resource list. The presenter receives
 * a list through setResource and pushes it to the view through updateChapterList.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.resource;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.CourseEntity;

import java.util.List;

public interface CourseEntitySourseContract extends BaseContract {

    interface View extends BaseContract.View {
        /**
         * Always called with the whole list; a list of size 0 switches the screen to its empty
         * state.
         */
        void updateChapterList(List<CourseEntity> courseEntityLists);
    }
    interface Presenter extends BaseContract.Presenter {

        //获取课程实体资源
        void setResource(List<CourseEntity> courseEntityLists);

    }

}
