/*
 * Pairs the course-resource fragment with its presenter. setResource pushes a whole list to
 * upateResouceList. requestResource fetches one resource and returns it through upateResouce so it
 * can be opened.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.resource;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.CourseSourse;

import java.util.List;

interface CourseResourceContract extends BaseContract {

    interface View extends BaseContract.View {

        void upateResouceList(List<CourseSourse> items);

        void upateResouce(CourseSourse courseSourse);
    }

    interface Presenter extends BaseContract.Presenter {
        void setResource(List<CourseSourse> items);

        /**
         * The fragment passes resourseType as 1 or 2, matching the value of CourseSourse.getType
         * for the tapped item.
         */
        void requestResource(int sourseId,int resourseType);
    }

}
