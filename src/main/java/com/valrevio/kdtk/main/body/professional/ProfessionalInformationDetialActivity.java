/*
 * Shows one professional information item, fetched by the "id" in the launching bundle, and lets
 * the user buy or share it. onCreate asks the presenter for the detail. updateProfesstion fills
 * the views and keeps the item, and the buy button later uses that stored item to build an
 * OrderConfirm for the order confirmation screen. The share icon opens a ShareDialog set up with
 * fixed text and a URL. The share platform callbacks show a toast and close the dialog.
 */
package com.valrevio.kdtk.main.body.professional;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.course.coursedetail.ShareDialog;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.ProfessionalInformationDetial;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.HashMap;

/**
 * 岗位资料详情
 */
public class ProfessionalInformationDetialActivity extends AppMvpActivity<ProfessionalInformationDetialContract.Presenter>
        implements ProfessionalInformationDetialContract.View, View.OnClickListener, PlatformActionListener {
    private final static String TAG = ProfessionalInformationDetialActivity.class.getSimpleName();
    private ImageView topbar_iv_left;
    private TextView topbar_tv_center;
    private ImageView imgIcon;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvOiginPrice;
    private TextView tvNum;
    private TextView tv_desc;
    private TextView tv_buy;
    private ImageView topbar_iv_right;
    /**
     * Stays 0 when no bundle is passed, and then no detail request is sent.
     */
    private int id = 0;
    /**
     * Replaced by the bundle's "title", which has to be present for the length check in onCreate.
     */
    private String title_ = "";
    private TextView tv_order_num;
    private TextView tv_order_service;
    /**
     * Null until the presenter delivers the detail. Until then the buy button does nothing.
     */
    private ProfessionalInformationDetial professionalInformationDetialBuy;

    //分享
    private ShareDialog shareDialog;

    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, ProfessionalInformationDetialActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_professional_information_detail);
        View toplayout = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toplayout).statusBarDarkFont(true, 0.2f).init();
        initView();
        Bundle bundle = this.getIntent().getExtras();
        //拿到上一个页面数据进行显示
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent.
            id = bundle.getInt("id");
            title_ = bundle.getString("title");
            getPresenter().requestProfessionInfoDetial(id);
            // Titles longer than 11 characters show their first 11 followed by "...".
            if (title_.length() > 11) {
                // Titles longer than 11 characters show their first 11 followed by "...".
                topbar_tv_center.setText(title_.substring(0, 11) + "...");
            } else {
                topbar_tv_center.setText(title_);
            }
        }

        //分享
        shareDialog = new ShareDialog(this);
        // Builds the dialog that the share icon shows, with the share text, URL and title set.
        initShareDialog();

    }

    public void initView() {
        topbar_iv_left = (ImageView) findViewById(R.id.topbar_iv_left);
        topbar_tv_center = (TextView) findViewById(R.id.topbar_tv_center);
        topbar_iv_right = (ImageView) findViewById(R.id.topbar_iv_right);
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvOiginPrice = (TextView) findViewById(R.id.tv_original_price);
        tvNum = (TextView) findViewById(R.id.tv_buy_num);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_service = (TextView) findViewById(R.id.tv_order_service);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        topbar_iv_left.setOnClickListener(this);
        topbar_iv_right.setOnClickListener(this);
        // The share icon is made visible because this screen handles it in onClick.
        topbar_iv_right.setVisibility(View.VISIBLE);
        tv_buy.setOnClickListener(this);
    }

    /**
     * 初始化分享对话框
     */
    private void initShareDialog() {
        shareDialog = new ShareDialog(this);
        //转发文本
        shareDialog.setShareContent("民师题库APP");
        //转发的url
        shareDialog.setShareUrl(Constants.net_url);
        //转发标题
        shareDialog.setShareTitle("民师题库——刷好题上好课");
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    public ProfessionalInformationDetialContract.Presenter createPresenter() {
        return new ProfessionalInformationDetialPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_buy:
                // Guards against taps that come before the detail has loaded.
                if (professionalInformationDetialBuy != null) {
                    Bundle bundle = new Bundle();
                    // The item's number is passed as the edition name with edition id 0, and a
                    // delivery address is required. The two price setters receive the item's sale
                    // price and fixed price in that order.
                    OrderConfirm orderConfirm = OrderConfirm.builder()
                            .setTypePay(20)
                            .setCourseType(1)
                            .setId(professionalInformationDetialBuy.getId())
                            .setEditionId(0)
                            .setEditionName(professionalInformationDetialBuy.getNumber())
                            .setCoverImg(professionalInformationDetialBuy.getImageUrl())
                            .setNeedAddr(true)
                            .setName(professionalInformationDetialBuy.getName())
                            .setDesc(professionalInformationDetialBuy.getDetail())
                            .setPriceYuan(professionalInformationDetialBuy.getSalePrice())
                            .setSalePriceYuan(professionalInformationDetialBuy.getFixedPrice())
                            .build();
                    // Passed under the key "orderConfirm", so OrderConfirm must be Parcelable.
                    bundle.putParcelable("orderConfirm", orderConfirm);
                    OrderConfirmActivity.start(this, bundle);
                }
                break;
            case R.id.topbar_iv_left:
                finish();
                break;
            case R.id.topbar_iv_right:
                shareDialog.show(this);
                //分享
                break;
            default:
                break;
        }
    }

    /**
     * 展示数据
     *
     * @param professionalInformationDetial
     */
    @Override
    public void updateProfesstion(ProfessionalInformationDetial professionalInformationDetial) {
        // Kept for the buy handler, which builds the order from this object.
        professionalInformationDetialBuy = professionalInformationDetial;
        Glide.with(this).load(professionalInformationDetial.getImageUrl()).error(R.drawable.image_placeholder).into(imgIcon);
        tvTitle.setText(professionalInformationDetial.getName());

        //划线价格

        tvPrice.setText("¥" + professionalInformationDetial.getOriginPriceYuan());
        // The struck-through view shows getPriceYuan, while tvPrice shows getOriginPriceYuan.
        tvOiginPrice.setText("¥" + professionalInformationDetial.getPriceYuan());
        tvOiginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Visibility depends on the fixed price, not on the value displayed. A fixed price of 0
        // hides the struck price.
        if (professionalInformationDetial.getFixedPrice() > 0) {
            tvOiginPrice.setVisibility(View.VISIBLE);
        } else {
            tvOiginPrice.setVisibility(View.GONE);
        }

        // Concatenating with "" gives setText a String, so the int is not taken as a resource id.
        tvNum.setText(professionalInformationDetial.getMemberCount() + "");
        tv_order_num.setText("编号：" + professionalInformationDetial.getNumber());
        tv_order_service.setText("服务:" + professionalInformationDetial.getService());
        // The detail text is rendered as HTML by the UiUtils helper.
        UiUtils.fillTextViewWithHtmlGroup(tv_desc, professionalInformationDetial.getDetail());

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The toast is shown through the GrowingIO agent, and the dialog is closed in every
        // outcome.
        VdsAgent.showToast(Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT));
        shareDialog.dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        VdsAgent.showToast(Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT));
        shareDialog.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        VdsAgent.showToast(Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT));
        shareDialog.dismiss();
    }
}
