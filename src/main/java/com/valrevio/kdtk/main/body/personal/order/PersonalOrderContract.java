/*
 * Pairs a view that shows an order list and a score result with a presenter that loads the list
 * and scores a course by id.
 */
package com.valrevio.kdtk.main.body.personal.order;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Order;

import java.util.List;

public interface PersonalOrderContract extends BaseContract {
    interface View extends BaseContract.View {
        void showOrderList(List<Order> orderLists);

        void showScoreSucc();

    }

    interface Presenter extends BaseContract.Presenter {
        void requestOrderList();

        void scoreCourse(long courseId, int score);
    }
}
