/*
 * Form screen for creating or editing a delivery address. startForResult passes an Address, or
 * null, as a Parcelable extra. onCreate reads it back to choose the title, fill in the fields and
 * keep its id in addressId. Tapping the save text sends the trimmed field values, the id and the
 * default flag to the presenter, which checks and uploads them. saveSuccess then returns RESULT_OK
 * to the caller and closes the screen.
 */
package com.valrevio.kdtk.main.body.course.order.newaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.Address;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

/**
 * 新建收货地址, or 编辑收货地址 when started with an address. Finishes with RESULT_OK once the
 * server has saved it.
 */
public class NewAddressActivity extends AppMvpActivity<NewAddressContract.Presenter> implements NewAddressContract.View {

    private static final String KEY_ADDRESS = "address";

    private EditText etName;
    private EditText etPhone;
    private EditText etArea;
    private EditText etAddress;
    private CheckBox cbDefault;
    /**
     * 0 for a new address.
     */
    private long addressId;

    /**
     * address null: a new address.
     */
    public static void startForResult(Activity activity, int requestCode, Address address) {
        Intent starter = new Intent(activity, NewAddressActivity.class);
        // The cast selects the Parcelable overload of putExtra. A null address is stored as a null
        // extra and is read back as null in onCreate.
        starter.putExtra(KEY_ADDRESS, (Parcelable) address);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_new_address);
        View toolbar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();

        // Null here means a new address. The title, the prefilled fields and addressId all depend
        // on it.
        Address address = getIntent().getParcelableExtra(KEY_ADDRESS);

        TextView tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        tvTitle.setText(address == null ? "新建收货地址" : "编辑收货地址");
        findViewById(R.id.topbar_iv_left).setOnClickListener(v -> onBackPressed());
        // The top bar's right icon is hidden, and its right text is used as the save button.
        findViewById(R.id.topbar_iv_right).setVisibility(View.GONE);
        TextView tvSave = (TextView) findViewById(R.id.topbar_tv_right);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("保存");

        etName = (EditText) findViewById(R.id.ac_new_address_et_name);
        etPhone = (EditText) findViewById(R.id.ac_new_address_et_phone);
        etArea = (EditText) findViewById(R.id.ac_new_address_et_area);
        etAddress = (EditText) findViewById(R.id.ac_new_address_et_address);
        cbDefault = (CheckBox) findViewById(R.id.ac_new_address_cb_default);
        // For a new address, addressId stays at its field default of 0, which the presenter treats
        // as "create".
        if (address != null) {
            addressId = address.getId();
            etName.setText(address.getContactName());
            etPhone.setText(address.getContactPhone());
            etArea.setText(address.getArea());
            etAddress.setText(address.getAddress());
            cbDefault.setChecked(address.getDef());
        }

        // The fields are read when the button is tapped, so the latest edits are included. Because
        // of the trimming, a field holding only spaces reaches the presenter's checks as an empty
        // string.
        tvSave.setOnClickListener(v -> getPresenter().saveAddress(addressId,
                etName.getText().toString().trim(),
                etPhone.getText().toString().trim(),
                etArea.getText().toString().trim(),
                etAddress.getText().toString().trim(),
                cbDefault.isChecked()));
    }

    @Override
    public NewAddressContract.Presenter createPresenter() {
        return new NewAddressPresenter();
    }

    @Override
    public void saveSuccess() {
        showToast("保存成功");
        // No data intent is attached, so the result code is the only thing that tells the caller
        // the save succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
