/*
 * Presenter for the course screen; its init step does no work.
 */
package com.valrevio.kdtk.main.body.course.newcorpack;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;

public class CourseMainPresenter extends BasePresenter<CourseMainContract.View>
		implements CourseMainContract.Presenter {
	@Override
	public void init() {
		
	}
}
