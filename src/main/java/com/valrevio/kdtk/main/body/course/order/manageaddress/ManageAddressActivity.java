/*
 * Shows the user's saved addresses in a list and lets them pick one or, after tapping the
 * right-hand label, manage them. Taps on rows, the add row and the set-default, edit and delete
 * controls are passed to the presenter, which calls back through the View methods to refill the
 * list or open the new/edit screen. The `type` extra read in onCreate decides what a plain row tap
 * does. Results from the new/edit screen come back through onActivityResult, keyed by the two
 * request codes, and trigger a reload.
 */
package com.valrevio.kdtk.main.body.course.order.manageaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.core.util.ObjectUtils;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.ManageAddressAdapter;
import com.valrevio.kdtk.main.body.course.order.newaddress.NewAddressActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.Address;
import com.valrevio.kdtk.main.model.event.AddressEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

@Deprecated
public final class ManageAddressActivity extends AppMvpActivity<ManageAddressContract.Presenter> implements ManageAddressContract.View {

  /**
   * Request codes for NewAddressActivity; onActivityResult uses them to tell a finished add from a
   * finished edit.
   */
  static final int REQUEST_NEW_ADDRESS = 101;
  static final int REQUEST_EDIT_ADDRESS = 102;
  /**
   * Intent extra key under which setResultAddress stores the chosen address as JSON.
   */
  static final String RESULT_KEY_SELECTED_ADDRESS = "selected_address";

  private TextView tvTitle;
  private TextView tvRight;
  private RecyclerView rv;
  private ManageAddressAdapter adapter;
  /**
   * Same list last given to updateAddresses, so adapter positions index straight into it on row
   * taps.
   */
  private List<Address> addressLists;
  /**
   * Defaults to "0", and onCreate may replace it with null if the bundle has no "type" key; only
   * "1" makes a row tap return an address.
   */
  private String type = "0";

  /**
   * Sends a logged-out user to the login screen instead, so this activity only opens for logged-in
   * users.
   */
  public static void startType(Activity context, String type) {
    if (!UserLoginComponent.isLoggedIn(context)) {
      UserLoginComponent.gotoLoginView(context);
    } else {
      Bundle bundle = new Bundle();
      Intent starter = new Intent(context,ManageAddressActivity.class);
      bundle.putString("type",type);
      starter.putExtras(bundle);
      context.startActivity(starter);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_manage_address);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null){
      type = bundle.getString("type");
    }

    tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
    tvTitle.setText("选择收货地址");

    View ivLeft = findViewById(R.id.topbar_iv_left);
    ivLeft.setOnClickListener(view -> onBackPressed());

    findViewById(R.id.topbar_iv_right).setVisibility(View.GONE);

    tvRight = (TextView) findViewById(R.id.topbar_tv_right);
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setText("管理");
    // The presenter flips edit mode and answers with updateIsEdit.
    tvRight.setOnClickListener(view -> getPresenter().clickedIsEdit());

    rv = (RecyclerView) findViewById(R.id.ac_manage_address_rv);
    DividerItemDecoration deco = new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.shape_recyclerview_divider_1x));
    rv.addItemDecoration(deco);
    adapter = new ManageAddressAdapter();
    adapter.setOnItemClickedListener(new ManageAddressAdapter.OnItemClickedListener() {
      @Override public void onClickedItem(int modelListPosition) {
        // Comparing in the form "1".equals(type) stays false when type is null.
        if("1".equals(type)){
          // hand the chosen address back through the bus and close
          long id = addressLists.get(modelListPosition).getId();
          String phone = addressLists.get(modelListPosition).getContactPhone();
          String name = addressLists.get(modelListPosition).getContactName();
          String address = addressLists.get(modelListPosition).getAddress();
          String area = addressLists.get(modelListPosition).getArea();
          // The event carries the default flag as an int, for example getDef() true gives 1 and
          // false gives 0.
          int isDefault = addressLists.get(modelListPosition).getDef() ? 1 : 0 ;
          AddressEvent addressEvent = new AddressEvent(id, name, phone, area, address, isDefault);
          // The result is posted on the RxBus event bus rather than through setResult, so any
          // subscriber to AddressEvent receives it.
          RxBus.getDefault().post(addressEvent);
          finish();
        } else if ("2".equals(type)){
        }
      }

      @Override public void onClickedSetDefault(int modelListPosition) {
        getPresenter().clickedSetAsDefault(modelListPosition);
      }

      @Override public void onClickedEdit(int modelListPosition) {
        getPresenter().clickedEditItem(modelListPosition);
      }

      @Override public void onClickedDelete(int modelListPosition) {
        getPresenter().clickedDeleteItem(modelListPosition);
      }

      @Override public void onClickedNewAddress() {
        getPresenter().clickedNewAddress();
      }
    });
    rv.setAdapter(adapter);

    // Starts the first load, which arrives later through updateAddresses.
    getPresenter().requestAddresses();
  }

  @Override public ManageAddressContract.Presenter createPresenter() {
    return new ManageAddressPresenter();
  }

  @Override
  public void updateAddresses(List<Address> allItems) {
    addressLists = allItems;
    adapter.setItemsAndNotify(allItems);
  }

  /**
   * Switches the adapter between its picking and managing layouts, swaps the title and right-label
   * texts, and moves the list back to its first row.
   */
  @Override public void updateIsEdit(boolean isEdit) {
    adapter.setEditModeAndNotify(isEdit);

    tvTitle.setText(isEdit ? "管理地址" : "选择收货地址");
    tvRight.setText(isEdit ? "完成" : "管理");
    rv.getLayoutManager().scrollToPosition(0);
  }

  @Override public void gotoNewAddressActivity() {
    NewAddressActivity.startForResult(this, REQUEST_NEW_ADDRESS, null);
  }

  @Override public void gotoEditAddressActivity(Address addressToEdit) {
    NewAddressActivity.startForResult(this, REQUEST_EDIT_ADDRESS, addressToEdit);
  }

  /**
   * Serializes the address with ObjectUtils.toJson, returns it with RESULT_OK and closes the
   * screen.
   */
  @Override public void setResultAddress(Address address) {
    Intent resultIntent = new Intent().putExtra(RESULT_KEY_SELECTED_ADDRESS, ObjectUtils.toJson(address));
    setResult(Activity.RESULT_OK, resultIntent);
    finish();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_NEW_ADDRESS:
        // A cancelled add or edit leaves the list as it is; only RESULT_OK triggers a reload.
        if (resultCode == Activity.RESULT_OK) {
          getPresenter().resultFromAddAddress();
        }
        break;
      case REQUEST_EDIT_ADDRESS:
        if (resultCode == Activity.RESULT_OK) {
          getPresenter().resultFromEditAddress();
        }
        break;
    }
  }

}
