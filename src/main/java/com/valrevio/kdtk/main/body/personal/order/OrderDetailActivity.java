/*
 * Shows one order's details. start() puts an order id in the intent extras, onCreate binds the
 * views and asks the presenter for that order, and the presenter later calls updateOrderDetail
 * with the result. updateOrderDetail writes each OrderDetail field into a text view. It turns
 * numeric codes for payment status, payment type, order source and courier into Chinese labels,
 * and shows a dash where a value is empty or not positive. The top bar's back arrow is the only
 * click handled, and it closes the screen.
 */
package com.valrevio.kdtk.main.body.personal.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralriro.tool.StringUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.OrderDetail;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.text.SimpleDateFormat;

/**
 * 功能:订单详情
 */
public class OrderDetailActivity extends AppMvpActivity<OrderDetailContract.Presenter> implements OrderDetailContract.View, View.OnClickListener {

    private static final String TAG = OrderDetailActivity.class.getSimpleName();
    private ImageView topbar_iv_left;
    private TextView tvTitle;

    /**
     * Read from the "orderId" extra in onCreate and passed to the presenter there; stays 0 when
     * that extra is absent.
     */
    private int orderId = 0;

    //布局管理
    private RelativeLayout rl_product_validity_time;
    private RelativeLayout rl_wallet_money;
    private RelativeLayout rl_order_source;
    private RelativeLayout rl_express_way;
    private RelativeLayout rl_take_delivery_address;
    private RelativeLayout rl_coupon_money;

    //显示内容管理
    private TextView tv_order_num;
    private TextView tv_order_name;
    private TextView tv_order_validity_time;
    private TextView tv_order_origin_price;
    private TextView tv_price;
    private TextView tv_coupon_price;
    private TextView tv_order_price;
    private TextView tv_pay_price;
    private TextView tv_wallet_money;
    private TextView tv_pay_status;
    private TextView tv_pay_way;
    private TextView tv_pay_time;
    private TextView tv_order_source;
    private TextView tv_express_way;
    private TextView tv_take_delivery_person;
    private TextView tv_take_delivery_phone;
    private TextView tv_take_delivery_address;

    /**
     * Callers must put the order id in the bundle under the int key "orderId", because onCreate
     * reads it back with getInt; the bundle's entries are copied into the intent's extras.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, OrderDetailActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_detail);
        // The top bar include is handed to the immersion-bar helper, which is set to dark
        // status-bar text before init applies the settings.
        View view = findViewById(R.id.include_topbar_ll);
        setImmersionBar(view)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // Views are bound before the request is sent, because updateOrderDetail writes into these
        // fields and needs them set when the result arrives.
        initView();

        Bundle bundle = getIntent().getExtras();
        // Without any extras no request is made and the views keep the layout's contents; with
        // extras but no "orderId" key, order 0 is requested.
        if (bundle != null) {
            orderId = bundle.getInt("orderId", 0);
            getPresenter().requestOrderDetail(orderId);
        }
    }

    /**
     * Looks up every view the detail update writes to; only the back arrow gets a click listener
     * here.
     */
    public void initView() {
        topbar_iv_left = (ImageView) findViewById(R.id.topbar_iv_left);
        tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        tvTitle.setText("订单详情");
        rl_product_validity_time = (RelativeLayout) findViewById(R.id.rl_product_validity_time);
        tv_order_validity_time = (TextView) findViewById(R.id.tv_order_validity_time);

        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_order_validity_time = (TextView) findViewById(R.id.tv_order_validity_time);
        tv_order_origin_price = (TextView) findViewById(R.id.tv_order_origin_price);
        tv_price = (TextView) findViewById(R.id.tv_price);

        rl_coupon_money = (RelativeLayout) findViewById(R.id.rl_coupon_money);
        tv_coupon_price = (TextView) findViewById(R.id.tv_coupon_price);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        rl_wallet_money = (RelativeLayout) findViewById(R.id.rl_wallet_money);
        tv_wallet_money = (TextView) findViewById(R.id.tv_wallet_money);
        tv_pay_status = (TextView) findViewById(R.id.tv_pay_status);
        tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);

        rl_order_source = (RelativeLayout) findViewById(R.id.rl_order_source);
        tv_order_source = (TextView) findViewById(R.id.tv_order_source);
        rl_express_way = (RelativeLayout) findViewById(R.id.rl_express_way);
        tv_express_way = (TextView) findViewById(R.id.tv_express_way);
        tv_take_delivery_person = (TextView) findViewById(R.id.tv_take_delivery_person);
        tv_take_delivery_phone = (TextView) findViewById(R.id.tv_take_delivery_phone);
        rl_take_delivery_address = (RelativeLayout) findViewById(R.id.rl_take_delivery_address);
        tv_take_delivery_address = (TextView) findViewById(R.id.tv_take_delivery_address);

