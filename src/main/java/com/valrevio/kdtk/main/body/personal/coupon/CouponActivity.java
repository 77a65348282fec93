/*
 * Lists the user's coupons under three tabs (unused, used and expired), chosen by the status field
 * (0, 1, 2), which is sent with every presenter request. A tab click resets all tab highlights,
 * marks the chosen tab and reloads page one; scrolling to the end asks for the next page with the
 * same status. The presenter replies through updateMyCouponList with its whole accumulated list
 * plus the size of the newest page. This class uses those two values to replace or append adapter
 * rows and to decide whether load-more stays on. Tapping an unused coupon opens the page it
 * applies to, and the top-right icon fetches and opens the coupon rules.
 */
package com.valrevio.kdtk.main.body.personal.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.personal.adapter.CouponAdapter;
import com.valrevio.kdtk.main.body.question.pdf.PdfActivity;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.MyCouponModel;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:优惠券列表
 */
public class CouponActivity extends AppMvpActivity<CouponContract.Presenter> implements CouponContract.View, View.OnClickListener {
    private static final String TAG = CouponActivity.class.getSimpleName();
    private ImageView topbar_iv_left, topbar_iv_right;
    private TextView tvTitle, tv_01, tv_02, tv_03,tv_none_title;
    private View view_01, view_02, view_03;
    private RelativeLayout rl_01, rl_02, rl_03,rlNone;
    private LinearLayout llVisiable;
    private RecyclerView recyclerView;
    private CouponAdapter couponAdapter;
    /**
     * Reassigned on every update to the list the presenter passes in, which is the presenter's own
     * accumulated list. The item click handler indexes it by adapter position; this lines up
     * because the adapter's list holds the same items in the same order.
     */
    private List<MyCouponModel> couponModelList = new ArrayList<>();
    /**
     * status 0:未使用 1:已使用 2:已过期
     */
    private int status = 0;
    /**
     * Set just before the rules request, so the title is ready when updateAppContent runs later
     * and passes it to PdfActivity.
     */
    private String title_ = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, CouponActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_coupon_list);
        View toolbar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        initView();
        // The first load uses isRefresh true and status 0, so it starts at page one of unused
        // coupons.
        getPresenter().requestMyCouponList(true, status);
    }


    public void initView() {
        this.topbar_iv_left = (ImageView) findViewById(R.id.topbar_iv_left);
        this.tvTitle = (TextView) findViewById(R.id.topbar_tv_center);

        this.rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
        this.tv_01 = (TextView) findViewById(R.id.tv_01);
        this.view_01 = findViewById(R.id.view_1);

        this.rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
        this.tv_02 = (TextView) findViewById(R.id.tv_02);
        this.view_02 = findViewById(R.id.view_2);

        this.rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
        this.tv_03 = (TextView) findViewById(R.id.tv_03);
        this.view_03 = findViewById(R.id.view_3);

        this.llVisiable = (LinearLayout) findViewById(R.id.ll_visiable);
        this.rlNone = (RelativeLayout) findViewById(R.id.rl_none);
        this.tv_none_title = (TextView) findViewById(R.id.tv_none_title);

        this.recyclerView = (RecyclerView) findViewById(R.id.fr_my_course_rv);
        this.tvTitle.setText("优惠券");
        this.topbar_iv_right = (ImageView) findViewById(R.id.topbar_iv_right);
        this.topbar_iv_right.setVisibility(View.VISIBLE);
        this.topbar_iv_right.setImageResource(R.drawable.icon_coupon_description);
        this.topbar_iv_left.setOnClickListener(this);
        this.rl_01.setOnClickListener(this);
        this.rl_02.setOnClickListener(this);
        this.rl_03.setOnClickListener(this);
        this.topbar_iv_right.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        couponAdapter = new CouponAdapter();
        // Load-more sends isRefresh false with whatever status is current, so further pages stay
        // in the tab the user is on.
        couponAdapter.enableLoadMore(recyclerView, () -> getPresenter().requestMyCouponList(false, status));
        couponAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Only coupons whose status is 0 react to a tap; any other status falls through
                // with no action.
                if (couponModelList.get(position).getStatus() == 0) {
                    Bundle bundle = new Bundle();
                    // couponType picks the destination. Type 1 opens a course detail with the
                    // coupon's bizId and editionId, type 2 opens a live course detail, and types 3
                    // and 4 both open the main page with index "0"; other values do nothing.
                    switch (couponModelList.get(position).getCouponType()) {
                        case 1:///课程ID，课程价格，课程版本编号
                            // bizId is turned into a long by way of its string form, so a value
                            // that does not parse as a long throws NumberFormatException here.
                            long courseId = Long.parseLong(couponModelList.get(position).getBizId() + "");
                            int targetEditionId = couponModelList.get(position).getEditionId();
                            CourseDetailActivity.start(CouponActivity.this, courseId, 0, 0, targetEditionId);
                            break;
                        case 2:
                            long courseId_ = Long.parseLong(couponModelList.get(position).getBizId() + "");
                            LiveCourseDetailActivity.start(CouponActivity.this, courseId_, 0, 0);
                            break;
                        case 3:
                            bundle.putString("index", "0");
                            Intent intent1 = new Intent(CouponActivity.this, MainPageNewActivity.class);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                            break;
                        case 4:
                            bundle.putString("index", "0");
                            Intent intent2 = new Intent(CouponActivity.this, MainPageNewActivity.class);
                            intent2.putExtras(bundle);
                            startActivity(intent2);
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(couponAdapter);
    }

    /**
     * Each tab case sets status before calling the presenter, because later load-more calls read
     * this field. initSelectView greys all three tabs first, then the chosen tab is recoloured and
     * its underline shown.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_01:
                this.status = 0;
                initSelectView();
                this.tv_01.setTextColor(getResources().getColor(R.color.colorPrimary));
                this.view_01.setVisibility(View.VISIBLE);
                getPresenter().requestMyCouponList(true, status);
                break;
            case R.id.rl_02:
                this.status = 1;
                initSelectView();
                this.tv_02.setTextColor(getResources().getColor(R.color.colorPrimary));
                this.view_02.setVisibility(View.VISIBLE);
                getPresenter().requestMyCouponList(true, status);
                break;
            case R.id.rl_03:
                this.status = 2;
                initSelectView();
                this.tv_03.setTextColor(getResources().getColor(R.color.colorPrimary));
                this.view_03.setVisibility(View.VISIBLE);
                getPresenter().requestMyCouponList(true, status);
                break;
            case R.id.topbar_iv_left:
                CouponActivity.this.finish();
                break;
            case R.id.topbar_iv_right:
                this.title_ = "优惠券规则说明";
                getPresenter().updateAppContent(13);
                break;
        }
    }

    /**
     * Resets all three tabs to the unselected look, text colour and hidden underline. Each tab
     * click then highlights one, so exactly one tab is marked afterwards.
     */
    public void initSelectView() {
        this.tv_01.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
        this.view_01.setVisibility(View.GONE);

        this.tv_02.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
        this.view_02.setVisibility(View.GONE);

        this.tv_03.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
        this.view_03.setVisibility(View.GONE);
    }

    @Override
    public CouponContract.Presenter createPresenter() {
        return new CouponPresenter();
    }

    /**
     * A null result is ignored. Otherwise the content string goes to PdfActivity as "url",
     * together with the stored title_ and an id of -1.
     */
    @Override
    public void updateAppContent(AppContent appContent) {
        if (appContent != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", appContent.getContent());
            bundle.putString("title", this.title_);
            bundle.putInt("id", -1);
            PdfActivity.start(this, bundle);
        }
    }

    /**
     * courseLists holds every item loaded so far for the current status, while newItemNum is only
     * the latest page's count.
     */
    @Override
    public void updateMyCouponList(boolean isClear, List<MyCouponModel> courseLists, int newItemNum) {
        couponModelList = courseLists;
        List<MyCouponModel> myCouponModelsOne = new ArrayList<>();
        // On the expired tab, each model's status is overwritten with 2 before display, so the
        // click handler's status 0 check fails for them. The shared models themselves are changed.
        if (status==2){
            for (MyCouponModel m : courseLists) {
                m.setStatus(2);
                myCouponModelsOne.add(m);
            }
        }else {
            myCouponModelsOne.addAll(courseLists);
        }
        // A refresh replaces all rows and switches between the list and the empty state. The empty
        // text is picked from status, so an empty first page on the used tab shows the
        // used-coupons message.
        if (isClear) {
            if (myCouponModelsOne.size() == 0) {
                llVisiable.setVisibility(View.GONE);
                rlNone.setVisibility(View.VISIBLE);
                if (status == 0) {
                    tv_none_title.setText("暂无未使用优惠券");
                } else if (status == 1) {
                    tv_none_title.setText("暂无已使用优惠券");
                } else if (status == 2) {
                    tv_none_title.setText("暂无已过期优惠券");
                }
            } else {
                llVisiable.setVisibility(View.VISIBLE);
                rlNone.setVisibility(View.GONE);
            }
            couponAdapter.setCouponModelLists(myCouponModelsOne);
            couponAdapter.notifyDataSetChanged();
        } else {
            // Appending notifies only the new tail. For example, with 20 rows shown and a page of
            // 7 arriving, the list has 27 items, so rows 20 to 26 are reported as inserted.
            couponAdapter.setCouponModelLists(myCouponModelsOne);
            couponAdapter.notifyItemRangeInserted(myCouponModelsOne.size() - newItemNum, newItemNum);
        }
        // Load-more stays available while the latest page held at least 20 items, one full page.
        couponAdapter.loadMoreComplete((isClear ? myCouponModelsOne.size() : newItemNum) >= 20, true, "已经到底了");
    }

    /**
     * Only a failed refresh switches to the empty-state view. A failed load-more leaves the rows
     * as they are, and the presenter has already stepped its page back by then.
     */
    @Override
    public void updateCollectFail(boolean isClear, String msg) {
        if (isClear) {
            llVisiable.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        }
    }
}
