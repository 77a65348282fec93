/*
 * Runs the checkout screen for one item. It reads an OrderConfirm parcel from the launch extras,
 * loads the express options and then the account data through the presenter, and shows the price,
 * coupon, balance deduction and the amount left for Alipay or WeChat. Prices are integers divided
 * by 100 for display, and each total uses the same rule: base price plus freight minus coupon,
 * with the account balance covering as much of that as it can. The pay button asks the presenter
 * for an order, and the order callback then finishes at once, asks the user to confirm a
 * balance-only payment, or requests pay parameters and hands them to the Alipay or WeChat SDK.
 * Address, coupon and express choices come back through activity results, EventBus events and
 * presenter callbacks, and each one rewrites the shared price or contact fields before the labels
 * are redrawn.
 */
package com.valrevio.kdtk.main.body.course.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.ralriro.tool.StringUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.utils.DeviceConfig;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.core.util.WeakRefUtils;
import com.valrevio.kdtk.main.body.course.order.adapter.SelectExpressAdapter;
import com.valrevio.kdtk.main.body.course.order.succ.OrderSuccessActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.personal.coupon.SelectCouponActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.AccountInfo;
import com.valrevio.kdtk.main.model.Address;
import com.valrevio.kdtk.main.model.AlipayResult;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.Express;
import com.valrevio.kdtk.main.model.MyCouponModel;
import com.valrevio.kdtk.main.model.OrderInfo;
import com.valrevio.kdtk.main.model.PayInfo;
import com.valrevio.kdtk.main.model.WXPayEvent;
import com.valrevio.kdtk.main.model.event.AddressEvent;
import com.valrevio.kdtk.main.model.event.IndexEvent;
import com.valrevio.kdtk.main.model.event.MyGroupEvent;
import com.valrevio.kdtk.main.model.event.SelectCouponEvent;
import com.valrevio.kdtk.main.model.event.TurnGroupEvent;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;
import com.valrevio.kdtk.main.model.event.WXPaySuccEvent;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.main.module.view.activity.ManageMyAddressActivity;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import io.rong.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * View side of OrderConfirmContract. On load, refresh asks the presenter for the express list.
 * showExpressSelectDialog then requests the account data, and showAccountInfo fills the screen.
 * The numeric order type bizTypePay selects the card layout, the coupon and account request
 * parameters, and the success screen.
 */
public class OrderConfirmActivity extends AppMvpActivity<OrderConfirmContract.Presenter> implements OrderConfirmContract.View {

    private static final String TAG = OrderConfirmActivity.class.getSimpleName();
    /**
     * These views are looked up in findViews, so none of them can be used before onCreate has
     * called it.
     */
    FrameLayout flProduct;
    TextView tvPriceOriginal;
    LinearLayout llPriceExpress;
    TextView tvPriceExpress;
    TextView tvPriceTotal;
    LinearLayout llAddress;
    TextView tvBalance;
    TextView tvBottomTotalPrice;//待支付
    TextView tvBottomBalance;//余额扣费
    FrameLayout flBottomPay;

    private RelativeLayout llYouhuiquan;
    private TextView tvYouhuiquan;
    TextView tvValidityTime;
    /**
     * The what code that payInfo posts and that AlipayHandler.handleMessage matches.
     */
    private static final int MSG_WHAT_SDK_PAY_FLAG = 1;
    /**
     * Created in onCreate before refresh. payInfo posts the Alipay result map to it from a
     * background thread.
     */
    private Handler alipayHandler;
    private LinearLayout llYouhuiquanPrice;
    private TextView tvCouponName;
    private TextView tvCouponPrice;
    TextView tvAddressSelect;
    TextView tvAddressNew;
    RelativeLayout rlAlipay;
    ImageView imgAlipay;
    RelativeLayout rlWeChat;
    ImageView imgWeChat;
    /**
     * Express options from the presenter. The express dialog lists them, and index 0 is the
     * default for goods that ship.
     */
    private List<Express> expressLists;
    private List<MyCouponModel> couponModelLists;
    /**
     * The launch parcel. onCreate copies its fields into the fields below, and the course-type
     * success bundles read its course type again.
     */
    private OrderConfirm orderConfirm;
    /**
     * Set by showAccountInfo. The express price label reads its balance when it opens the express
     * dialog, so that dialog relies on the account data having arrived.
     */
    private AccountInfo accountInfoOne;
    private CourseDetail courseDetail;

    private Dialog dialog;
    private Dialog dialogSurePay;

