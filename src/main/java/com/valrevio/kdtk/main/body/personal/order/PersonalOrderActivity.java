/*
 * Lists the user's orders. onCreate binds the views and asks the presenter for the list.
 * showOrderList then fills a ListView through PersonalOrderAdapter, or shows the empty-state
 * layout when the list is empty. Tapping a row calls back into this activity, which opens
 * OrderDetailActivity with that order's id, and the top bar's back arrow closes the screen.
 */
package com.valrevio.kdtk.main.body.personal.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.inter.OnItemStateClickListener;
import com.valrevio.kdtk.main.model.Order;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

/**
 * 描述:个人订单界面
 */

public class PersonalOrderActivity extends AppMvpActivity<PersonalOrderContract.Presenter>
        implements PersonalOrderContract.View, View.OnClickListener, OnItemStateClickListener<Order> {

    private static final String TAG = PersonalOrderActivity.class.getSimpleName();

    private ImageView rlLeftBack;
    private LinearLayout llVislable;
    private RelativeLayout rlNone;
    private TextView tvTitle;
    private ListView listView;

    /**
     * Null until the first list arrives, then replaced on every showOrderList call.
     */
    private PersonalOrderAdapter personalOrderAdapter = null;

    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_personal_order);
        View view = findViewById(R.id.include_topbar_ll);
        setImmersionBar(view)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // Views are bound before the request because showOrderList writes into them.
        initView();
        //请求个人订单列表
        getPresenter().requestOrderList();
    }

    @Override
    public PersonalOrderContract.Presenter createPresenter() {
        return new PersonalOrderPresenter();
    }

    //初始化控件
    public void initView() {
        rlLeftBack = (ImageView) findViewById(R.id.topbar_iv_left);
        llVislable = (LinearLayout) findViewById(R.id.ll_visiable);
        rlNone = (RelativeLayout) findViewById(R.id.ll_none);
        tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        listView = (ListView) findViewById(R.id.lv_list);

        tvTitle.setText("订单");
        rlLeftBack.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the GrowingIO agent before it is handled; only the back arrow
        // registers this listener.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    //显示个人订单列表
    @Override
    public void showOrderList(List<Order> orderLists) {
        // An empty list hides the list container and shows the empty-state view, and a non-empty
        // list does the reverse, so later calls can switch between the two states.
        if (orderLists.size() == 0) {
            llVislable.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        } else {
            llVislable.setVisibility(View.VISIBLE);
            rlNone.setVisibility(View.GONE);
        }
        // A new adapter is built on every call, and this activity becomes its click handler.
        personalOrderAdapter = new PersonalOrderAdapter(this, orderLists);
        listView.setAdapter(personalOrderAdapter);
        personalOrderAdapter.setOrderOnItemStateClickListener(this);
    }

    @Override
    public void showScoreSucc() {

    }

    @Override
    public void onItemStateClickListener(Order data, int state) {
        //跳转到订单详情页
        Bundle bundle = new Bundle();
        // The id is cast to int because OrderDetailActivity reads it back with getInt under the
        // same "orderId" key; the adapter's state argument is not used here.
        bundle.putInt("orderId", (int) data.getId());
        OrderDetailActivity.start(this, bundle);
    }
}
