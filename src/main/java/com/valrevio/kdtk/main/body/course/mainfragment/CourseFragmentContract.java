/*
 * Pairs the course tab view's refresh with the presenter's init on the base contract.
 */
package com.valrevio.kdtk.main.body.course.mainfragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

interface CourseFragmentContract extends BaseContract {
    interface View extends BaseContract.View {

        void refresh();
    }

    interface Presenter extends BaseContract.Presenter {
        void init();
    }
}
