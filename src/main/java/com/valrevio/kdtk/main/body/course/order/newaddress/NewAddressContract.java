package com.valrevio.kdtk.main.body.course.order.newaddress;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

/**
 * 新建/编辑收货地址
 */
interface NewAddressContract extends BaseContract {

    interface View extends BaseContract.View {

        /**
         * The address was saved on the server.
         */
        void saveSuccess();
    }

    interface Presenter extends BaseContract.Presenter {

        /**
         * id 0 saves a new address, any other id changes that address.
         */
        void saveAddress(long id, String contactName, String contactPhone, String area, String address,
                         boolean isDefault);
    }
}
