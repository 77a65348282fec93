/*
 * Screen that lists the coupons for one purchase and lets the user pick one. onCreate reads
 * bizType, bizId, selectCouponId and upGrade from the launching Intent and asks the presenter for
 * coupons. The presenter calls back updateUseCoupon, which splits the coupons into usable and
 * unusable ones, puts the usable ones first and hands the merged list to the adapter. Tapping a
 * usable row marks it selected, posts a SelectCouponEvent on the default EventBus and closes the
 * screen. The right toolbar icon requests an app content entry and opens its URL in PdfActivity.
 */
package com.valrevio.kdtk.main.body.personal.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.personal.adapter.CouponOrderAdapter;
import com.valrevio.kdtk.main.body.question.pdf.PdfActivity;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.MyCouponModel;
import com.valrevio.kdtk.main.model.event.SelectCouponEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.widget.itemdecoration.BottomItemDecoration;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券
 */

public class SelectCouponActivity extends AppMvpActivity<SelectCouponContract.Presenter> implements SelectCouponContract.View, View.OnClickListener {

    private static final String TAG = SelectCouponActivity.class.getSimpleName();

    private ImageView topbar_iv_left;

    private ImageView topbar_iv_right;

    private LinearLayout llVisiable;

    private RelativeLayout rlNone;

    private TextView tvTitle;

    private TextView tv_none_title;

    private RecyclerView recyclerView;

    private CouponOrderAdapter couponOrderAdapter;

    /**
     * Business type and id the coupons are requested for. Each falls back to 0 when the extras
     * lack it and is passed unchanged to the presenter.
     */
    private int bizType = 0;

    private int bizId = 0;

    /**
     * Coupon id shown as selected. 0 means nothing is preselected, and a tap on a usable row
     * overwrites it with that row's id.
     */
    private int selectCouponId = 0;

    private int upGrade = 0;

    /**
     * Title for the rules page. It is set when the icon is tapped, before the request, so
     * updateAppContent can read it when the reply arrives.
     */
    private String title_ = "";

    /**
     * Merged display list given to the adapter. The click listener indexes into it by row
     * position, so it must keep the order it had when handed over.
     */
    private List<MyCouponModel> myCouponModelList;

    //选中和可以用的
    private List<MyCouponModel> useCouponModelList;

    //不可以用
    private List<MyCouponModel> notUseCouponModelList;


