/*
 * Declares the contract between the address screen and its presenter. The presenter calls the View
 * methods to refill the list, toggle edit mode, open the new or edit screen, or return a chosen
 * address. The view calls the Presenter methods for user taps, keyed by list position, and for
 * results coming back from the add and edit screens.
 */
package com.valrevio.kdtk.main.body.course.order.manageaddress;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Address;

import java.util.List;

@Deprecated
interface ManageAddressContract extends BaseContract {

  interface View extends BaseContract.View {

    void updateAddresses(List<Address> allItems);

    void updateIsEdit(boolean isEdit);

    void gotoNewAddressActivity();

    void gotoEditAddressActivity(Address addressToEdit);

    void setResultAddress(Address address);

  }

  interface Presenter extends BaseContract.Presenter {

    void requestAddresses();

    void clickedIsEdit();

    void clickedNewAddress();

    void clickedAddressItem(int modelListPosition);

    void clickedEditItem(int modelListPosition);

    void clickedDeleteItem(int modelListPosition);

    void clickedSetAsDefault(int modelListPosition);

    void resultFromAddAddress();

    void resultFromEditAddress();

  }

}
