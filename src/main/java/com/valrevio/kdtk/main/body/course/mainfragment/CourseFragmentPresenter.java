/*
 * Course tab presenter; init has an empty body, so calling it does nothing.
 */
package com.valrevio.kdtk.main.body.course.mainfragment;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;

final class CourseFragmentPresenter extends BasePresenter<CourseFragmentContract.View> implements CourseFragmentContract.Presenter {
    @Override
    public void init() {

    }
}