        topbar_iv_left.setOnClickListener(this);
    }

    @Override
    public OrderDetailContract.Presenter createPresenter() {
        return new OrderDetailPresenter();
    }

    //监听点击事件
    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is first reported to the GrowingIO agent, then dispatched by view id; the
        // default branch does nothing because no other view registers this listener.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    //更新订单详情界面
    @Override
    public void updateOrderDetail(OrderDetail order) {
        tv_order_num.setText("" + order.getCode());
        tv_order_name.setText(order.getGoodName());
        // The deadline is expected as three dash-separated parts, year, month and day, rebuilt
        // with 年, 月 and 日; for example "A-B-C" shows as A年B月C日. An empty deadline shows a dash.
        if (!StringUtil.isEmpty(order.getDeadline())) {
            String date1 = order.getDeadline();
            tv_order_validity_time.setText(date1.split("-")[0] + "年" + date1.split("-")[1] + "月" + date1.split("-")[2] + "日");
        } else {
            tv_order_validity_time.setText("-");
        }
        // This check and the next two share one rule: a list price, price or coupon of zero or
        // less shows a dash instead of a number. The test reads the raw amount, while the text
        // shows its yuan form.
        if (order.getOriginalPrice() > 0) {
            tv_order_origin_price.setText("" + order.getOriginalPriceYuan());
        } else {
            tv_order_origin_price.setText("-");
        }

        if (order.getPrice() > 0) {
            tv_price.setText("" + order.getPriceYuan());
        } else {
            tv_price.setText("-");
        }

        if (order.getCouponBill() > 0) {
            tv_coupon_price.setText("" + order.getCouponYuan());
        } else {
            tv_coupon_price.setText("-");
        }

        // The order price is the paid fee plus the wallet balance used, both in yuan; for example
        // 30 paid plus 20 from the wallet shows their sum, 50. A sum of zero or less shows the
        // fixed text "0.0" rather than a dash.
        if (order.getFeeYuan() + order.getBalanceFeeYuan() > 0) {
            tv_order_price.setText("" + (order.getFeeYuan() + order.getBalanceFeeYuan()));
        } else {
            tv_order_price.setText("0.0");
        }
        // The paid fee and the wallet amount are written as they are, even when zero.
        tv_pay_price.setText("" + order.getFeeYuan());

        tv_wallet_money.setText("" + order.getBalanceFeeYuan());

        // Status codes "0", "1" and "2" map to unpaid, paid and refunded; any other code leaves
        // the status view's earlier text in place.
        if (order.getPayStatus().equals("0")) {
            tv_pay_status.setText("未支付");
        } else if (order.getPayStatus().equals("1")) {
            tv_pay_status.setText("已支付");
        } else if (order.getPayStatus().equals("2")) {
            tv_pay_status.setText("已退款");
        }

        // Payment types "0", "1", "2" and "4" have their own labels; every other code, including
        // "3", shows 其他.
        if (order.getPayType().equals("0")) {
            tv_pay_way.setText("余额支付");
        } else if (order.getPayType().equals("1")) {
            tv_pay_way.setText("网站支付宝");
        } else if (order.getPayType().equals("2")) {
            tv_pay_way.setText("支付宝app支付");
        } else if (order.getPayType().equals("4")) {
            tv_pay_way.setText("微信支付");
        } else {
            tv_pay_way.setText("其他");
        }

        // A missing or empty getGmtPay shows a dash; otherwise it must be a decimal millisecond
        // timestamp. The time is formatted in the device's default time zone.
        if (!StringUtil.isEmpty(order.getGmtPay())) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time_ = format.format(Long.parseLong(order.getGmtPay()));
            tv_pay_time.setText(time_);
        } else {
            tv_pay_time.setText("-");
        }

        // Sources "1" to "5" each have a label; any other value shows 其他.
        if (order.getSource().equals("1")) {
            tv_order_source.setText("安卓");
        } else if (order.getSource().equals("2")) {
            tv_order_source.setText("苹果");
        } else if (order.getSource().equals("3")) {
            tv_order_source.setText("微信");
        } else if (order.getSource().equals("4")) {
            tv_order_source.setText("移动端网站");
        } else if (order.getSource().equals("5")) {
            tv_order_source.setText("电脑端网站");
        } else {
            tv_order_source.setText("其他");
        }

        // Courier ids "1" and "2" have labels; any other id shows a dash.
        if (order.getExpressId().equals("1")) {
            tv_express_way.setText("普通快递");
        } else if (order.getExpressId().equals("2")) {
            tv_express_way.setText("顺丰快递");
        } else {
            tv_express_way.setText("-");
        }

        // Contact name, phone and address each fall back to a dash when empty, using the core
        // StringUtils check rather than the StringUtil from the tool package used above.
        if (!StringUtils.isEmpty(order.getContactName())) {
            tv_take_delivery_person.setText(order.getContactName());
        } else {
            tv_take_delivery_person.setText("-");
        }
        if (!StringUtils.isEmpty(order.getContactPhone())) {
            tv_take_delivery_phone.setText(order.getContactPhone());
        } else {
            tv_take_delivery_phone.setText("-");
        }
        if (!StringUtils.isEmpty(order.getAddress())) {
            tv_take_delivery_address.setText(order.getAddress());
        } else {
            tv_take_delivery_address.setText("-");
        }
    }
}