    /**
     * The bundle's extras are read in onCreate, and the coupon request is only sent when extras
     * are present.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, SelectCouponActivity.class);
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
        setContentView(R.layout.ac_select_coupon);

        View toolbar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();


        initView();

        // The three lists are created before the request below so that updateUseCoupon has lists
        // to append to when the result arrives.
        myCouponModelList = new ArrayList<>();

        useCouponModelList = new ArrayList<>();

        notUseCouponModelList = new ArrayList<>();


        Bundle bundle = getIntent().getExtras();
        // Without extras no request is sent, and the screen keeps its layout's initial state.
        if (bundle != null) {
            bizType = bundle.getInt("bizType");
            bizId = bundle.getInt("bizId");
            selectCouponId = bundle.getInt("selectCouponId", 0);
            upGrade = bundle.getInt("upGrade", 0);
            getPresenter().resuqestUseCoupon(bizType, bizId, upGrade);
        }


    }


    public void initView() {
        topbar_iv_left = (ImageView) findViewById(R.id.topbar_iv_left);
        tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        llVisiable = (LinearLayout) findViewById(R.id.ll_visiable);
        recyclerView = (RecyclerView) findViewById(R.id.fr_my_course_rv);
        rlNone = (RelativeLayout) findViewById(R.id.rl_none);
        tv_none_title = (TextView) findViewById(R.id.tv_none_title);

        topbar_iv_right = (ImageView) findViewById(R.id.topbar_iv_right);
        topbar_iv_right.setVisibility(View.VISIBLE);
        topbar_iv_right.setImageResource(R.drawable.icon_coupon_description);

        tvTitle.setText("选择优惠券");

        tv_none_title.setText("暂无可用优惠券");

        topbar_iv_left.setOnClickListener(this);
        topbar_iv_right.setOnClickListener(this);

        couponOrderAdapter = new CouponOrderAdapter();
        int topBottom = UiUtils.dp2px(this, 40);
        recyclerView.addItemDecoration(new BottomItemDecoration(0, topBottom));

        couponOrderAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                MyCouponModel myCouponModelEvent = null;
                // Only a coupon with both started and suitable equal to 1 reacts, and taps on
                // other rows do nothing. Every entry whose couponId equals the tapped one is
                // marked selected and all others are cleared, and the event carries the tapped
                // entry itself.
                if (myCouponModelList.get(position).getStarted() == 1 && myCouponModelList.get(position).getSuitable() == 1) {
                    for (MyCouponModel myCouponModel : myCouponModelList) {
                        if (myCouponModelList.get(position).getCouponId() == myCouponModel.getCouponId()) {
                            myCouponModelEvent = myCouponModelList.get(position);
                            selectCouponId = myCouponModelList.get(position).getCouponId();
                            myCouponModel.setSelected(true);
                        } else {
                            myCouponModel.setSelected(false);
                        }
                    }
                    couponOrderAdapter.notifyDataSetChanged();

                    // Subscribers on the default EventBus receive the chosen coupon. The screen
                    // closes right after, so the choice leaves only through this event.
                    EventBus.getDefault().post(new SelectCouponEvent(myCouponModelEvent));
                    finish();
                }
            }
        });
        recyclerView.setAdapter(couponOrderAdapter);


    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;

            case R.id.topbar_iv_right:
                title_ = "优惠券规则说明";
                // The reply comes back asynchronously through updateAppContent, which uses the
                // title_ set just above.
                getPresenter().updateAppContent(13);
                break;

            default:
                break;

        }
    }

    @Override
    public void updateUseCoupon(List<MyCouponModel> myCouponModelLists) {
        // An empty list hides the llVisiable container and shows rlNone with the no-coupons text
        // set in initView.
        if (myCouponModelLists.size() > 0) {
            llVisiable.setVisibility(View.VISIBLE);
            rlNone.setVisibility(View.GONE);

            for (MyCouponModel myCouponModel : myCouponModelLists) {
                // Usable means started and suitable are both 1. When selectCouponId is 0 the
                // selected flags are left as received. Otherwise only the usable coupon with the
                // matching id is selected, and unusable coupons are never touched.
                if (myCouponModel.getStarted() == 1 && myCouponModel.getSuitable() == 1) {
                    if (selectCouponId > 0) {
                        if (myCouponModel.getCouponId() == selectCouponId) {
                            myCouponModel.setSelected(true);
                        } else {
                            myCouponModel.setSelected(false);
                        }
                    }
                    useCouponModelList.add(myCouponModel);
                } else {
                    notUseCouponModelList.add(myCouponModel);
                }
            }

            // Usable coupons go first and unusable ones after, in the order received. For example,
            // with A usable and B and C unusable the result is [A, B, C], and only B gets
            // setFrist(true).
            myCouponModelList.addAll(useCouponModelList);

            for (int i = 0; i < notUseCouponModelList.size(); i++) {
                MyCouponModel myCouponModel_ = notUseCouponModelList.get(i);

                if (i == 0) {
                    myCouponModel_.setFrist(true);
                } else {
                    myCouponModel_.setFrist(false);
                }
                myCouponModelList.add(myCouponModel_);
            }


            couponOrderAdapter.setCouponModelLists(myCouponModelList);
            couponOrderAdapter.notifyDataSetChanged();

        } else {
            llVisiable.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void updateAppContent(AppContent appContent) {
        // A null result does nothing. Otherwise the content string is passed as the url, with the
        // rules title and id -1.
        if (appContent != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", appContent.getContent());
            bundle.putString("title", title_);
            bundle.putInt("id", -1);
            PdfActivity.start(this, bundle);
        }
    }


    @Override
    public SelectCouponContract.Presenter createPresenter() {
        return new SelectCouponPresenter();
    }


}