    private String coverImg = "";
    private String name = "";
    private String desc = "";
    /**
     * When true, the express row and the address block are shown and the first express is
     * preselected. The pay button then requires an address, a contact name, a phone number and a
     * nonzero express id.
     */
    private boolean needAddr = false;
    /**
     * Base price in hundredths of the displayed amount, so 1999 shows as ¥19.99.
     */
    private int priceYuan = 0;
    private int bizTypePay = 1;// 订单类型
    private int bizIdPay = -1;//主模块ID
    /**
     * Used in place of bizIdPay for the coupon and account requests when the course type is 1.
     */
    private int editionId = -1;
    /**
     * 0 means no express has been chosen. The pay button rejects 0 for goods that ship and sends
     * null for all other goods.
     */
    private int expressIdPay = 0;
    /**
     * Stays null until initView or a SelectCouponEvent applies a member coupon. It is passed
     * unchanged to requestPayInfo.
     */
    private Integer memberCouponId=null;//会员优惠券ID
    /**
     * Passed to the coupon picker so it can mark the current choice. 0 when no coupon is chosen.
     */
    private int selectedCouponId = 0;//优惠卷ID
    /**
     * Freight, coupon amount and balance use the same units as priceYuan. Each is rewritten by its
     * own event, and all of them feed the totals formula.
     */
    private int expressPricePay = 0;//快递费
    private int couponPricePay = 0;//优惠卷
    private int balaceAccount = 0;//余额
    /**
     * The last priceToBePaid given to updateTotalPrice. A value of 0 sends showOrderInfo down the
     * balance-only path and makes showPayInfo treat its reply as a balance payment.
     */
    private int totalPriceByType = 0;//待第三方支付金额
    /**
     * Order id from showOrderInfo, cast from long to int. It goes into the success bundles as a
     * string.
     */
    private int orderId_ = 0;
    /**
     * showOrderInfo turns "1" into pay channel 2 and "2" into pay channel 4.
     */
    private String typePay = "1";// 1:支付宝 2:微信
    /**
     * Filled from the account's default address, from an address picker result or from an
     * AddressEvent. The area and the street are joined with no separator.
     */
    private String addressPay;
    private String contactNamePay;
    private String contactPhonePay;
    static final String KEY_COURSE = "product";
    private String isUpdate = "0";// 0:非升级 1:升级
    /**
     * Set in initView. The account request in showExpressSelectDialog sends whatever value this
     * field holds at that moment.
     */
    private int upGrade = 0;//优惠券 升级接口 isUpgrade 0 正常使用 1 升级不能用
    private String editionName;
    /**
     * For order type 20 this holds the item number, which the parcel carries in its edition-name
     * field.
     */
    private String orderNum = "";

    /**
     * The extras must hold an OrderConfirm under ORDER_CONFIRM_PARAM, which onCreate reads.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Same as start, but opens the screen for a result. For order types 2 and 3, orderSuccess
     * returns RESULT_OK with isSuccess set to true.
     */
    public static void startForResult(Activity activity, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, OrderConfirmActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the launch parcel, wires the views and then starts loading. alipayHandler is created
     * before refresh so that it exists before any payment can begin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_confirm);
        View view = findViewById(R.id.title_backround);
        setImmersionBar(view).statusBarDarkFont(true, 0.2f).init();

        // Registering lets the onEventMainThread handlers below receive the WeChat and coupon
        // events. onDestroy unregisters.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            orderConfirm = bundle.getParcelable(OrderConfirmActivity.ORDER_CONFIRM_PARAM);
            bizTypePay = orderConfirm.getBizTypePay();//订单类型
            // These are process-wide static fields that are overwritten each time this screen
            // opens. WXPay_courseType later routes the coupon and account requests.
            Constants.BIZBUY_TYPE = "" + bizTypePay;
            // Types 1 and 6 show a subtitle and may be upgrades. Type 20 keeps the parcel's
            // edition name as an item number. Every other type has no subtitle.
            if (bizTypePay == 1 || bizTypePay == 6) {
                editionName = orderConfirm.getEditionName();//副标题
                isUpdate = orderConfirm.getIsUpdate();
            } else if (bizTypePay == 20) {
                orderNum = orderConfirm.getEditionName();//编号
            } else {
                editionName = "";//副标题
            }
            bizIdPay = orderConfirm.getBizId();//BizId
            editionId = orderConfirm.getEditionId();//EditionId
            coverImg = orderConfirm.getCoverImg();//图片
            name = orderConfirm.getName();//标题
            desc = orderConfirm.getDesc();
            needAddr = orderConfirm.isNeedAddr();//是否需要快递
            priceYuan = orderConfirm.getPriceYuan();
            Constants.WXPay_courseId = bizIdPay;
            Constants.WXPay_courseType = orderConfirm.getCourseType();
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("订单详情");
        RelativeLayout ivLeft = (RelativeLayout) findViewById(R.id.rl_left_back);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        // findViews must run before initAction, because initAction attaches the pay listener to
        // the flBottomPay found there.
        findViews();
        initAction();

        alipayHandler = new AlipayHandler(this);
        refresh();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public OrderConfirmContract .Presenter createPresenter() {
        return new OrderConfirmPresenter();
    }

    /**
     * Without a login it opens the login screen and loads nothing, so the price labels stay
     * unfilled. With a login it starts the express-then-account loading chain.
     */
    private void refresh() {
        if(!UserLoginComponent.isLoggedIn(this)){
            UserLoginComponent.gotoLoginView(DeviceConfig.context);
        }else {
            getPresenter().requestExpressList();
        }

    }

