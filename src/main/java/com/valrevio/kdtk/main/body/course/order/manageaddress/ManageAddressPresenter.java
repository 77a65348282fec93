/*
 * Keeps the loaded address list and an edit-mode flag, and drives the view through the contract.
 * Each network call is an RxJava subscription that shows the loading view while it runs and is
 * registered with addSubscription. A list fetch replaces the local list. A delete or set-default
 * updates that local list after success, then pushes it back to the view. Most taps check the edit
 * flag: edit, delete, set-default and add run only in edit mode, and picking an item runs only
 * outside it.
 */
package com.valrevio.kdtk.main.body.course.order.manageaddress;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.model.Address;
import com.valrevio.kdtk.main.network.OrderApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
final class ManageAddressPresenter extends BasePresenter<ManageAddressContract.View> implements ManageAddressContract.Presenter {

  /**
   * Starts empty so position checks fail safely before the first fetch succeeds.
   */
  private List<Address> addresses = new ArrayList<>();
  private boolean isEditMode = false;
  private Subscription addressListSubs;
  private Subscription deleteAddressSubs;
  private Subscription setDefaultSubs;

  @Override public void requestAddresses() {
    // Cancels a list request that is still running, so only the newest response can replace the
    // list.
    if (RxUtils.checkSubscribing(addressListSubs)) {
      addressListSubs.unsubscribe();
    }

    addressListSubs = OrderApi.getAddresses()
        .doOnSubscribe(() -> getView().showLoadingView())
        .doOnTerminate(() -> getView().hideLoadingView(false))
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<List<Address>>() {
          @Override protected void error(String msg, Throwable e) {
            if (isViewAttached()) {
              getView().showErrorMessage(msg);
            }
          }

          @Override protected void success(List<Address> data) {
            addresses = data;
            getView().updateAddresses(addresses);
          }
        });

    addSubscription(addressListSubs);
  }

  @Override public void clickedIsEdit() {
    // The flag flips even when no view is attached; only the view refresh is skipped.
    isEditMode = !isEditMode;
    if (isViewAttached()) {
      getView().updateIsEdit(isEditMode);
    }
  }

  @Override public void clickedNewAddress() {
    if (isEditMode && isViewAttached()) {
      getView().gotoNewAddressActivity();
    }
  }

  /**
   * Each item tap needs the position to hold a non-null entry in the current list, as checked by
   * ValueUtils.checkListItemExistAndNotNull.
   */
  @Override public void clickedAddressItem(int position) {
    if (!isEditMode
        && ValueUtils.checkListItemExistAndNotNull(addresses, position)
        && isViewAttached()) {
      getView().setResultAddress(this.addresses.get(position));
    }
  }

  @Override public void clickedEditItem(int position) {
    if (isEditMode
        && ValueUtils.checkListItemExistAndNotNull(addresses, position)
        && isViewAttached()) {
      getView().gotoEditAddressActivity(this.addresses.get(position));
    }
  }

  @Override public void clickedDeleteItem(int position) {
    // Taps that arrive while a delete is still running are ignored rather than queued or
    // cancelling it.
    if (isEditMode && !RxUtils.checkSubscribing(deleteAddressSubs)) {
      if (ValueUtils.checkListItemExistAndNotNull(addresses, position)) {
        final Address addressToBeDeleted = addresses.get(position);
        deleteAddressSubs = OrderApi.deleteAddress(addressToBeDeleted.getId())
            .doOnSubscribe(() -> getView().showLoadingView())
            .doOnTerminate(() -> getView().hideLoadingView(false))
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiSubscriber<Object>() {
              @Override protected void error(String msg, Throwable e) {
                if (isViewAttached()) {
                  getView().showErrorMessage(msg);
                }
              }

              @Override protected void success(Object data) {
                // Removes the captured object rather than the index, so the position from the tap
                // is not reused after the call returns.
                addresses.remove(addressToBeDeleted);
                getView().updateAddresses(addresses);
              }
            });

        addSubscription(deleteAddressSubs);
      }
    }
  }

  @Override public void clickedSetAsDefault(int position) {
    if (isEditMode) {
      // Unlike delete, a newer set-default tap cancels the earlier request.
      if (RxUtils.checkSubscribing(setDefaultSubs)) {
        setDefaultSubs.unsubscribe();
      }
      if (ValueUtils.checkListItemExistAndNotNull(addresses, position)) {
        final Address addressToBeEdited = addresses.get(position);
        // Flagged before the call so the edited address is sent to the server as the default.
        addressToBeEdited.setDef(true);

        setDefaultSubs = OrderApi.editAddress(addressToBeEdited)
            .doOnSubscribe(() -> getView().showLoadingView())
            .doOnTerminate(() -> getView().hideLoadingView(false))
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiSubscriber<Object>() {
              @Override protected void error(String msg, Throwable e) {
                if (isViewAttached()) {
                  getView().showErrorMessage(msg);
                  // Reload so the local flags match the server again.
                  requestAddresses();
                }
              }

              @Override protected void success(Object data) {
                // Clearing every flag and then setting the chosen one leaves one local default:
                // with three addresses where the second was default, tapping the third leaves only
                // the third marked.
                for (Address address : addresses) {
                  address.setDef(false);
                }
                addressToBeEdited.setDef(true);
                getView().updateAddresses(addresses);
              }
            });

        addSubscription(setDefaultSubs);
      }
    }
  }

  /**
   * Both add and edit results reload the whole list from the server rather than patching it
   * locally.
   */
  @Override public void resultFromAddAddress() {
    requestAddresses();
  }

  @Override public void resultFromEditAddress() {
    requestAddresses();
  }

}
