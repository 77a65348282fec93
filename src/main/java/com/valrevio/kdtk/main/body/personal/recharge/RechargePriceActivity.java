/*
 * Recharge screen where the user picks one of six fixed amounts and a payment channel, pays
 * through Alipay or WeChat, and sees the balance updated. Tapping pay calls requestPayInfo, whose
 * order comes back in showOrderInfo, which then calls requestPayInfoTwo with a channel code.
 * showPayInfo then either runs the Alipay PayTask on an io thread and posts its result map to
 * AlipayHandler, or sends a WeChat PayReq whose outcome arrives as an EventBus event. payType and
 * payPrice are shared by all these steps and are read when each callback runs. After a payment
 * succeeds, the displayed balance is computed locally as blanceYuan plus payPrice rather than
 * reloaded.
 */
package com.valrevio.kdtk.main.body.personal.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.core.util.WeakRefUtils;
import com.valrevio.kdtk.main.body.personal.adapter.RechargePriceAdapter;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.AccountInfo;
import com.valrevio.kdtk.main.model.AlipayResult;
import com.valrevio.kdtk.main.model.OrderInfo;
import com.valrevio.kdtk.main.model.PayInfo;
import com.valrevio.kdtk.main.model.RechargePrice;
import com.valrevio.kdtk.main.model.WXPayEvent;
import com.valrevio.kdtk.main.model.event.WXPaySuccEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import io.rong.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 充值中心
 */

public class RechargePriceActivity extends AppMvpActivity<RechargePriceContract.Presenter> implements RechargePriceContract.View, View.OnClickListener {


    private RelativeLayout rlLeftBack;
    private TextView tvTitle;
    private TextView tvPrice;
    private ListView lvPrice;
    private List<RechargePrice> rechargePriceLists;
    private RechargePriceAdapter rechargePriceAdapter;
    private RelativeLayout rlAlipay;
    private RelativeLayout rlWechat;
    /**
     * "1" selects Alipay and "2" WeChat; onClick sets it, showOrderInfo and showPayInfo branch on
     * it, and any other value makes both do nothing.
     */
    private String payType = "1";
    private ImageView imgAlipay;
    private ImageView imgWechat;
    private TextView tvPay;
    /**
     * The what value on the Message that payInfo posts and that AlipayHandler switches on.
     */
    private static final int MSG_WHAT_SDK_PAY_FLAG = 1;
    private Dialog dialog;
    /**
     * Starts at 500 to match the sixth item, the only one created checked in initData; an item tap
     * overwrites it with that item's price.
     */
    private int payPrice = 500;
    /**
     * Balance in yuan from showAccountInfo. Each successful payment adds payPrice to it, and the
     * screen shows the result.
     */
    private double blanceYuan = 0.0;

    public static void start(Context context) {
        Intent starter = new Intent(context, RechargePriceActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_recharge_account);
        View toolbar = findViewById(R.id.toolbar);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        // Registered here and unregistered in onDestroy, so the two onEventMainThread methods
        // receive WeChat pay events only while this activity exists.
        EventBus.getDefault().register(this);
        // Must exist before initData fills it and before any item tap reads it.
        rechargePriceLists = new ArrayList<>();
        initView();
        initData();
        // payInfo only posts to this handler after a pay response arrives, which is well after
        // onCreate has finished.
        alipayHandler = new AlipayHandler(this);
        // Passes null for all three optional arguments; the reply arrives in showAccountInfo and
        // seeds blanceYuan.
        getPresenter().requestAccountInfo(null, null, null);
    }

