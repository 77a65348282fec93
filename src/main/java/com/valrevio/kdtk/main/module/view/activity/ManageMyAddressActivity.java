/*
 * Lists the user's addresses through ManageMyAddressPresenter. onCreate sets up the top bar and
 * the list, wires each adapter tap to the presenter, then asks it for addresses. updateAddresses,
 * gotoNewAddressActivity, gotoEditAddressActivity and setResultAddress are the view methods the
 * presenter can call. Results from NewAddressActivity go back to the presenter by request code.
 * addressLists must hold the list the adapter currently shows so that positions resolve correctly.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.ManageAddressAdapter;
import com.valrevio.kdtk.main.body.course.order.newaddress.NewAddressActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.Address;
import com.valrevio.kdtk.main.module.contract.ManageMyAddressContract;
import com.valrevio.kdtk.main.module.presenter.ManageMyAddressPresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

/**
 * 我的收货地址: the current form of the deprecated (final) ManageAddressActivity, on the same layout
 * and adapter, driven by ManageMyAddressPresenter. The list is always editable (new, edit, delete,
 * set default). With type "1" (order confirm) tapping an address returns it as the Parcelable
 * extra "currentAddress" with RESULT_OK; with type "2" (personal centre) the screen only manages.
 */
public class ManageMyAddressActivity extends AppMvpActivity<ManageMyAddressContract.Presenter> implements ManageMyAddressContract.View {

    /**
     * Separate codes tell onActivityResult whether a new address or an edited one came back.
     */
    private static final int REQUEST_NEW_ADDRESS = 101;
    private static final int REQUEST_EDIT_ADDRESS = 102;
    /**
     * Extra key under which the caller reads the chosen Address.
     */
    private static final String RESULT_KEY_ADDRESS = "currentAddress";

    private ManageAddressAdapter adapter;
    /**
     * The list the adapter shows, so tapped positions map to the same entries.
     */
    private List<Address> addressLists;
    /**
     * Replaced in onCreate by the Intent extra. If that extra is missing, type becomes null,
     * "1".equals(null) is false, and the screen runs in management mode.
     */
    private String type = "2";

    /**
     * If the user is not logged in, this opens the login view instead.
     */
    public static void startType(Activity context, String type) {
        // When the user is not logged in, the login view opens and this screen does not.
        if (!UserLoginComponent.isLoggedIn(context)) {
            UserLoginComponent.gotoLoginView(context);
        } else {
            context.startActivity(createIntent(context, type));
        }
    }

    /**
     * As startType, for a caller that wants the picked address back (type "1").
     */
    public static void startForResultType(Activity context, int requestCode, String type) {
        if (!UserLoginComponent.isLoggedIn(context)) {
            UserLoginComponent.gotoLoginView(context);
        } else {
            // The caller gets the picked address in its onActivityResult under this requestCode.
            context.startActivityForResult(createIntent(context, type), requestCode);
        }
    }

    private static Intent createIntent(Activity context, String type) {
        Intent starter = new Intent(context, ManageMyAddressActivity.class);
        starter.putExtra("type", type);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_manage_address);
        type = getIntent().getStringExtra("type");

        TextView tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        // "1".equals(type) also works when type is null; type "1" gives the picking title.
        tvTitle.setText("1".equals(type) ? "选择收货地址" : "管理收货地址");
        findViewById(R.id.topbar_iv_left).setOnClickListener(view -> onBackPressed());
        // The right-hand bar icon and text are not used on this screen.
        findViewById(R.id.topbar_iv_right).setVisibility(View.GONE);
        findViewById(R.id.topbar_tv_right).setVisibility(View.GONE);

        RecyclerView rv = (RecyclerView) findViewById(R.id.ac_manage_address_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.shape_recyclerview_divider_1x)));
        adapter = new ManageAddressAdapter();
        adapter.setOnItemClickedListener(new ManageAddressAdapter.OnItemClickedListener() {
            @Override
            public void onClickedNewAddress() {
                getPresenter().clickedNewAddress();
            }

            @Override
            public void onClickedItem(int position) {
                // With type "2" a plain tap does nothing; only the item buttons act.
                if ("1".equals(type)) {
                    // addressLists is null until the first updateAddresses call; the position
                    // indexes the same list the adapter shows.
                    setResultAddress(addressLists.get(position));
                }
            }

            @Override
            public void onClickedSetDefault(int position) {
                getPresenter().clickedSetAsDefault(position);
            }

            @Override
            public void onClickedEdit(int position) {
                getPresenter().clickedEditItem(position);
            }

            @Override
            public void onClickedDelete(int position) {
                getPresenter().clickedDeleteItem(position);
            }
        });
        rv.setAdapter(adapter);

        // Runs after the adapter is attached, so the first updateAddresses has a list to fill.
        getPresenter().requestAddresses();
    }

    @Override
    public ManageMyAddressContract.Presenter createPresenter() {
        return new ManageMyAddressPresenter();
    }

    @Override
    public void updateAddresses(List<Address> list) {
        // Kept next to the adapter's copy so click positions resolve to the same entries.
        addressLists = list;
        adapter.setItemsAndNotify(list);
    }

    @Override
    public void setResultAddress(Address result) {
        // The cast selects the Parcelable overload of putExtra; Address must implement Parcelable,
        // or this throws ClassCastException.
        setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY_ADDRESS, (Parcelable) result));
        // Finishing right away hands RESULT_OK and the address back to the caller.
        finish();
    }

    @Override
    public void gotoEditAddressActivity(Address mSelectAddress) {
        NewAddressActivity.startForResult(this, REQUEST_EDIT_ADDRESS, mSelectAddress);
    }

    @Override
    public void gotoNewAddressActivity() {
        // A null address opens NewAddressActivity empty, ready for a new entry.
        NewAddressActivity.startForResult(this, REQUEST_NEW_ADDRESS, null);
    }

    /**
     * The list is reloaded after an address was added or edited.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit leaves the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_NEW_ADDRESS) {
            getPresenter().resultFromAddAddress();
        } else if (requestCode == REQUEST_EDIT_ADDRESS) {
            getPresenter().resultFromEditAddress();
        }
    }
}
