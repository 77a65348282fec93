/*
 * Pairs a view that renders an OrderDetail with a presenter that loads one order by its integer
 * id.
 */
package com.valrevio.kdtk.main.body.personal.order;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.OrderDetail;

public interface OrderDetailContract extends BaseContract {

    interface View extends BaseContract.View {
        void updateOrderDetail(OrderDetail order);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestOrderDetail(int id);
    }

}