    private void findViews() {
        tvBalance = (TextView) findViewById(R.id.ac_order_confirm_tv_balance);
        rlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        imgAlipay = (ImageView) findViewById(R.id.img_alipay);
        rlWeChat = (RelativeLayout) findViewById(R.id.rl_wechat);
        imgWeChat = (ImageView) findViewById(R.id.img_wechat);
        rlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Alipay is chosen. showOrderInfo turns typePay "1" into pay channel 2.
                typePay = "1";
                imgAlipay.setBackgroundResource(R.drawable.ic_checkbox_checked);
                imgWeChat.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
            }
        });
        rlWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // WeChat is chosen. typePay "2" becomes pay channel 4 in showOrderInfo.
                typePay = "2";
                imgAlipay.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
                imgWeChat.setBackgroundResource(R.drawable.ic_checkbox_checked);
            }
        });

        flProduct = (FrameLayout) findViewById(R.id.ac_order_confirm_fl_product);
        tvPriceOriginal = (TextView) findViewById(R.id.ac_order_confirm_price_tv_original);
        llPriceExpress = (LinearLayout) findViewById(R.id.ac_order_confirm_price_ll_express);
        tvPriceExpress = (TextView) findViewById(R.id.ac_order_confirm_price_tv_express);
        tvValidityTime = (TextView) findViewById(R.id.ac_order_confirm_price_tv_original);
        tvPriceExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Needs accountInfoOne from showAccountInfo. The dialog receives the balance and
                // the base price as they are now, while the coupon amount is read only when an
                // item is tapped.
                showDialog(OrderConfirmActivity.this, expressLists, accountInfoOne.getBalance(), priceYuan);
            }
        });
        tvPriceTotal = (TextView) findViewById(R.id.ac_order_confirm_price_tv_total);
        llYouhuiquan = (RelativeLayout) findViewById(R.id.ac_order_confirm_price_ll_youhuiquan);
        tvYouhuiquan = (TextView) findViewById(R.id.ac_order_confirm_tv_youhuiquan);
        llYouhuiquanPrice = (LinearLayout) findViewById(R.id.rl_youhuiquan_price);
        tvCouponName=(TextView) findViewById(R.id.tv_coupon_name);
        tvCouponPrice=(TextView) findViewById(R.id.tv_coupon_price);

        llYouhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Maps the order type to the coupon picker's bizType. Types 1 and 6 give 1 with
                // editionId or 2 with bizIdPay, depending on the course type. Type 3 gives 4 and
                // type 2 gives 3. Any other type sends no bizType or bizId, only the current
                // coupon id. The pick comes back as a SelectCouponEvent.
                Bundle bundle_ = new Bundle();
                if(bizTypePay == 1||bizTypePay==6){
                    if(Constants.WXPay_courseType==1){//学段
                        bundle_.putInt("bizType", 1);
                        bundle_.putInt("bizId", editionId);
                        bundle_.putInt("upGrade", upGrade);
                    }else if(Constants.WXPay_courseType==2){//模块购买
                        bundle_.putInt("bizType", 2);
                        bundle_.putInt("bizId", bizIdPay);
                        bundle_.putInt("upGrade", upGrade);}


                }else if(bizTypePay==3){
                    bundle_.putInt("bizType", 4);
                    bundle_.putInt("bizId", bizIdPay);
                    bundle_.putInt("upGrade", upGrade);

                }else if(bizTypePay==2){
                    bundle_.putInt("bizType", 3);
                    bundle_.putInt("bizId", bizIdPay);
                    bundle_.putInt("upGrade", upGrade);
                }

                bundle_.putInt("selectCouponId", selectedCouponId);

                SelectCouponActivity.start(OrderConfirmActivity.this, bundle_);
            }
        });
        llAddress = (LinearLayout) findViewById(R.id.ac_order_confirm_address_ll);
        tvAddressNew = (TextView) findViewById(R.id.ac_order_confirm_address_tv_new_address);
        tvAddressNew.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Request code 10000 is matched in onActivityResult. Both address labels open the
                // same picker.
                ManageMyAddressActivity.startForResultType(OrderConfirmActivity.this,10000,"1");
            }
        });
        tvAddressSelect = (TextView) findViewById(R.id.ac_order_confirm_address_tv_selected_address);
        tvAddressSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ManageMyAddressActivity.startForResultType(OrderConfirmActivity.this,10000,"1");
            }
        });
        tvBottomTotalPrice = (TextView) findViewById(R.id.ac_order_confirm_final_price_tv_total);
        tvBottomBalance = (TextView) findViewById(R.id.ac_order_confirm_final_price_tv_balance);
        flBottomPay = (FrameLayout) findViewById(R.id.ac_order_confirm_fl_pay);
    }

    /**
     * Pay button. It checks the network and, for goods that ship, the address fields and the
     * express choice before asking the presenter for an order. The created order comes back
     * through showOrderInfo.
     */
    private void initAction() {
        flBottomPay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(!checkNet()){
                    showToast("订单提交失败");
                    return;
                }
                if (needAddr) {
                    // The checks run in this order and stop at the first gap, so a user missing
                    // both the address and the phone sees only the address toast.
                    if (StringUtil.isEmpty(addressPay)){
                        showToast("收货地址不能为空");
                        return;
                    }else if (StringUtil.isEmpty(contactNamePay)){
                        showToast("收货人姓名不能为空");
                        return;
                    }else if (StringUtil.isEmpty(contactPhonePay)){
                        showToast("手机号不能为空");
                        return;
                    }else if (expressIdPay == 0){
                        showToast("请选择快递方式");
                        return;
                    }
                    getPresenter().requestPayInfo(bizTypePay, bizIdPay,editionId, contactNamePay, contactPhonePay, addressPay, expressIdPay,memberCouponId);


                } else {
                    // Goods that do not ship send empty contact strings and a null express id,
                    // which also clears any address loaded earlier.
                    addressPay="";
                    contactNamePay="";
                    contactPhonePay="";
                    getPresenter().requestPayInfo(bizTypePay, bizIdPay,editionId,contactNamePay,contactPhonePay,addressPay, null,memberCouponId);
                }
            }
        });
    }


    /**
     * Only request 10000 with RESULT_OK is handled, and the picked Address arrives in the
     * "currentAddress" extra. If the selected-address label is showing it is retitled. Otherwise
     * the new-address prompt is replaced by the label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10000:
                if (resultCode == RESULT_OK) {
                    Address currentAddress = data.getParcelableExtra("currentAddress");
                    if (tvAddressSelect.getVisibility() == View.VISIBLE) {
                        tvAddressSelect.setText(currentAddress.getComposedAddress());
                    } else if (tvAddressNew.getVisibility() == View.VISIBLE) {
                        tvAddressNew.setVisibility(View.GONE);
                        tvAddressSelect.setVisibility(View.VISIBLE);
                        tvAddressSelect.setText(currentAddress.getComposedAddress());
                    }
                    // Uses the same area-plus-street join as elsewhere. requestPayInfo sends these
                    // fields, not the label text.
                    addressPay = currentAddress.getArea() + currentAddress.getAddress();
                    contactNamePay = currentAddress.getContactName();
                    contactPhonePay = currentAddress.getContactPhone();

                }
                break;
        }
    }

    /**
     * @param data 基本数据显示 回显
     */
    public void initView(AccountInfo data){
        tvBalance.setText(String.format("小口袋温馨提醒：您还有余额%s元可用哦", data.getBalanceYuan()));
        // The balance hint is hidden only when the balance is exactly 0.
        tvBalance.setVisibility(data.getBalance() == 0 ? View.GONE : View.VISIBLE);
        // Cleared first so that a repeated call replaces the card instead of adding a second one.
        flProduct.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.it_ac_order_confirm_course,flProduct, true);
        TextView it_tv_module_tab = (TextView)view.findViewById(R.id.it_tv_module_tab);
        TextView tvUpdate = (TextView) view.findViewById(R.id.tv_shengji);
        ImageView ivCourse = (ImageView) view.findViewById(R.id.it_iv_main);
        TextView view1 = (TextView)view.findViewById(R.id.it_tv_assets);
        TextView tvCourseTitle = (TextView) view.findViewById(R.id.it_tv_title);
        TextView tvCourseDesc = (TextView) view.findViewById(R.id.it_tv_desc);
        // Types 2 and 3 show a fixed image and tab text, type 20 shows its item number, and every
        // other type shows the cover image with an optional upgrade badge. Only that last branch
        // can set upGrade to 1.
        if (bizTypePay==2){//学段 and 模块
            upGrade=0;
            it_tv_module_tab.setText("完整版块");
            tvUpdate.setVisibility(View.GONE);
            tvCourseDesc.setVisibility(View.GONE);
            it_tv_module_tab.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.ic_titit).into(ivCourse);
        }else if (bizTypePay==3){
            upGrade=0;
            it_tv_module_tab.setText("子模块:"+desc);
            tvUpdate.setVisibility(View.GONE);
            tvCourseDesc.setVisibility(View.GONE);
            it_tv_module_tab.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.ic_titit).into(ivCourse);
        }else if(bizTypePay==20){//资料
            it_tv_module_tab.setText("编号："+orderNum);
            tvUpdate.setVisibility(View.GONE);
            tvCourseDesc.setVisibility(View.GONE);
            it_tv_module_tab.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.icon_data).into(ivCourse);

        }else{
            tvUpdate.setVisibility(View.VISIBLE);
            tvCourseDesc.setVisibility(View.VISIBLE);
            it_tv_module_tab.setVisibility(View.GONE);
            if(isUpdate.equals("1")){
                tvUpdate.setVisibility(View.VISIBLE);
                upGrade=1;
            }else{
                tvUpdate.setVisibility(View.GONE);
                upGrade=0;
            }
            Glide.with(this).load(coverImg)
                    .placeholder(R.drawable.ic_titit).error(R.drawable.ic_titit)
                    .into(ivCourse);

        }
        tvCourseTitle.setText(name);
        tvCourseDesc.setText(editionName);
        // "¥%s" on a double prints 1999/100.0 as ¥19.99 and 2000/100.0 as ¥20.0.
        tvPriceOriginal.setText(String.format("¥%s", priceYuan/100.0));
        llPriceExpress.setVisibility(needAddr ? View.VISIBLE : View.GONE);
        llAddress.setVisibility(needAddr ? View.VISIBLE : View.GONE);

        updateAddress(data.getAddress());
        // Preloads the pay fields from the account's address, so the user can pay without opening
        // the picker.
        if (data.getAddress() != null) {
            contactNamePay=data.getAddress().getContactName();
            contactPhonePay=data.getAddress().getContactPhone();
            addressPay=data.getAddress().getArea()+data.getAddress().getAddress();
        }
        // The account's member coupon is applied automatically. On upgrades, coupons are blocked,
        // so the coupon amount and the selected id are set to zero instead.
        MyCouponModel myCouponModel=data.getMemberCoupon();
        if(myCouponModel!=null){
            if(upGrade==1){
                couponPricePay=0;
                selectedCouponId=0;
                tvYouhuiquan.setVisibility(View.VISIBLE);
                llYouhuiquanPrice.setVisibility(View.GONE);
            }else{
                selectedCouponId=myCouponModel.getCouponId();
                memberCouponId=myCouponModel.getId();
                updateCoupon(myCouponModel);
                couponPricePay=myCouponModel.getCouponBill();
            }
        }else{
            couponPricePay=0;
            selectedCouponId=0;
            tvYouhuiquan.setVisibility(View.VISIBLE);
            llYouhuiquanPrice.setVisibility(View.GONE);
        }

        // Due = price + freight - coupon. For example, price 5000, freight 1000 and coupon 500
        // give 5500. With balance 2000 the call is updateTotalPrice(3500, 2000, 3500). With
        // balance 8000 it is updateTotalPrice(0, 5500, 0).
        balaceAccount=data.getBalance();//余额
        if(balaceAccount<(priceYuan+expressPricePay-couponPricePay)){
            updateTotalPrice(priceYuan+expressPricePay-couponPricePay-balaceAccount,balaceAccount,priceYuan+expressPricePay-couponPricePay-balaceAccount);
        }else{
            updateTotalPrice(0,priceYuan+expressPricePay-couponPricePay, 0);
        }
    }
    /**
     * A null express draws the label from a default-constructed Express.
     */
    public void updateExpress(Express expressOne) {
        if (expressOne == null) {
            expressOne = new Express();
        }
        tvPriceExpress.setText(String.format("%s：¥%s", expressOne.getName(), expressOne.getPriceYuan()));
    }

    /**
     * Replaces the empty coupon hint with the coupon's name and amount. Updating the price fields
     * is left to the caller.
     */
    public void updateCoupon(MyCouponModel myCouponsOne){
        tvYouhuiquan.setVisibility(View.GONE);
        llYouhuiquanPrice.setVisibility(View.VISIBLE);
        tvCouponName.setText(myCouponsOne.getCouponName());
        tvCouponPrice.setText("¥"+myCouponsOne.getCouponBillYuan()+"   ");
    }


    /**
     * totalPrice fills the 合计 line, priceLineBalance fills the balance-deduction line, and
     * priceToBePaid fills the amount due and is also kept in totalPriceByType. Negative values
     * print as ¥0.0. For example, price 1000, coupon 1500, freight 0 and balance 300 give
     * updateTotalPrice(0, -500, 0), so the deduction line reads ¥0.0 and stays visible, while a
     * deduction of exactly 0 hides that line.
     */
    public void updateTotalPrice(int totalPrice, int priceLineBalance, int priceToBePaid) {
        totalPriceByType=priceToBePaid;
        if(totalPrice>=0){
            tvPriceTotal.setText(String.format("合计: ¥%s", totalPrice/100.0));
        }else {
            tvPriceTotal.setText(String.format("合计: ¥%s", 0.00));
        }
        if(priceLineBalance>=0){
            tvBottomBalance.setText(String.format("[余额抵扣¥%s]", priceLineBalance/100.0));
            tvBottomBalance.setVisibility(priceLineBalance == 0 ? View.GONE : View.VISIBLE);
        }else{
            tvBottomBalance.setText(String.format("[余额抵扣¥%s]", 0.00));
            tvBottomBalance.setVisibility(View.VISIBLE);
        }
        if(priceToBePaid>=0){
            tvBottomTotalPrice.setText(String.format("待支付：¥%s", priceToBePaid/100.0));
        }else {
            tvBottomTotalPrice.setText(String.format("待支付：¥%s", 0.00));
        }

    }

    /**
     * A null address, or one with an empty composed address, shows the add-address prompt instead
     * of the selected-address label.
     */
    public void updateAddress(@Nullable Address address) {
        if (address == null || TextUtils.isEmpty(address.getComposedAddress())) {
            tvAddressNew.setVisibility(View.VISIBLE);
            tvAddressSelect.setVisibility(View.GONE);
        } else {
            tvAddressNew.setVisibility(View.GONE);
            tvAddressSelect.setVisibility(View.VISIBLE);
            tvAddressSelect.setText(address.getComposedAddress());
        }
    }

    /**
     * Receives the express list. Account data is requested only from here, so this callback is
     * what moves loading forward.
     */
    @Override
    public void showExpressSelectDialog(List<Express> pickExpressList) {
        expressLists=pickExpressList;
        // Only goods that ship take the first express and its freight; the others are ordered
        // without one. With an empty list, expressIdPay and the freight both stay 0. The pay
        // button then rejects orders that need an address.
        if (needAddr && !expressLists.isEmpty()) {
            expressIdPay = (int)expressLists.get(0).getId();
            expressPricePay=expressLists.get(0).getPrice();
            updateExpress(expressLists.get(0));
        }
        // Uses the same routing as the coupon picker. Types 1 and 6 send 1 with editionId or 2
        // with bizIdPay, by course type. Other types send bizTypePay and bizIdPay. For types 1 and
        // 6 with any other course type, no account request is made and initView does not run.
        if(bizTypePay == 1 || bizTypePay == 6){
            if(Constants.WXPay_courseType==1){//学段
                getPresenter().requestAccountInfo(1, editionId,upGrade);
            }else if(Constants.WXPay_courseType==2){//模块购买
                getPresenter().requestAccountInfo(2, bizIdPay,upGrade);
            }
        }else{
            getPresenter().requestAccountInfo(bizTypePay, bizIdPay,upGrade);
        }

    }

    /**
     * Caches the account for the express dialog before drawing the screen.
     */
    @Override
    public void showAccountInfo(AccountInfo data) {
        accountInfoOne=data;
        initView(data);

    }

    /**
     * Applies an address from an AddressEvent. It updates the pay fields and redraws the address
     * labels through an Address rebuilt from the event.
     */
    @Override
    public void showSelectAddress(AddressEvent addressEvent) {
        long id=addressEvent.getId();
        String contactName=addressEvent.getContactName();
        String contactPhone=addressEvent.getContactPhone();
        String area=addressEvent.getArea();
        String address=addressEvent.getAddress();
        contactNamePay=addressEvent.getContactName();
        contactPhonePay=addressEvent.getContactPhone();
        addressPay=addressEvent.getArea()+addressEvent.getAddress();
        int def=addressEvent.getDef();
        Address address_=new Address(id,contactName,contactPhone,area,address,def);

        updateAddress(address_);
    }

    /**
     * Handles the pay-info reply. When nothing is due to a third party, the reply is the
     * balance-payment result. Status "1" completes the order and any other status shows a toast,
     * and both re-enable the pay button that showOrderInfo disabled. Otherwise pay type "2" starts
     * Alipay with the order string and "4" starts WeChat. Other pay types do nothing.
     */
    @Override
    public void showPayInfo(final PayInfo payInfo) {
        if(totalPriceByType==0){
            if(payInfo.getPayStatus().equals("1")){
                flBottomPay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                flBottomPay.setEnabled(true);
                orderSuccess();

            }else{
                showToast("余额支付失败");
                flBottomPay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                flBottomPay.setEnabled(true);

            }
        }else {
            if (payInfo.getPayType().equals("2")) {
                payInfo(payInfo.getOrderInfo());

            } else if (payInfo.getPayType().equals("4")) {
                if (payInfo.getWePayParams() != null) {
                    // Without the WeChat client it shows an error and sends no request. With no
                    // WeChat parameters in the reply, nothing happens at all.
                    if(OrderConfirmActivity.this.isWeixinAvilible(OrderConfirmActivity.this)){
                        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
                        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                        // Each PayReq field except packageValue is copied from the server's WeChat
                        // parameters. The outcome is not returned here; the WXPaySuccEvent and
                        // WXPayEvent handlers below react to it.
                        PayReq request = new PayReq();
                        request.appId = payInfo.getWePayParams().getAppid();
                        request.partnerId = payInfo.getWePayParams().getPartnerid();
                        request.prepayId = payInfo.getWePayParams().getPrepayid();
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = payInfo.getWePayParams().getNonceStr();
                        request.timeStamp = payInfo.getWePayParams().getTimestamp();
                        request.sign = payInfo.getWePayParams().getSign();
                        api.sendReq(request);
                    }else{
                        showErrorMessage("请先安装微信客户端");
                        return;
                    }
                }
            }
        }

    }

    /**
     * Handles the created order. A fee of 0 completes at once with the same per-type screens as
     * orderSuccess, except that types 2 and 3 post IndexEvent here and set no activity result, and
     * types outside 1, 2, 3, 6, 8 and 20 do nothing. A nonzero fee leads either to the balance
     * confirmation or to third-party payment.
     */
    @Override
    public void showOrderInfo(OrderInfo orderInfo) {//生成订单回调

        Bundle bundle = new Bundle();
        if (orderInfo.getFee() == 0) {//无需支付

            // The id is also stored in the static field, just as on the third-party path below.
            orderId_ = (int)orderInfo.getId();
            Constants.WXPay_orderId=orderId_;
            if (bizTypePay == 1 || bizTypePay == 6) {
                showToast("购买课程成功");
                bundle.putInt("bizTypePay", bizTypePay);
                bundle.putString("orderId", orderId_ + "");
                bundle.putString("courseId", bizIdPay + "");
                bundle.putInt("courseType",orderConfirm.getCourseType());
                OrderSuccessActivity.start(this, bundle);
                RxBus.getDefault().post(new UpdateCourseEvent("1"));
                finish();

            } else if (bizTypePay ==2) {//模块
                showToast("购买题库成功");
                bundle.putInt("bizTypePay", bizTypePay);
                bundle.putString("orderId", orderId_ + "");
                bundle.putString("courseId", bizIdPay + "");
                OrderSuccessActivity.start(this, bundle);
                RxBus.getDefault().post(new IndexEvent("1"));
                finish();

            }else if(bizTypePay ==3){//模块
                showToast("购买题库成功");
                bundle.putInt("bizTypePay", bizTypePay);
                bundle.putString("orderId", orderId_ + "");
                bundle.putString("courseId", bizIdPay + "");
                OrderSuccessActivity.start(this, bundle);
                RxBus.getDefault().post(new IndexEvent("1"));
                finish();

            } else if(bizTypePay ==8){//参团

                RxBus.getDefault().post(new MyGroupEvent());
                RxBus.getDefault().post(new TurnGroupEvent(0));
                bundle.putString("index","2");
                MainPageNewActivity.start(this,bundle);
                finish();

            }else if (bizTypePay == 20) {//资料
                showToast("购买专业课资料成功");
                bundle.putInt("bizTypePay", bizTypePay);
                bundle.putString("orderId", orderId_ + "");
                bundle.putString("courseId", bizIdPay + "");
                OrderSuccessActivity.start(this, bundle);
                finish();
            }

        }else{//待支付

            // A zero third-party share means the balance alone pays. The pay button is greyed and
            // disabled until the user confirms in showSureDialog, which requests payment with
            // channel 0, or cancels it.
            if(totalPriceByType==0){
                flBottomPay.setBackgroundColor(getResources().getColor(R.color.appLightWaterBlue));
                flBottomPay.setEnabled(false);
                orderId_ = (int)orderInfo.getId();
                showSureDialog((int)(orderInfo.getId()));

            }else{
                // Channel 2 is requested for Alipay and channel 4 for WeChat, the same codes that
                // showPayInfo compares against payType.
                orderId_ = (int)orderInfo.getId();
                Constants.WXPay_orderId=orderId_;
                if(typePay.equals("1")){
                    getPresenter().requestPayInfoTwo((int)(orderInfo.getId()),2);

                }else if(typePay.equals("2")){
                    getPresenter().requestPayInfoTwo((int)(orderInfo.getId()),4);

                }
            }

        }

    }

    @Override
    public void showCouponList(List<MyCouponModel> myCouponsOne) {
            couponModelLists=myCouponsOne;
    }

    @Override
    public void showPayInfoFail(String msg) {
        showToast(msg);
        flBottomPay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        flBottomPay.setEnabled(true);
    }


    /**
     * Shows the express list as a bottom dialog. balance and price are snapshots taken at the
     * call, while couponPricePay is read when an item is tapped.
     */
    private void showDialog(Context context, final List<Express> expresslist, final int balance, final int price) {
        View view = getLayoutInflater().inflate(R.layout.dialog_show_express_bottom, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        ListView listView = (ListView) view.findViewById(R.id.list_view);
        RelativeLayout rl_dialog_ios_7_root = (RelativeLayout) view.findViewById(R.id.rl_dialog_ios_7_root);

        final SelectExpressAdapter selectExpressAdapter = new SelectExpressAdapter(context, listView, expresslist);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(selectExpressAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                selectExpressAdapter.notifyDataSetChanged();

                // Tapping an item replaces the express id and the freight, then recomputes the
                // totals. For example, price 5000, freight 800, coupon 0 and balance 3000 give
                // updateTotalPrice(2800, 3000, 2800).
                expressIdPay = (int)expresslist.get(position).getId();
                expressPricePay = expresslist.get(position).getPrice();
                updateExpress(expresslist.get(position));

                if (balance<(price+expressPricePay-couponPricePay)) {
                    updateTotalPrice(price+expressPricePay-couponPricePay-balance, balance, price+expressPricePay-couponPricePay-balance);
                } else {
                    updateTotalPrice(0, price+expressPricePay-couponPricePay, 0);
                }
                dialog.dismiss();
            }
        });

        // Touching outside does not dismiss the dialog, so a tap on the rl_dialog_ios_7_root view
        // dismisses it instead.
        rl_dialog_ios_7_root.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        // 设置显示位置
        wl.x = 0;
        // Setting y to the display height with full width places the dialog at the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);

        // dialog is a non-null Dialog here, so it is shown through VdsAgent.showDialog.
        if(!(dialog instanceof Dialog)){
            dialog.show();
        }else{
            VdsAgent.showDialog(dialog);
        }

    }

    /**
     * 支付宝支付结果回调
     */
    private static class AlipayHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while an Alipay result is still
         * queued. A cleared reference makes the message be dropped.
         */
        private final WeakReference<OrderConfirmActivity> activityRef;

        AlipayHandler(OrderConfirmActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * A message with what 1 and a Map payload is read through AlipayResult. Status "9000"
         * leads to orderSuccess, and any other status leads to orderUnknown, which re-enables the
         * pay button and shows a failure dialog. Payloads that are not a Map are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            OrderConfirmActivity activity = WeakRefUtils.fromWeakRef(activityRef, OrderConfirmActivity.class);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_SDK_PAY_FLAG:
                    if (msg.obj instanceof Map) {
                        AlipayResult alipayResult = new AlipayResult((Map<String, String>)msg.obj);
                        String resultInfo = alipayResult.getResult();
                        String resultStatus = alipayResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (ValueUtils.strEqual(resultStatus, "9000")) {
                            activity.orderSuccess();
                        } else {
                            activity.orderUnknown("支付状态未知：" + resultStatus + "," + resultInfo);
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Runs the Alipay SDK's payV2 on an IO thread, because the call blocks while the Alipay flow
     * is open. It then passes the result map to alipayHandler for the main thread. The success
     * action is empty, and only a thrown exception reaches orderFailed.
     */
    public void payInfo(final String orderInfo) {
        Observable
                .fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        PayTask alipay = new PayTask(OrderConfirmActivity.this);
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
                .subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                orderFailed("请稍后重试");
                            }
                        });
    }

    /**
     * Routes a completed payment by order type. Types 1 and 6 open the success screen with the
     * course type and post UpdateCourseEvent. Types 2 and 3 also return RESULT_OK with isSuccess.
     * Type 8 posts the group events and opens the main page at index "2". Type 20 opens the
     * success screen only. Any other type leaves the screen open.
     */
    private void orderSuccess() {
        if (bizTypePay == 1 || bizTypePay == 6) {
            showToast("购买课程成功");
            Bundle bundle = new Bundle();
            bundle.putInt("bizTypePay", bizTypePay);
            bundle.putString("orderId", orderId_ + "");
            bundle.putString("courseId", bizIdPay + "");
            bundle.putInt("courseType",orderConfirm.getCourseType());
            OrderSuccessActivity.start(this, bundle);
            RxBus.getDefault().post(new UpdateCourseEvent("1"));
            finish();
        } else if (bizTypePay == 2) {//模块
            showToast("购买成功");
            Bundle bundle = new Bundle();
            bundle.putInt("bizTypePay", bizTypePay);
            bundle.putString("orderId",orderId_+"");
            bundle.putString("courseId", bizIdPay+"");
            OrderSuccessActivity.start(this, bundle);
            Intent intent = new Intent();
            intent.putExtra("isSuccess", true);
            setResult(RESULT_OK, intent);
            finish();

        }else if(bizTypePay ==3){//模块
            showToast("购买成功");
            Bundle bundle = new Bundle();
            bundle.putInt("bizTypePay", bizTypePay);
            bundle.putString("orderId", orderId_ + "");
            bundle.putString("courseId", bizIdPay + "");
            OrderSuccessActivity.start(this, bundle);
            Intent intent = new Intent();
            intent.putExtra("isSuccess", true);
            setResult(RESULT_OK, intent);
            finish();

        }  else if(bizTypePay ==8){//参团

            RxBus.getDefault().post(new MyGroupEvent());
            RxBus.getDefault().post(new TurnGroupEvent(0));
            Bundle bundle=new Bundle();
            bundle.putString("index","2");
            MainPageNewActivity.start(this,bundle);
            finish();

        } else if (bizTypePay == 20) {//资料
            Bundle bundle = new Bundle();
            showToast("购买专业课资料成功");
            bundle.putInt("bizTypePay", bizTypePay);
            bundle.putString("orderId", orderId_ + "");
            bundle.putString("courseId", bizIdPay + "");
            OrderSuccessActivity.start(this, bundle);
            finish();
        }

    }

    /**
     * Re-enables the pay button and shows a fixed error text.
     */
    private void orderFailed(String msg) {
        flBottomPay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        flBottomPay.setEnabled(true);
        showErrorMessage("订单提交失败");

    }

    /**
     * Used for every Alipay status other than success. It re-enables the pay button and shows the
     * 支付失败 dialog.
     */
    private void orderUnknown(String msg) {
        flBottomPay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        flBottomPay.setEnabled(true);
        showQuitDialog();

    }
    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().listenEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getPresenter().stopListenEvent();

    }
    /**
     * Builds a one-button dialog from the balance-pay layout with its title changed. It is kept in
     * dialog so that the button can dismiss it.
     */
    public void showQuitDialog(){
        dialog=new Dialog(this,R.style.Mydialog);
        View view=View.inflate(this,R.layout.dialog_commit_balance_pay,null);
        TextView title=(TextView)view.findViewById(R.id.tv_title);
        title.setText("支付失败");
        Button sure=(Button)view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        if(!(dialog instanceof Dialog)){
            dialog.show();
        }else{
            VdsAgent.showDialog(dialog);
        }
    }
    /**
     * Confirms a balance-only payment. The button requests pay channel 0 for this order, and the
     * reply reaches the balance branch of showPayInfo. Touches outside do not cancel the dialog;
     * cancelling with back re-enables the pay button, which otherwise stays disabled until
     * showPayInfo or showPayInfoFail.
     */
    public void showSureDialog(final int orderId){
        dialogSurePay=new Dialog(this,R.style.Mydialog);
        View view=View.inflate(this,R.layout.dialog_commit_balance_pay,null);

        Button sure=(Button)view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialogSurePay.dismiss();
                getPresenter().requestPayInfoTwo(orderId,0);
            }
        });

        dialogSurePay.setCanceledOnTouchOutside(false);
        dialogSurePay.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                flBottomPay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                flBottomPay.setEnabled(true);
            }
        });
        dialogSurePay.setContentView(view);
        if(!(dialogSurePay instanceof Dialog)){
            dialogSurePay.show();
        }else{
            VdsAgent.showDialog(dialogSurePay);
        }
    }

    /***************************************************EventBus*********************************************************/
    public void onEventMainThread(WXPaySuccEvent event) {
        // A WeChat success only closes this screen. No success page is opened and no events are
        // posted here.
        finish();
    }
    //微信支付失败
    public void onEventMainThread(WXPayEvent event) {
        // Re-enables the pay button so that another attempt can be made.
        flBottomPay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        flBottomPay.setEnabled(true);

    }

    /**
     * Applies a picked coupon and recomputes the totals with the current balance and freight. For
     * example, price 5000, freight 0, coupon 1000 and balance 0 give updateTotalPrice(4000, 0,
     * 4000).
     */
    public void onEventMainThread(SelectCouponEvent event) {
        selectedCouponId=event.getMyCouponModel().getCouponId();
        memberCouponId=event.getMyCouponModel().getId();
        couponPricePay=event.getMyCouponModel().getCouponBill();
        updateCoupon(event.getMyCouponModel());
        if(balaceAccount<(priceYuan+expressPricePay-couponPricePay)){
            updateTotalPrice(priceYuan+expressPricePay-couponPricePay-balaceAccount,balaceAccount,priceYuan+expressPricePay-couponPricePay-balaceAccount);
        }else{
            updateTotalPrice(0,priceYuan+expressPricePay-couponPricePay, 0);
        }
    }
    /***************************************************EventBus  end*********************************************************/

    public enum ProductType {
        /**
         * 视频课程
         */
        COURSE,
        /**
         * 模拟试卷
         */
        PAPER,
        /**
         * 笔记
         */
        NOTE,
        /**
         * 虚拟资源-kownledges
         */
        KNOWLEDGE
    }

    /**
     * Extras key for the OrderConfirm parcel that onCreate reads. Callers of start and
     * startForResult must put the parcel under this key.
     */
    public static final String ORDER_CONFIRM_PARAM = "orderConfirm";
}
