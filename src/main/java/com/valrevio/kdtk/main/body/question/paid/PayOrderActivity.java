/*
 * Order-payment screen that inflates ac_pay_order, looks up its title, content and price views,
 * and wires the back row and the pay row to onClick. Of the two rows, only the back row has an
 * action, which finishes the activity; a click on the pay row matches no case in the switch. The
 * screen is opened through start and implements PayOrderContract.View, whose payOrder has an empty
 * body here.
 */
package com.valrevio.kdtk.main.body.question.paid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

/**
 * description:下单支付界面
 */

public class PayOrderActivity extends AppMvpActivity<PayOrderContract.Presenter> implements PayOrderContract.View,View.OnClickListener {
    private static final String TAG = PayOrderActivity.class.getSimpleName();
    private RelativeLayout rlLeftBack,rlGoPay;
    private TextView tvNotetitle,tvContent,tvOriginalprice,tvDiscountprice,tvTotalPrice,tvPrepareprice;
    private RadioButton radioAlipay;
    /**
     * Launches the screen with a bare intent and sets no extras, so the caller passes no order
     * data to it.
     */
    public static void start(Context context){
        Intent starter = new Intent(context,PayOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_order);
        // initView must run after setContentView, because findViewById searches the layout set
        // there and would return null before it.
        initView();
    }

    private void initView(){
        rlLeftBack = (RelativeLayout)findViewById(R.id.rl_left_back);
        tvNotetitle = (TextView)findViewById(R.id.tv_note_title);
        tvContent = (TextView)findViewById(R.id.tv_content);
        tvOriginalprice = (TextView)findViewById(R.id.tv_original_price);
        tvDiscountprice = (TextView)findViewById(R.id.tv_limit_discount);
        tvTotalPrice = (TextView)findViewById(R.id.tv_total_price);
        tvPrepareprice = (TextView)findViewById(R.id.tv_prepare_price);
        rlGoPay = (RelativeLayout)findViewById(R.id.rl_pay);
        //注册监听--
        rlLeftBack.setOnClickListener(this);
        rlGoPay.setOnClickListener(this);
    }

    @Override
    public PayOrderContract.Presenter createPresenter() {
        return null;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Every click goes to the GrowingIO agent before the switch, including clicks the switch
        // ignores.
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.rl_left_back:
                finish();
                break;
        }
    }

    @Override
    public void payOrder() {

    }
}
