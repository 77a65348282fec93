/*
 * Loads the user's saved addresses, keeps them in a local list, and routes list clicks either to
 * editing actions or to picking an address, depending on the mode flag. The list returned by the
 * address request replaces the local list. The delete and set-default requests then change that
 * same list in place before it is pushed to the view again. Positions from the view are checked
 * against the current list before any entry is used, and returning from the add or edit screens
 * reloads the whole list from the server.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.model.Address;
import com.valrevio.kdtk.main.module.contract.ManageMyAddressContract;
import com.valrevio.kdtk.main.network.OrderApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class ManageMyAddressPresenter extends BasePresenter<ManageMyAddressContract.View> implements ManageMyAddressContract.Presenter {

    /**
     * Holds the list last delivered by the server; positions passed in by the view index into it.
     */
    private List<Address> addresses = new ArrayList<>();
    private boolean isEditMode = true; // activity mode, edit or choose address

    // request address list
    private Subscription addressListSubs;
    @Override
    public void requestAddresses() {
        // A list request still in progress is unsubscribed first, so the older request no longer
        // replaces the list.
        if (RxUtils.checkSubscribing(addressListSubs)) {
            addressListSubs.unsubscribe();
        }
        addressListSubs = OrderApi.getAddresses().doOnSubscribe(() -> {
            getView().showLoadingView();
        }).doOnTerminate(() -> {
            getView().hideLoadingView(false);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<Address>>() {
            @Override
            protected void error(String msg, Throwable e) {
                if (isViewAttached()) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            protected void success(List<Address> data) {
                addresses = data;
                getView().updateAddresses(addresses);
            }
        });
        addSubscription(addressListSubs);
    }

    @Override
    public void clickedNewAddress() {
        if (isEditMode && isViewAttached()) {
            getView().gotoNewAddressActivity();
        }
    }

    @Override
    public void clickedAddressItem(int position) {
        // An address is picked as the result only outside edit mode and only for a position
        // holding a non-null entry.
        if (!isEditMode && ValueUtils.checkListItemExistAndNotNull(addresses, position) && isViewAttached()) {
            getView().setResultAddress(addresses.get(position));
        }
    }

    @Override
    public void clickedEditItem(int position) {
        if (isEditMode && ValueUtils.checkListItemExistAndNotNull(addresses, position) && isViewAttached()) {
            getView().gotoEditAddressActivity(addresses.get(position));
        }
    }

    // request delete address
    private Subscription deleteAddressSubs;
    @Override
    public void clickedDeleteItem(int position) {
        // A second delete is ignored while one is still in progress, and the position must hold a
        // non-null entry.
        if (isEditMode && !RxUtils.checkSubscribing(deleteAddressSubs) && ValueUtils.checkListItemExistAndNotNull(addresses, position)) {
            // The entry is captured as an object so the success handler removes that address
            // rather than whatever sits at the index when the response arrives.
            final Address addressToBeDeleted = addresses.get(position);
            deleteAddressSubs = OrderApi.deleteAddress(addressToBeDeleted.getId()).doOnSubscribe(() -> {
                getView().showLoadingView();
            }).doOnTerminate(() -> {
                getView().hideLoadingView(false);
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>() {
                @Override
                protected void error(String msg, Throwable e) {
                    if (isViewAttached()) {
                        getView().showErrorMessage(msg);
                    }
                }

                @Override
                protected void success(Object data) {
                    addresses.remove(addressToBeDeleted);
                    getView().updateAddresses(addresses);
                }
            });
            addSubscription(deleteAddressSubs);
        }
    }

    // request edit address as default
    private Subscription setDefaultSubs;
    /**
     * The address most recently marked default ahead of the server's answer, kept so a cancelled
     * request can undo its mark.
     */
    private Address pendingDefaultAddress;
    @Override
    public void clickedSetAsDefault(int position) {
        if (isEditMode) {
            // When a newer tap arrives before the earlier request finishes, the earlier request is
            // cancelled and its optimistic mark removed; for example, tapping B then C leaves B
            // unmarked and C marked while C's request runs.
            if (RxUtils.checkSubscribing(setDefaultSubs)) {
                setDefaultSubs.unsubscribe();
                pendingDefaultAddress.setDef(false);
            }
            if (ValueUtils.checkListItemExistAndNotNull(addresses, position)) {
                final Address addressToBeEdited = addresses.get(position);
                // The flag is set before the object is passed to editAddress, so the request
                // carries it.
                addressToBeEdited.setDef(true);
                pendingDefaultAddress = addressToBeEdited;

                setDefaultSubs = OrderApi.editAddress(addressToBeEdited).doOnSubscribe(() -> {
                    getView().showLoadingView();
                }).doOnTerminate(() -> {
                    getView().hideLoadingView(false);
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()){
                            getView().showErrorMessage(msg);
                            // Reloading from the server replaces the local list, discarding the
                            // optimistic mark.
                            requestAddresses();
                        }
                    }

                    @Override
                    protected void success(Object data) {
                        // Clears every flag, then re-marks the chosen address, so the local list
                        // ends with exactly one default; with A default and B chosen, A becomes
                        // false and B true.
                        Iterator<Address> iterator = addresses.iterator();
                        while (iterator.hasNext()) {
                            Address address = iterator.next();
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

    @Override
    public void resultFromAddAddress() {
        // when result from add address, request for the new and latest address list.
        requestAddresses();
    }

    @Override
    public void resultFromEditAddress() {
        // when finished edit address, request for the new and latest address list.
        requestAddresses();
    }

}
