/*
 * Pairs the course screen view, which offers refresh, with a presenter offering init.
 */
package com.valrevio.kdtk.main.body.course.newcorpack;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface CourseMainContract extends BaseContract {
	interface View extends BaseContract.View {
		void refresh();
	}

	interface Presenter extends BaseContract.Presenter<View> {
		void init();
	}
}