    public void initView() {
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_recharge_price);
        lvPrice = (ListView) findViewById(R.id.list_price);
        tvTitle.setText("充值中心");
        rlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        rlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        imgAlipay = (ImageView) findViewById(R.id.img_alipay);
        imgWechat = (ImageView) findViewById(R.id.img_wechat);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        rlLeftBack.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvPay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvPay.setText("立即充值");
        lvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Clearing every item before checking the tapped one keeps exactly one item
                // checked; for example, tapping position 2 checks the 50 entry, sets payPrice to
                // 50 and redraws the list.
                for (RechargePrice rechargePrice : rechargePriceLists) {
                    rechargePrice.setChecked(false);
                }
                rechargePriceLists.get(position).setChecked(true);
                payPrice = rechargePriceLists.get(position).getPrice();
                rechargePriceAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void initData() {
        // Six fixed amounts in ascending order; only the 500 entry starts checked, which matches
        // payPrice's default.
        RechargePrice rechargePrice = new RechargePrice("1", "10元", 10, false);
        RechargePrice rechargePrice2 = new RechargePrice("2", "20元", 20, false);
        RechargePrice rechargePrice3 = new RechargePrice("3", "50元", 50, false);
        RechargePrice rechargePrice4 = new RechargePrice("4", "100元", 100, false);
        RechargePrice rechargePrice5 = new RechargePrice("5", "200元", 200, false);
        RechargePrice rechargePrice6 = new RechargePrice("6", "500元", 500, true);
        rechargePriceLists.add(rechargePrice);
        rechargePriceLists.add(rechargePrice2);
        rechargePriceLists.add(rechargePrice3);
        rechargePriceLists.add(rechargePrice4);
        rechargePriceLists.add(rechargePrice5);
        rechargePriceLists.add(rechargePrice6);
        rechargePriceAdapter = new RechargePriceAdapter(rechargePriceLists, this);
        lvPrice.setAdapter(rechargePriceAdapter);
    }


