/*
 * Shows a paged list of professional information items for the "majorCode" and "title" given in
 * the launching bundle, and lets the user open an item, read the purchase notice or reach customer
 * service. onCreate asks the presenter for page one, and the adapter's load-more callback asks for
 * each later page. The presenter answers through updateProfessionInfo or
 * updateProfessionInfoListFailed. An item click goes through the presenter, which resolves the
 * position against its own list and calls goProfession. The contact button asks for app content of
 * type 14, which updateAppContent opens in a web view.
 */
package com.valrevio.kdtk.main.body.professional;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.ProfessionalInformationAdapter;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ProfessionalInformation;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

/**
 * 岗位资料
 */
public class ProfessionalInformationActivity extends AppMvpActivity<ProfessionalInformationContract.Presenter>
        implements ProfessionalInformationContract.View, View.OnClickListener {
    private final static String TAG = ProfessionalInformationActivity.class.getSimpleName();
    private ImageView topbar_iv_left;
    private TextView topbar_tv_right;
    private TextView topbar_tv_center;
    private RecyclerView ac_all_course_rv;
    private LinearLayout ll_visiable;
    private LinearLayout ll_none;
    private Button btn_contact;
    private ProfessionalInformationAdapter professionalInformationAdapter;
    private List<ProfessionalInformation> professionalInformationLists_;
    /**
     * Kept so the load-more callback can repeat the request for the same major.
     */
    private String majorCode;
    /**
     * Forwarded to the detail screen as its title. The item's own name is not used for this.
     */
    private String title_;

    /**
     * The bundle is copied into the intent's extras. Callers are expected to put "majorCode" and
     * "title" in it.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, ProfessionalInformationActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_professional_information);
        View toplayout = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toplayout).statusBarDarkFont(true, 0.2f).init();
        // Must run before the bundle is read, because the title handling below writes into
        // topbar_tv_center, which initView looks up.
        initView();
        Bundle bundle = this.getIntent().getExtras();
        //拿到上一个页面数据进行显示
        if (bundle != null) {
            majorCode = bundle.getString("majorCode");
            // The title must be present: its length is read below without a null check.
            title_ = bundle.getString("title");
            // true marks a refresh, so the presenter resets to page 1 and replaces its list.
            getPresenter().requestProfessionalInfo(true, majorCode);
            // Titles longer than 11 characters are cut to their first 11 and followed by "...". A
            // 15-character title shows 11 characters plus the ellipsis.
            if (title_.length() > 11) {
                topbar_tv_center.setText(title_.substring(0, 11) + "...");
            } else {
                topbar_tv_center.setText(title_);
            }
        }
    }

    public void initView() {
        topbar_iv_left = (ImageView) findViewById(R.id.topbar_iv_left);
        topbar_tv_right = (TextView) findViewById(R.id.topbar_tv_right);
        topbar_tv_center = (TextView) findViewById(R.id.topbar_tv_center);
        ll_visiable = (LinearLayout) findViewById(R.id.ll_visiable);
        ac_all_course_rv = (RecyclerView) findViewById(R.id.ac_all_course_rv);
        ll_none = (LinearLayout) findViewById(R.id.ll_none);
        btn_contact = (Button) findViewById(R.id.btn_contact);
        topbar_tv_right.setVisibility(View.VISIBLE);
        topbar_tv_right.setText("购买须知");
        topbar_tv_right.setTextColor(getResources().getColor(R.color.colorPrimary));
        topbar_iv_left.setOnClickListener(this);
        topbar_tv_right.setOnClickListener(this);
        btn_contact.setOnClickListener(this);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // The list's row count comes only from the adapter and updateProfessionInfo.
        ac_all_course_rv.setHasFixedSize(true);
        ac_all_course_rv.setNestedScrollingEnabled(false);
        ac_all_course_rv.setLayoutManager(linearLayoutManager);
        professionalInformationAdapter = new ProfessionalInformationAdapter(this);


        // Only the position is passed on. The presenter looks it up in its own list, so the
        // adapter's rows and that list must stay in the same order.
        professionalInformationAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                getPresenter().clickProfession(position);
            }
        });


        ac_all_course_rv.setAdapter(professionalInformationAdapter);
        // Each load-more trigger sends a non-refresh request, and the presenter advances its page
        // number for it.
        professionalInformationAdapter.enableLoadMore(ac_all_course_rv, () -> getPresenter().requestProfessionalInfo(false, majorCode));
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the view id is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;

            case R.id.topbar_tv_right:
                //购买须知
                WebViewActivity.start(this, "购买须知", Constants.ACTIVIT_URL + "/activity/purchaseNotice/", "3");
                break;

            case R.id.btn_contact:
                //联系客服
                getPresenter().updateAppContent(14);
                break;
            default:
                break;
        }
    }

    @Override
    public ProfessionalInformationContract.Presenter createPresenter() {
        return new ProfessionalInformationPresenter();
    }


    /**
     * 展示数据
     *
     * @param isRefresh
     * @param newNum
     */
    @Override
    public void updateProfessionInfo(boolean isRefresh, List<ProfessionalInformation> professionalInformationList, int newNum) {
        // On a refresh, an empty result shows the ll_none panel in place of the list.
        if (isRefresh) {
            if (professionalInformationList.size() == 0) {
                ll_visiable.setVisibility(View.GONE);
                ll_none.setVisibility(View.VISIBLE);
            } else {
                ll_visiable.setVisibility(View.VISIBLE);
                ll_none.setVisibility(View.GONE);
            }
            // Load-more never passes the list to the adapter again. It only notifies the inserted
            // range further down.
            professionalInformationAdapter.setProfessionalInformationLists(professionalInformationList);
            professionalInformationAdapter.notifyDataSetChanged();
            professionalInformationAdapter.refreshComplete();
        } else {
            //加载更多
            professionalInformationAdapter.notifyItemRangeInserted(professionalInformationList.size() - newNum, newNum);
        }
        // More pages are assumed only after a full page of 20, the page size the presenter
        // requests. For example, 15 new items turn load-more off.
        professionalInformationAdapter.loadMoreComplete(newNum < 20 ? false : true);
    }

    @Override
    public void updateProfessionInfoListFailed(boolean isRefresh, String msg) {
        // A failed refresh leaves the current rows and empty-state panels unchanged. A failed
        // load-more switches further loading off.
        if (!isRefresh) {
            professionalInformationAdapter.loadMoreComplete(false);
        }
        showErrorMessage("加载课程列表失败:" + msg);
    }

    /**
     * 进入岗位资料详情页面
     *
     * @param professionalInformation
     */
    @Override
    public void goProfession(ProfessionalInformation professionalInformation) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", professionalInformation.getId());
        bundle.putString("title", title_);
        ProfessionalInformationDetialActivity.start(this, bundle);
    }

    /**
     * 根据type获取不同联系方式或链接
     *
     * @param appContent
     */
    @Override
    public void updateAppContent(AppContent appContent) {
        if (appContent != null) {
            // The content is converted to a String and opened under the "联系客服" title.
            WebViewActivity.start(this, "联系客服", appContent.getContent() + "", "2");
        }
    }
}
