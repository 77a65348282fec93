/*
 * Declares the address-management pair: the Presenter receives clicks and return-from-screen
 * notices from the view, and the View receives address lists, a chosen address and calls to open
 * the edit or new-address screens.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Address;

import java.util.List;

/**
 * Description: 我的地址的contract
 */
public interface ManageMyAddressContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {

        void updateAddresses(List<Address> list);

        void setResultAddress(Address result);

        void gotoEditAddressActivity(Address mSelectAddress);

        void gotoNewAddressActivity();
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void clickedNewAddress();

        /**
         * Item clicks pass an int i rather than an Address; Address objects reach the view only
         * through updateAddresses, setResultAddress and gotoEditAddressActivity.
         */
        void clickedAddressItem(int i);

        void resultFromAddAddress();

        void clickedEditItem(int i);

        void requestAddresses();
        void resultFromEditAddress();

        void clickedSetAsDefault(int i);
        void clickedDeleteItem(int i);
    }
}
