/*
 * Shows a coupon-selection screen: a titled top bar and a vertical RecyclerView backed by
 * CouponAdapter over zipDatas. onCreate sets up the views and adapter first, then asks the
 * presenter to load the data. Clicks on the back area and the right area both go to onClick, which
 * takes no action, and onActivityResult only delegates to the superclass.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.CouponAdapter;
import com.valrevio.kdtk.main.module.contract.ShowCouponContract;
import com.valrevio.kdtk.main.module.presenter.ShowCouponPresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowCouponActivity extends AppMvpActivity<ShowCouponContract.Presenter> implements ShowCouponContract.View, View.OnClickListener {

    private RecyclerView mRecyecleView;
    private List<String> datas = new ArrayList<>();
    /**
     * This is the list handed to the adapter.
     */
    private List<String> zipDatas = new ArrayList<>();
    private TextView mTvTitle;
    private ViewGroup mLeftBack;
    private View rlRight;
    private CouponAdapter adapter;

    public static void start(Context context ){
        Intent starter = new Intent(context, ShowCouponActivity.class);
        context.startActivity(starter);
    }
    public static void startForResult(Activity context, int requestCode){
        Intent starter = new Intent(context, ShowCouponActivity.class);
        context.startActivityForResult(starter,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_show_coupon);
        View topBar=findViewById(R.id.toolbar);
        setImmersionBar(topBar).statusBarDarkFont(true,0.2f).init();
        initView();
        // Runs after initView so the adapter is already attached when the request is made.
        initData();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        mRecyecleView = (RecyclerView) findViewById(R.id.recycle);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLeftBack = (ViewGroup) findViewById(R.id.rl_left_back);
        mTvTitle.setText("选择优惠券");
        rlRight = findViewById(R.id.rl_right);
        // Both registered views route to onClick below, which has no cases.
        rlRight.setOnClickListener(this);
        mLeftBack.setOnClickListener(this);
        initRecycleview();
    }

    private void initRecycleview() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyecleView.setLayoutManager(manager);
        // zipDatas is still empty here, so the adapter starts with an empty list.
        adapter = new CouponAdapter(this, zipDatas);
        mRecyecleView.setAdapter(adapter);
    }

    @Override
    public ShowCouponContract.Presenter createPresenter() {

        return new ShowCouponPresenter();
    }

    private void initData() {
        // Data loading goes through the presenter; this class has no method of its own that fills
        // zipDatas.
        getPresenter().requestZipData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onClick(View view) {

    }
}