    @Override
    public RechargePriceContract.Presenter createPresenter() {
        return new RechargePricePresenter();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.rl_alipay:
                payType = "1";
                imgAlipay.setBackgroundResource(R.drawable.ic_checkbox_checked);
                imgWechat.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
                break;
            case R.id.rl_wechat:
                // Choosing WeChat also writes "10" into the shared static Constants.BIZBUY_TYPE;
                // choosing Alipay leaves it unchanged.
                Constants.BIZBUY_TYPE = "10";
                payType = "2";
                imgAlipay.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
                imgWechat.setBackgroundResource(R.drawable.ic_checkbox_checked);
                break;
            case R.id.tv_pay:
                // Stops the order request when payPrice is 0.
                if (payPrice == 0) {
                    showToast("请选择充值金额");
                } else {
                    // payPrice goes in the bizId position with bizType 10 and editionId 0; the
                    // empty strings and nulls fill the contact, address, express and coupon
                    // arguments, and the reply arrives in showOrderInfo.
                    getPresenter().requestPayInfo(10, payPrice, 0, "", "", "", null, null);
                }
                break;
            default:
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 成功
     */
    private void orderSuccess() {
        // Adds the paid amount to the cached balance; for example, a balance of 20.0 after paying
        // 50 shows "(当前余额:70.0元）", because a double is concatenated with its decimal part.
        blanceYuan += payPrice;
        double totalPrice = blanceYuan;
        tvPrice.setText("(当前余额:" + totalPrice + "元）");
    }

    /**
     * 订单提交失败
     *
     * @param msg 错误信息
     */
    private void orderFailed(String msg) {
        showErrorMessage("订单提交失败");
    }

    /**
     * 订单状态未知
     *
     * @param msg 错误信息
     */
    private void orderUnknown(String msg) {
        // Reached for every Alipay status other than the success code, and opens the failure
        // dialog.
        showQuitDialog();

    }

    /**
     * Called from showPayInfo with the Alipay order string.
     */
    public void payInfo(final String info) {
        final String orderInfo = info;

        Observable
                .fromCallable(new Callable<Object>() {

                    @Override
                    public Object call() throws Exception {
                        // payV2 blocks until the user leaves the Alipay flow, which is why the
                        // callable runs on Schedulers.io(); its result map is posted to
                        // alipayHandler rather than emitted, so the onNext below has nothing to
                        // do.
                        PayTask alipay = new PayTask(RechargePriceActivity.this);

                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = MSG_WHAT_SDK_PAY_FLAG;
                        msg.obj = result;
                        alipayHandler.sendMessage(msg);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A normal payment outcome, including a non-success status, comes back
                        // through the handler; this path runs only when the callable throws.
                        orderFailed("请稍后重试");
                    }
                });
    }

    private Handler alipayHandler;

    /**
     * The class is static and holds a WeakReference, so queued messages do not keep a finished
     * activity alive; when the reference yields null, the message is dropped.
     */
    private static class AlipayHandler extends Handler {

        private final WeakReference<RechargePriceActivity> activityRef;

        AlipayHandler(RechargePriceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RechargePriceActivity activity = WeakRefUtils.fromWeakRef(activityRef, RechargePriceActivity.class);
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_SDK_PAY_FLAG:
                        // The payload must be a Map or it is ignored; "9000" is the only status
                        // treated as success, and every other status goes to orderUnknown.
                        if (msg.obj instanceof Map) {
                            AlipayResult result = new AlipayResult(msg.obj);

                            String resultInfo = result.getResult();
                            String resultStatus = result.getResultStatus();
                            if (ValueUtils.strEqual(resultStatus, "9000")) {
                                activity.orderSuccess();
                            } else {
                                activity.orderUnknown("支付状态未知：" + resultStatus + "," + resultInfo);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void showQuitDialog() {
        // Each call replaces the dialog field, and the sure button dismisses whichever dialog the
        // field holds when it is tapped.
        dialog = new Dialog(this, R.style.Mydialog);
        View view = View.inflate(this, R.layout.dialog_commit_balance_pay, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("支付失败");
        Button sure = (Button) view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    @Override
    public void showAccountInfo(AccountInfo accountInfo) {
        if (accountInfo != null) {
            // Cached so that later successful payments can be added to it locally; a null
            // accountInfo leaves the 0.0 default and the label unchanged.
            blanceYuan = accountInfo.getBalanceYuan();
            tvPrice.setText("(当前余额:" + accountInfo.getBalanceYuan() + "元）");
        }
    }

    @Override
    public void showPayInfo(PayInfo payInfo) {
        // Alipay needs only the order string; WeChat needs the full parameter set, and nothing
        // happens when getWePayParams is null.
        if (payType.equals("1")) {
            payInfo(payInfo.getOrderInfo());
        } else if (payType.equals("2")) {
            if (payInfo.getWePayParams() != null) {
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
                iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
                PayReq payReq = new PayReq();
                payReq.appId = payInfo.getWePayParams().getAppid();
                payReq.partnerId = payInfo.getWePayParams().getPartnerid();
                payReq.prepayId = payInfo.getWePayParams().getPrepayid();
                // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
                payReq.packageValue = "Sign=WXPay";
                payReq.nonceStr = payInfo.getWePayParams().getNonceStr();
                payReq.timeStamp = payInfo.getWePayParams().getTimestamp();
                payReq.sign = payInfo.getWePayParams().getSign();
                // 调用微支付
                iwxapi.sendReq(payReq);
            }
        }
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        if (payType.equals("1")) {
            // The order id is passed with channel code 2 for Alipay and 4 for WeChat; the reply
            // arrives in showPayInfo or showPayInfoFail.
            getPresenter().requestPayInfoTwo((int) orderInfo.getId(), 2);
        } else if (payType.equals("2")) {
            getPresenter().requestPayInfoTwo((int) orderInfo.getId(), 4);
        }
    }

    @Override
    public void showPayInfoFail(String msg) {
        showToast(msg);
    }


    public void onEventMainThread(WXPaySuccEvent wxPaySuccEvent) {
        // Only an event whose getWxPay is "2" updates the balance, adding payPrice the same way
        // orderSuccess does.
        if (wxPaySuccEvent.getWxPay().equals("2")) {
            blanceYuan += payPrice;
            double totalPrice = blanceYuan;
            tvPrice.setText("(当前余额:" + totalPrice + "元）");
        }
    }

    public void onEventMainThread(WXPayEvent wxPaySuccEvent) {
        // Every WXPayEvent, whatever it carries, is shown as a payment failure.
        showToast("支付失败");
    }


}
