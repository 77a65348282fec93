/*
 * Shows a question bank as three linked levels: a horizontal row of subjects, a list of tabs for
 * the chosen subject, and a three-column grid of modules for the chosen tab. Each level is filled
 * by a View callback (updateSubjectList, updateSubjectSecondList, updateSubjectThirdList), and
 * clicks are sent back to the presenter by position. Opening a module goes through goInPage and
 * then judgeTypeTurn. That route picks a target screen by content type, or, for locked content, a
 * share, buy or timed-unlock dialog. The current subject and tab, the tab type and the last exam
 * type are kept in fields, and the subject id is also written to the static
 * Constants.QUESTION_SUBJECT_ID. A pull to refresh reloads the data after a two-second delay, and
 * an ad popup is limited per ad id by counters in shared preferences.
 */
package com.valrevio.kdtk.main.body.question.newqpk;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.utils.DeviceConfig;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.zxing.MipcaActivityCapture;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.body.question.adapter.GridIndexAdapter;
import com.valrevio.kdtk.main.body.question.adapter.SecondSubjectFilterAdpter;
import com.valrevio.kdtk.main.body.question.adapter.ThirdSubjectFilterAdapter;
import com.valrevio.kdtk.main.body.question.channel.ChannelListActivity;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.knowledge.KnowledgeChannelListActivity;
import com.valrevio.kdtk.main.body.question.knowledge.KnowledgePointSingleListActivity;
import com.valrevio.kdtk.main.body.question.modules.ModuleListActivity;
import com.valrevio.kdtk.main.body.question.pdf.PdfActivity;
import com.valrevio.kdtk.main.body.question.richtext.RichTextActivity;
import com.valrevio.kdtk.main.body.question.search.CompositionSearchActivity;
import com.valrevio.kdtk.main.body.question.set.SetQuestionActivity;
import com.valrevio.kdtk.main.body.question.turnutil.TurnActivityUtils;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.ApplicationModel;
import com.valrevio.kdtk.main.model.AuthInfo;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.IndexModel;
import com.valrevio.kdtk.main.model.NoteModel;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.model.StudySubject;
import com.valrevio.kdtk.main.model.StudyTab;
import com.valrevio.kdtk.main.model.event.IndexEvent;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 题库模块的界面
 */
@Deprecated
public class QuestionBankActivity extends AppMvpActivity<QuestionBankContract.Presenter> implements QuestionBankContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Message code used only between onRefresh, which posts it delayed, and mHandler, which
     * handles it; onDestroy removes any pending copy.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Handler for the delayed refresh message. It first stops the swipe spinner and then asks the
     * presenter for the filter data again, so the spinner is gone before the new data arrives.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    mSwipeRefreshLayout.setRefreshing(false);
                    getPresenter().requestFilterItem();
                    break;
            }
        }

    };
    /**
     * tv_bottom_title and tvBottomTitle are both bound to R.id.tv_bottom_title in intiView; the
     * trial-days text is always written through tv_bottom_title.
     */
    private TextView tv_dafault_subject, tv_select_subject, tv_dafault_time, tv_day_num, tv_bottom_title;
    private TextView tv_left_time;
    private RelativeLayout rl_select_subject, rl_select_time, rl_show_time, rl_search;
    private RelativeLayout rl_scan;
    private ImageView imgDay;
    private Dialog dialog_buy;
    private SecondSubjectFilterAdpter secondSubjectFilterAdpter;
    private ThirdSubjectFilterAdapter thirdSubjectFilterAdapter;
    private GridIndexAdapter gridIndexAdapter;
    private TextView tv_add, tvShiKan, tvBuy, tvLearn, tvTopTitle, tvBottomTitle;
    /**
     * Backing list for gridIndexAdapter. After updateSubjectList it holds the received subjects in
     * order, followed by one added "更多" entry, so click positions index straight into it.
     */
    private List<StudySubject> studySubjectsData;
    /**
     * Backing list for secondSubjectFilterAdpter; the tab click listener indexes it by position
     * and flips the selected flags on its items.
     */
    private List<StudyTab> studyTabListsData;
    private RecyclerView rv_secondsubject;
    /**
     * Subject that is currently selected. It is set to the first subject by updateSubjectList and
     * replaced on a subject click, and the feedback buttons (tv_add, tv_add_need) read its id. It
     * stays null until one of those has run.
     */
    private StudySubject studySubject_;
    /**
     * Tab that is currently selected. A subject click sets it to that subject's first tab, and a
     * tab click sets it to the clicked tab. The buy and trial buttons in onClick read its id,
     * name, description and price, so they need it to be set first.
     */
    private StudyTab studyTab_;
    private RecyclerView rv_thirdsubject;
    private LinearLayout llIndexBackround;
    private LinearLayout ll_set_question;
    private RecyclerView recyclerViewHorizontal;
    /**
     * Type of the selected tab. It is refreshed on a tab click and by updateSubjectSecondList, and
     * sent as the "isZhiShiDian" extra when judgeTypeTurn opens ChannelListActivity.
     */
    private int isZhiShiDian = 1;//默认为知识点,
    private RelativeLayout llLock;
    private ImageView imgIcon, imgConsult;
    /**
     * Short subject name that the toolbar shows in place of "题库" once the app bar has scrolled
     * past viewHight.
     */
    private String name_subject = "";
    /**
     * Starts true for each new instance, so onCreate requests the ad exactly once per activity;
     * onDestroy sets it back to true.
     */
    private boolean isShowAD = true;
    private TextView tvCommitNeed;
    /**
     * Holds whatever list updateSubjectThirdList last received; it is stored by reference, not
     * copied.
     */
    private List<StudyModule> studyModuleListsData;
    private LinearLayout llButton, llNone;
    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NestedScrollView nestedScrollView;
    private Dialog dialogShare;
    /**
     * Id of the module whose share dialog was opened last. The share listener reads it on
     * completion so the presenter can unlock that module.
     */
    private int shareLockId;
    private String shareContent = "考研不是一个人的战场，快来和我并肩战斗";
    /**
     * Link that is shared to the platforms and copied to the clipboard by shareDialog.
     */
    private String shareUrl = "" + Constants.net_url;
    private String shareTitle = "口袋题库考研——刷好题上好课";
    /**
     * Starts this activity, with every extra from the given bundle copied into the intent.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, QuestionBankActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    private View view1, view2;
    /**
     * Window y position of the horizontal subject list minus 200 pixels, measured after layout in
     * intiView. Until then it is 0, so the title switches to name_subject as soon as the app bar
     * moves up at all.
     */
    private int viewHight = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: intiView creates the lists and adapters that the presenter callbacks
        // fill, so it has to run before requestFilterItem.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_question_bank);
        intiView();//初始化控件
        getPresenter().requestFilterItem();//初始化数据
        if (isShowAD) {
            isShowAD = false;
            // The ad request is made with the argument 5, and its result comes back through
            // showAdverisment.
            getPresenter().requestAdvertisement(5);
        }
    }

    /**
     * 初始化页面控件
     */
    public void intiView() {
        // tv_title is declared further down with the share listener; it is assigned here and
        // changed by the app bar offset listener.
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);//搜索栏目
        tv_add = (TextView) findViewById(R.id.tv_add);//不满意也在这
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_barlayout);
        llIndexBackround = (LinearLayout) findViewById(R.id.ll_index_backround);//背景颜色
        imgDay = (ImageView) findViewById(R.id.img_day);
        tv_left_time = (TextView) findViewById(R.id.tv_left_time);
        nestedScrollView = (NestedScrollView) findViewById(R.id.vocabulary_nested_scroll);
        rl_select_subject = (RelativeLayout) findViewById(R.id.rl_select_subject);
        rl_select_time = (RelativeLayout) findViewById(R.id.rl_select_time);
        tv_dafault_subject = (TextView) findViewById(R.id.tv_dafault_subject);
        tv_select_subject = (TextView) findViewById(R.id.tv_select_subject);

        rl_show_time = (RelativeLayout) findViewById(R.id.rl_show_time);
        tv_day_num = (TextView) findViewById(R.id.tv_day_num);
        tv_bottom_title = (TextView) findViewById(R.id.tv_bottom_title);

        tv_dafault_time = (TextView) findViewById(R.id.tv_dafault_time);
        rv_secondsubject = (RecyclerView) findViewById(R.id.fr_rv_second_subject);
        rv_thirdsubject = (RecyclerView) findViewById(R.id.fr_all_course_rv_custom);
        ll_set_question = (LinearLayout) findViewById(R.id.ll_set_question);
        recyclerViewHorizontal = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        llNone = (LinearLayout) findViewById(R.id.ll_none);
        tvCommitNeed = (TextView) findViewById(R.id.tv_add_need);
        rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);

        view1 = findViewById(R.id.view_1);
        view2 = findViewById(R.id.view_2);

        imgConsult = (ImageView) findViewById(R.id.img_zixun);
        llLock = (RelativeLayout) findViewById(R.id.ll_lock);
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvBottomTitle = (TextView) findViewById(R.id.tv_bottom_title);
        llButton = (LinearLayout) findViewById(R.id.ll_button);
        tvShiKan = (TextView) findViewById(R.id.tv_shikan);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvLearn = (TextView) findViewById(R.id.tv_learn);
        // All of these views share onClick(View), which tells them apart by view id.
        rl_search.setOnClickListener(this);
        rl_scan.setOnClickListener(this);
        ll_set_question.setOnClickListener(this);
        tvCommitNeed.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tvShiKan.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvLearn.setOnClickListener(this);
        imgConsult.setOnClickListener(this);
        // Posted so that it runs after the first layout pass, when getLocationInWindow returns a
        // real position. Example: if the list's top is at y = 650, viewHight becomes 450, and the
        // title changes once verticalOffset goes below -450.
        recyclerViewHorizontal.post(new Runnable() {
            @Override
            public void run() {
                int[] position_ = new int[2];
                recyclerViewHorizontal.getLocationInWindow(position_);
                viewHight = position_[1] - 200;
            }
        });
        // A pull gesture calls onRefresh, which only schedules the delayed REFRESH_COMPLETE
        // message.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置下拉进度的位置偏移
        mSwipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        // 设置下拉进度的主题颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.white,
                R.color.appAquaMarine, R.color.appSunYellow, R.color.colorPrimary);
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. The title follows the viewHight threshold, and pull to refresh is enabled
        // only while the offset is at least 0, so it cannot start while the bar is partly
        // collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (verticalOffset >= -viewHight) {
                    tv_title.setText("题库");
                } else {
                    tv_title.setText(name_subject);
                }
                if (verticalOffset >= 0)
                    mSwipeRefreshLayout.setEnabled(true);
                else
                    mSwipeRefreshLayout.setEnabled(false);
            }
        });
        //初始化顶部科目列表
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The subject row scrolls horizontally; each item is drawn by gridIndexAdapter from
        // studySubjectsData.
        recyclerViewHorizontal.setLayoutManager(linearLayoutManager);
        // The three data lists are created once here; the update callbacks clear and refill the
        // first two instead of replacing them.
        studySubjectsData = new ArrayList<>();
        studyTabListsData = new ArrayList<>();
        studyModuleListsData = new ArrayList<>();
        secondSubjectFilterAdpter = new SecondSubjectFilterAdpter();
        thirdSubjectFilterAdapter = new ThirdSubjectFilterAdapter();
        //初始化科目适配器
        gridIndexAdapter = new GridIndexAdapter();
        //设置Adapter
        recyclerViewHorizontal.setAdapter(gridIndexAdapter);
        // Subject click handler with three branches, each chosen by the item's display name. "未定制"
        // opens login or the customisation screen, "更多" opens login only when logged out, and any
        // other name becomes the selected subject.
        gridIndexAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Negative positions are ignored; any other position is used directly as an index
                // into studySubjectsData.
                if (position >= 0) {
                    //如果没有定制，那么要去跳转到定制的页面，否则就进入该科目下面
                    //如果是点击的的未定制，
                    if (studySubjectsData.get(position).getName().equals("未定制")) {
                        //这里要判断是否登录了
                        if (!UserLoginComponent.isLoggedIn(QuestionBankActivity.this)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "0");
                            LoginActivity.start(QuestionBankActivity.this, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("turnType", "1");
                            SetQuestionActivity.start(QuestionBankActivity.this, bundle);
                        }
                    } else if (studySubjectsData.get(position).getName().equals("更多")) {
                        if (!UserLoginComponent.isLoggedIn(QuestionBankActivity.this)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "0");
                            LoginActivity.start(QuestionBankActivity.this, bundle);
                        }
                    } else {
                        // Selecting a real subject takes several steps: the selected subject and
                        // the static subject id are updated, only this item is marked selected,
                        // the toolbar name is set, the presenter is told the position, and the
                        // lock overlay is shown or hidden based on the subject's first tab.
                        studySubject_ = studySubjectsData.get(position);
                        Constants.QUESTION_SUBJECT_ID = studySubject_.getId();
                        for (StudySubject studySubject : studySubjectsData) {
                            studySubject.setSelected(false);
                        }
                        // The abbreviation is preferred, and the full name is used as it is when
                        // there is none; unlike updateSubjectList, no truncation is applied here.
                        if (!StringUtils.isEmpty(studySubjectsData.get(position).getAbbrName())) {
                            name_subject = studySubjectsData.get(position).getAbbrName();
                        } else {
                            name_subject = studySubjectsData.get(position).getName();
                        }
                        studySubjectsData.get(position).setSelected(true);
                        gridIndexAdapter.notifyDataSetChanged();
                        // This position matches the order of the list passed to updateSubjectList,
                        // because real subjects keep their order and "更多" is only appended after
                        // them.
                        getPresenter().subjectListSubjectClicked(position);
                        // Lock rule for the first tab. The overlay shows when the tab has no auth
                        // info and a price above 0, or when it has auth info that is not
                        // authorized; in all other cases, including a subject with no tabs, it is
                        // hidden. Example: auth null with priceYuan 0 hides it, and auth null with
                        // priceYuan 30 shows it with the trial-days text.
                        if (studySubjectsData.get(position).getStudyTabs() != null) {
                            if (studySubjectsData.get(position).getStudyTabs().size() > 0) {
                                studyTab_ = studySubjectsData.get(position).getStudyTabs().get(0);
                                AuthInfo authInfo = studySubjectsData.get(position).getStudyTabs().get(0).getAuth();
                                if (authInfo == null) {
                                    if (studySubjectsData.get(position).getStudyTabs().get(0).getPriceYuan() > 0) {
                                        tv_bottom_title.setText("点击 “试看”你将获得" + studyTab_.getTrialDays() + "天试用期");
                                        llLock.setVisibility(View.VISIBLE);
                                    } else {
                                        llLock.setVisibility(View.GONE);
                                    }

                                } else {
                                    if (!authInfo.isAuthorized()) {
                                        tv_bottom_title.setText("点击 “试看”你将获得" + studyTab_.getTrialDays() + "天试用期");
                                        llLock.setVisibility(View.VISIBLE);
                                    } else {
                                        llLock.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                llLock.setVisibility(View.GONE);
                            }
                        } else {
                            llLock.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // No layout manager is assigned to rv_secondsubject here, so this call needs the inflated
        // layout to supply one; otherwise getLayoutManager() returns null.
        rv_secondsubject.getLayoutManager().setItemPrefetchEnabled(false);

        // Modules are laid out three per row. Nested scrolling is turned off so the grid moves
        // with the enclosing NestedScrollView instead of scrolling by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(QuestionBankActivity.this, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_thirdsubject.setLayoutManager(gridLayoutManager);
        rv_thirdsubject.setHasFixedSize(true);
        rv_thirdsubject.setNestedScrollingEnabled(false);

        // Tab click handler. It applies the same lock rule as a subject click to the clicked tab,
        // makes that tab the selected studyTab_, copies its type into isZhiShiDian, and then tells
        // the presenter the position.
        secondSubjectFilterAdpter.setListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (position >= 0) {
                    for (StudyTab studyTab : studyTabListsData) {
                        studyTab.setSelected(false);
                    }
                    // No auth info with a price above 0 means locked. When auth info exists, only
                    // its isAuthorized flag decides.
                    if (studyTabListsData.get(position).getAuth() == null) {
                        if (studyTabListsData.get(position).getPriceYuan() > 0) {
                            tv_bottom_title.setText("点击 “试看”你将获得" + studyTabListsData.get(position).getTrialDays() + "天试用期");
                            llLock.setVisibility(View.VISIBLE);
                        } else {
                            llLock.setVisibility(View.GONE);
                        }
                    } else {
                        if (!studyTabListsData.get(position).getAuth().isAuthorized()) {
                            tv_bottom_title.setText("点击 “试看”你将获得" + studyTabListsData.get(position).getTrialDays() + "天试用期");
                            llLock.setVisibility(View.VISIBLE);
                        } else {
                            llLock.setVisibility(View.GONE);
                        }
                    }
                    studyTab_ = studyTabListsData.get(position);
                    isZhiShiDian = studyTabListsData.get(position).getType();
                    studyTabListsData.get(position).setSelected(true);
                    secondSubjectFilterAdpter.notifyDataSetChanged();
                    getPresenter().subjectListTabsClicked(position);
                }
            }
        });

        // A module click only forwards the position. Opening the module happens when goInPage is
        // called with the resolved subject, tab and module.
        thirdSubjectFilterAdapter.setListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                getPresenter().sunjectModuleClicked(position);
            }
        });
        //给RecyclerView设置Adapter
        rv_secondsubject.setAdapter(secondSubjectFilterAdpter);
        rv_thirdsubject.setAdapter(thirdSubjectFilterAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts listening for events on each resume; the matching stopListenEvent call is in
        // onDestroy. Events arrive through updateIndex.
        getPresenter().listenEvent();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowAD = true;
        // Removing the pending message keeps a refresh that is still waiting from reaching the
        // presenter after the activity is destroyed.
        mHandler.removeMessages(REFRESH_COMPLETE);
        getPresenter().stopListenEvent();
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded right away. After 2000 ms the handler stops the spinner and calls
        // requestFilterItem.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The GrowingIO analytics hook runs first for every click. The single bundle is then
        // filled only by the case that matches.
        VdsAgent.onClick(this, view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Buying the current tab requires login. The order uses pay type 2, the tab's id,
            // name, description and price, no delivery address and a sale price of 0.
            case R.id.tv_buy:
                if (!UserLoginComponent.isLoggedIn(this)) {
                    bundle.putString("type", "0");
                    LoginActivity.start(this, bundle);
                } else {
                    OrderConfirm orderConfirm = OrderConfirm.builder()
                            .setTypePay(2)
                            .setId(studyTab_.getId())
                            .setCoverImg("imgpath")
                            .setNeedAddr(false)
                            .setName(studyTab_.getName())
                            .setDesc(studyTab_.getDescription())
                            .setPriceYuan(studyTab_.getPrice())
                            .setSalePriceYuan(0)
                            .build();
                    bundle.putParcelable("orderConfirm", orderConfirm);
                    OrderConfirmActivity.start(this, bundle);
                }
                break;
            case R.id.rl_search:
                CompositionSearchActivity.start(this);
                break;
            // Opens the QR scanner screen with no extras.
            case R.id.rl_scan:
                Intent intent = new Intent(this, MipcaActivityCapture.class);
                startActivity(intent);
                break;
            case R.id.ll_set_question:
                if (!UserLoginComponent.isLoggedIn(this)) {
                    bundle.putString("type", "0");
                    LoginActivity.start(this, bundle);
                } else {
                    bundle.putString("turnType", "1");
                    SetQuestionActivity.start(this, bundle);
                }
                break;
            // Both feedback entries open OpinionBackActivity with type "2" and the selected
            // subject's id.
            case R.id.tv_add:
                bundle.putString("type", "2");
                bundle.putInt("subjectId", studySubject_.getId());
                OpinionBackActivity.start(this, bundle);
                break;
            case R.id.tv_add_need:
                bundle.putInt("subjectId", studySubject_.getId());
                bundle.putString("type", "2");
                OpinionBackActivity.start(this, bundle);
                break;
            case R.id.tv_shikan:
                // Asks for a trial of the selected tab. When it succeeds, tryTrailSucc hides the
                // overlay and reloads the data.
                getPresenter().tryTrail(studyTab_.getId());
                break;
            case R.id.tv_learn:
                // Only hides the lock overlay on this screen; no request is made.
                llLock.setVisibility(View.GONE);
                break;
            case R.id.img_zixun:
                // The static subject id reflects the last subject chosen; the answer comes back
                // through showConsultant.
                getPresenter().requestConsultant(Constants.QUESTION_SUBJECT_ID);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateIndexData(IndexModel indexModel) {

        // The night flag picks both the header image and the page background colour.
        if (indexModel.isNight()) {
            imgDay.setBackgroundResource(R.drawable.home_night);
            llIndexBackround.setBackgroundResource(R.color.appMainBackroundNighr);
        } else {
            imgDay.setBackgroundResource(R.drawable.home_day);
            llIndexBackround.setBackgroundResource(R.color.appMainBackround);
        }
        tv_left_time.setText("" + indexModel.getLeftDays());
        ApplicationModel applicationModel_ = indexModel.getApplication();
        if (applicationModel_ != null) {
            // College and major names are joined into one string; the joined text is shown only
            // when it is not empty, and otherwise the default label is shown.
            String majorName = applicationModel_.getApplyCollegeName() + applicationModel_.getApplyMajorName();
            if (StringUtils.isEmpty(majorName)) {
                tv_select_subject.setVisibility(View.GONE);
                tv_dafault_subject.setVisibility(View.VISIBLE);
            } else {
                tv_select_subject.setVisibility(View.VISIBLE);
                tv_dafault_subject.setVisibility(View.GONE);
                tv_select_subject.setText(majorName);
            }
        } else {
            tv_select_subject.setVisibility(View.GONE);
            tv_dafault_subject.setVisibility(View.VISIBLE);
        }
    }

    //科目一级列表
    @Override
    public void updateSubjectList(List<StudySubject> studySubjects) {
        // With an empty list, no default subject is chosen and only the "更多" entry is shown.
        studySubjectsData.clear();
        // Name for the collapsed toolbar, taken from the first subject: its abbreviation if there
        // is one, else its name. A name longer than four characters is cut to its first three; for
        // example, "Mathematics" (11 characters) becomes "Mat", and a name of exactly four
        // characters is kept whole.
        if (studySubjects.size() > 0) {
            if (!StringUtils.isEmpty(studySubjects.get(0).getAbbrName()))
                name_subject = studySubjects.get(0).getAbbrName();
            else {
                if (studySubjects.get(0).getName().length() > 4)
                    name_subject = studySubjects.get(0).getName().substring(0, 3);
                else
                    name_subject = studySubjects.get(0).getName();
            }
        }
        // Only the first received subject is marked selected, so the row always opens with the
        // first real subject highlighted.
        for (int i = 0; i < studySubjects.size(); i++) {
            StudySubject studySubject = studySubjects.get(i);
            if (i == 0) {
                studySubject.setSelected(true);
            } else {
                studySubject.setSelected(false);
            }
            studySubjectsData.add(studySubject);
        }
        // The first subject becomes the default selection and also sets the static subject id that
        // the consultant button reads.
        if (studySubjectsData.size() > 0) {
            studySubject_ = studySubjectsData.get(0);//保存默认选择第一个列表
            Constants.QUESTION_SUBJECT_ID = studySubject_.getId();
        }
        // Placeholder entry with id 0 and no tabs. It is appended after every refresh, so even an
        // empty result still shows this one cell.
        StudySubject studySubject_more = new StudySubject(0, "更多", "", "", null, 0, false);
        studySubjectsData.add(studySubject_more);
        gridIndexAdapter.setStudySubjects(studySubjectsData);
        gridIndexAdapter.notifyDataSetChanged();
    }

    //科目二级列表
    @Override
    public void updateSubjectSecondList(List<StudyTab> studyTabLists) {
        // The tab list is refilled in place with only the first tab selected; studyTab_ is not
        // changed here.
        studyTabListsData.clear();
        for (int i = 0; i < studyTabLists.size(); i++) {
            StudyTab studyTab = studyTabLists.get(i);
            if (i == 0) {
                studyTab.setSelected(true);
            } else {
                studyTab.setSelected(false);
            }
            studyTabListsData.add(studyTab);
        }
        secondSubjectFilterAdpter.setSubjectFilterLists(studyTabListsData);
        secondSubjectFilterAdpter.notifyDataSetChanged();
        // With no tabs the module grid is hidden and the empty-state view is shown. Otherwise
        // isZhiShiDian takes the first tab's type.
        if (studyTabLists.size() == 0) {
            rv_thirdsubject.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        } else {

            isZhiShiDian = studyTabLists.get(0).getType();
            rv_thirdsubject.setVisibility(View.VISIBLE);
            llNone.setVisibility(View.GONE);
        }

    }

    //科目三级列表
    @Override
    public void updateSubjectThirdList(List<StudyModule> studyModuleLists) {
        // Visibility follows only whether the module list is empty; the list is then handed to the
        // grid adapter.
        if (studyModuleLists.size() == 0) {
            rv_thirdsubject.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        } else {
            rv_thirdsubject.setVisibility(View.VISIBLE);
            llNone.setVisibility(View.GONE);
        }
        studyModuleListsData = studyModuleLists;
        thirdSubjectFilterAdapter.setSubjectThirdFilterLists(studyModuleListsData);
        thirdSubjectFilterAdapter.notifyDataSetChanged();
    }

    /**
     * The module's own type picks which type value judgeTypeTurn switches on. Type 0 uses the
     * module's directory type, and types 1 and 2 use the tab's type; both pass isFile 1, which
     * means a directory. Types 3 to 7, 9 and 10 use the module's type with isFile 0, which means
     * content. Example: a module of type 5 becomes judgeTypeTurn(..., 0, 5), which opens the PDF
     * directly once unlocked. Type 8 and any other value only show a toast.
     */
    @Override
    public void goInPage(StudySubject studySubject, StudyTab studyTab, StudyModule studyModule) {
        switch (studyModule.getType()) {

            //按模块的目录类型跳转到目录
            case 0:

                judgeTypeTurn(studySubject, studyTab, studyModule, 1, studyModule.getDirectoryType());

                break;

            //按二级TAB的类型跳转到目录
            case 1:

            case 2:

                judgeTypeTurn(studySubject, studyTab, studyModule, 1, studyTab.getType());
                break;

            //按模块自身的类型打开内容
            case 3:

            case 4:

            case 5:

            case 6:

            case 7:
            case 9:
            case 10:

                judgeTypeTurn(studySubject, studyTab, studyModule, 0, studyModule.getType());
                break;
            default:
                showToast("不支持的模式，请期待下个版本");
                break;
        }

    }

    @Override
    public void updateExamInfo(PaperModel paperModel) {
        // questionType is the value that judgeTypeTurn set (2 or 4) just before it requested this
        // exam, so this callback depends on that order.
        Bundle bundle = new Bundle();
        // The answer screen loads a paper by "paperId" for excerType 10.
        bundle.putInt("excerType", 10);
        bundle.putString("questionType", "" + questionType);
        bundle.putString("type", "1");
        bundle.putString("title", paperModel.getTitle());
        // The cast needs the returned item list to implement Serializable at runtime, or it throws
        // ClassCastException.
        bundle.putSerializable("examItemIds", (Serializable) paperModel.getExamItems());
        bundle.putString("paperId", "" + paperModel.getId());
        ExamQuestionActivity.start(QuestionBankActivity.this, bundle);
    }

    @Override
    public void shwoShareSuss() {
        // Reloads the data after a share unlock so the module's lock state is read again.
        getPresenter().requestFilterItem();
    }

    @Override
    public void tryTrailSucc() {
        // Hides the overlay at once and then reloads the lists to pick up the new trial status.
        llLock.setVisibility(View.GONE);
        getPresenter().requestFilterItem();
    }

    //收到首页事件后刷新列表
    @Override
    public void updateIndex(IndexEvent indexEvent) {
        // Any index event hides the lock overlay and reloads the whole filter data.
        llLock.setVisibility(View.GONE);
        getPresenter().requestFilterItem();
    }

    @Override
    public void previewNoteSucc(NoteModel noteModel) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", noteModel.getId());
        bundle.putString("title", noteModel.getName());
        PdfActivity.start(QuestionBankActivity.this, bundle);
    }

    private TextView tv_title;
    /**
     * Listener attached to each platform in shareDialog. All three callbacks hide the loading view
     * that was shown before sharing. Only completion reports shareSuccLock with the remembered
     * shareLockId, and the unlocked state then comes back through shwoShareSuss.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            hideLoadingView(false);
            getPresenter().shareSuccLock(shareLockId);
        }

        public void onError(Platform platform, int i, Throwable throwable) {
            hideLoadingView(false);

        }

        public void onCancel(Platform platform, int i) {
            hideLoadingView(false);

        }
    };

    /**
     * Link and image of the last ad that was checked, passed on to showGongGaoDialog.
     */
    private String linkUrl = "", imgShowUrl = "";

    /**
     * Only the first ad is considered. Its id is compared with the id stored under INDEX_SHOW_URL,
     * and a counter is kept under INDEX_SHOW_TIMES.
     */
    @Override
    public void showAdverisment(List<Advertisement> advertisementLists) {
        if (advertisementLists != null && advertisementLists.size() > 0) {
            Advertisement advertisement1 = advertisementLists.get(0);
            String guangGaoId = "" + advertisement1.getId();
            String imgPreferenTimes = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_TIMES, "1");
            String imgShowTanKuangUrl = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_URL, "");
            linkUrl = "" + advertisement1.getLinkUrlTurn();
            imgShowUrl = "" + advertisement1.getImage();
            // Trace for one ad id: the first showing stores "1", and each later check shows it
            // again and adds 1 while the counter is at most 5 (1→2, 2→3, …, 5→6). The popup
            // therefore appears at most six times, and a new ad id resets the count. A stored
            // counter that is not numeric makes parseInt throw.
            if (imgShowTanKuangUrl.equals(guangGaoId)) {
                //如果已经设置过了，就标记提高次数
                if (Integer.parseInt(imgPreferenTimes) <= 5) {
                    int times = Integer.parseInt(imgPreferenTimes) + 1;
                    PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_TIMES, "" + times);
                    showGongGaoDialog(linkUrl, imgShowUrl);
                }
            } else {
                PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_TIMES, "1");
                PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_URL, guangGaoId);
                showGongGaoDialog(linkUrl, imgShowUrl);
            }
        }
    }

    @Override
    public void showConsultant(ConsultantModel consultantModel) {
        //如果有安装手机QQ则弹出QQ对话框
        //QQ咨询
        if (checkApkExist(this, "com.tencent.mobileqq")) {
            // Without a consultant id, a fixed number written into the URL is used as the chat
            // target.
            if (StringUtils.isEmpty(consultantModel.getQqId())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + consultantModel.getQqId() + "&version=1")));
            }
        } else {
            showToast("你还没有安装QQ客户端");
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public boolean checkApkExist(Context context, String packageName) {
        // Null or empty package names return false at once. For other names, getApplicationInfo
        // throws NameNotFoundException when the package is unknown, and that case is turned into
        // false.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public QuestionBankContract.Presenter createPresenter() {
        // Called by the MVP base class to build the presenter that getPresenter() returns.
        return new QuestionBankPresenter();
    }

    /**
     * Routes a module by the type value chosen in goInPage. isFile 1 opens a directory listing,
     * and isFile 0 opens the content itself. For locked types the auth flag is checked first: an
     * authorized module opens straight away, and otherwise unlockMode decides between opening (0,
     * 1), sharing (2), buying (3) and a timed-unlock notice (4). Sharing and buying need login.
     */
    public void judgeTypeTurn(StudySubject studySubject, StudyTab studyTab, StudyModule studyModule, int isFile, int type) {

        Bundle bundle = new Bundle();
        switch (type) {
            case 1:
                Constants.QUESTION_SUBJECT_ID = studySubject.getId();
                // A module with no items shows a toast instead of an empty channel list.
                if (studyModule.getItemCount() != 0) {
                    Intent intent1 = new Intent(QuestionBankActivity.this, ChannelListActivity.class);
                    intent1.putExtra("title", studyModule.getName());
                    intent1.putExtra("sujectId", studySubject.getId());
                    intent1.putExtra("isFile", isFile);//isFile=0文件,isFile=1目录
                    intent1.putExtra("type", "1");
                    intent1.putExtra("pid", studyModule.getId());
                    intent1.putExtra("isZhiShiDian", isZhiShiDian);
                    startActivity(intent1);
                } else {
                    showToast("暂无内容");
                }
                break;
            case 2:
                Constants.QUESTION_SUBJECT_ID = studySubject.getId();
                // isFile 1 opens a tree of knowledge channels under the module; isFile 0 opens a
                // flat list of knowledge points, using the module id as channelId.
                if (isFile == 1) {//0:一堆知识点 1:n级目录结构
                    Intent intent = new Intent(this, KnowledgeChannelListActivity.class);
                    intent.putExtra("title", studyModule.getName());
                    intent.putExtra("sujectId", studySubject.getId());
                    intent.putExtra("pid", studyModule.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, KnowledgePointSingleListActivity.class);
                    intent.putExtra("title", studyModule.getName());
                    intent.putExtra("channelId", studyModule.getId());
                    startActivity(intent);
                }
                break;
            case 3:
            case 4:
                Constants.QUESTION_SUBJECT_ID = studySubject.getId();
                if (studyModule.getAuth() != null && studyModule.getAuth().isAuthorized()) {
                    // isFile 0 asks the presenter for the paper by the module's contentId instead
                    // of starting a screen here.
                    if (isFile == 0) {
                        getPresenter().requestionPaperInfo(studyModule.getContentId());
                    } else if (isFile == 1) {
                        bundle.putString("title", studyModule.getName());
                        bundle.putString("parentId", studyModule.getId() + "");
                        bundle.putString("sujectId", studySubject.getId() + "");
                        ModuleListActivity.start(QuestionBankActivity.this, bundle);
                    }

                } else {
                    switch (studyModule.getUnlockMode()) {
                        case 0: // 非锁定
                        case 1:// 非锁定
                            if (isFile == 0) {
                                getPresenter().requestionPaperInfo(studyModule.getContentId());
                            } else if (isFile == 1) {
                                bundle.putString("title", studyModule.getName());
                                bundle.putString("parentId", studyModule.getId() + "");
                                bundle.putString("sujectId", studySubject.getId() + "");
                                ModuleListActivity.start(QuestionBankActivity.this, bundle);
                            }

                            break;
                        case 2://分享锁定
                            if (!UserLoginComponent.isLoggedIn(QuestionBankActivity.this)) {
                                bundle.putString("type", "0");
                                LoginActivity.start(QuestionBankActivity.this, bundle);
                            } else {
                                shareDialog(studyModule);
                            }
                            break;

                        case 3://购买锁定
                            if (!UserLoginComponent.isLoggedIn(QuestionBankActivity.this)) {
                                bundle.putString("type", "0");
                                LoginActivity.start(QuestionBankActivity.this, bundle);
                            } else {
                                // Pay type 13 with isShiJuan true is used only for a content
                                // module (isFile 0) under a tab of type 3; the order then uses
                                // contentId as its id. Every other case uses pay type 3 and the
                                // module id.
                                if (isFile == 0 && studyTab.getType() == 3) {
                                    showBuyDialog(studyModule, 13, false, true, isFile);
                                } else {
                                    showBuyDialog(studyModule, 3, false, false, isFile);
                                }
                            }
                            break;
                        case 4://时间锁定
                            autoLockDialog(studyModule, false);
                            break;
                        default:
                            break;
                    }


                }
                break;
            case 5://PDF
                // PDF branch: note content opens PdfActivity by contentId. Its buy and lock
                // dialogs are built with isNote true, which changes their labels and the order's
                // address flag.
                if (studyModule.getAuth() != null && studyModule.getAuth().isAuthorized()) {
                    if (isFile == 0) {
                        bundle.putInt("id", studyModule.getContentId());
                        bundle.putString("title", studyModule.getName());
                        PdfActivity.start(QuestionBankActivity.this, bundle);
                    } else if (isFile == 1) {
                        bundle.putString("title", studyModule.getName());
                        bundle.putString("parentId", studyModule.getId() + "");
                        bundle.putString("sujectId", studySubject.getId() + "");
                        ModuleListActivity.start(QuestionBankActivity.this, bundle);
                    }
                } else {

                    switch (studyModule.getUnlockMode()) {
                        case 0: // 非锁定
                        case 1:// 非锁定
                            if (isFile == 0) {
                                bundle.putInt("id", studyModule.getContentId());
                                bundle.putString("title", studyModule.getName());
                                PdfActivity.start(QuestionBankActivity.this, bundle);
                            } else if (isFile == 1) {
                                bundle.putString("title", studyModule.getName());
                                bundle.putString("parentId", studyModule.getId() + "");
                                bundle.putString("sujectId", studySubject.getId() + "");
                                ModuleListActivity.start(QuestionBankActivity.this, bundle);
                            }
                            break;
                        case 2://分享锁定
                            if (!UserLoginComponent.isLoggedIn(QuestionBankActivity.this)) {
                                bundle.putString("type", "0");
                                LoginActivity.start(QuestionBankActivity.this, bundle);
                            } else {
                                shareDialog(studyModule);
                            }
                            break;
                        case 3://购买锁定
                            if (!UserLoginComponent.isLoggedIn(QuestionBankActivity.this)) {
                                bundle.putString("type", "0");
                                LoginActivity.start(QuestionBankActivity.this, bundle);
                            } else {
                                // Note purchases always use pay type 3. A directory of notes gets
                                // a "试看" cancel button in showBuyDialog.
                                showBuyDialog(studyModule, 3, true, false, isFile);
                            }
                            break;
                        case 4://时间锁定
                            autoLockDialog(studyModule, true);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 6://富文本
                // Rich text content opens RichTextActivity with the contentId sent as a string
                // extra "id".
                if (studyModule.getAuth() != null && studyModule.getAuth().isAuthorized()) {
                    if (isFile == 0) {
                        bundle.putString("id", studyModule.getContentId() + "");
                        bundle.putString("title", studyModule.getName());
                        RichTextActivity.start(QuestionBankActivity.this, bundle);
                    } else if (isFile == 1) {
                        bundle.putString("title", studyModule.getName());
                        bundle.putString("parentId", studyModule.getId() + "");
                        bundle.putString("sujectId", studySubject.getId() + "");
                        ModuleListActivity.start(QuestionBankActivity.this, bundle);
                    }
                } else {

                    switch (studyModule.getUnlockMode()) {
                        case 0: // 非锁定
                        case 1:// 非锁定
                            if (isFile == 0) {
                                bundle.putString("id", studyModule.getContentId() + "");
                                RichTextActivity.start(QuestionBankActivity.this, bundle);
                            } else if (isFile == 1) {
                                bundle.putString("title", studyModule.getName());
                                bundle.putString("parentId", studyModule.getId() + "");
                                bundle.putString("sujectId", studySubject.getId() + "");
                                ModuleListActivity.start(QuestionBankActivity.this, bundle);
                            }
                            break;
                        case 2://分享锁定
                            if (!UserLoginComponent.isLoggedIn(QuestionBankActivity.this)) {
                                bundle.putString("type", "0");
                                LoginActivity.start(QuestionBankActivity.this, bundle);
                            } else {
                                shareDialog(studyModule);
                            }
                            break;
                        case 3://购买锁定
                            if (!UserLoginComponent.isLoggedIn(QuestionBankActivity.this)) {
                                bundle.putString("type", "0");
                                LoginActivity.start(QuestionBankActivity.this, bundle);
                            } else {
                                showBuyDialog(studyModule, 3, false, false, isFile);
                            }
                            break;
                        case 4://时间锁定
                            autoLockDialog(studyModule, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 7://视频
                // Video content opens WebViewActivity with the module's URL, an empty title and
                // the mode argument "2".
                if (studyModule.getAuth() != null && studyModule.getAuth().isAuthorized()) {
                    if (isFile == 0) {
                        WebViewActivity.start(QuestionBankActivity.this, "", studyModule.getUrl(), "2");
                    } else if (isFile == 1) {
                        bundle.putString("title", studyModule.getName());
                        bundle.putString("parentId", studyModule.getId() + "");
                        bundle.putString("sujectId", studySubject.getId() + "");
                        ModuleListActivity.start(QuestionBankActivity.this, bundle);
                    }
                } else {

                    switch (studyModule.getUnlockMode()) {
                        case 0: // 非锁定
                        case 1:// 非锁定
                            if (isFile == 0) {
                                WebViewActivity.start(QuestionBankActivity.this, "", studyModule.getUrl(), "2");
                            } else if (isFile == 1) {
                                bundle.putString("title", studyModule.getName());
                                bundle.putString("parentId", studyModule.getId() + "");
                                bundle.putString("sujectId", studySubject.getId() + "");
                                ModuleListActivity.start(QuestionBankActivity.this, bundle);
                            }
                            break;
                        case 2://分享锁定
                            if (!UserLoginComponent.isLoggedIn(QuestionBankActivity.this)) {
                                bundle.putString("type", "0");
                                LoginActivity.start(QuestionBankActivity.this, bundle);
                            } else {
                                shareDialog(studyModule);
                            }
                            break;
                        case 3://购买锁定
                            if (!UserLoginComponent.isLoggedIn(QuestionBankActivity.this)) {
                                bundle.putString("type", "0");
                                LoginActivity.start(QuestionBankActivity.this, bundle);
                            } else {
                                showBuyDialog(studyModule, 3, false, false, isFile);
                            }
                            break;
                        case 4://时间锁定
                            autoLockDialog(studyModule, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 9:
                // questionType has to be set before requestExamInfo, because updateExamInfo reads
                // it when the exam arrives. Type 9 maps to 2 and type 10 maps to 4.
                questionType = 2;
                Constants.QUESTION_SUBJECT_ID = studySubject.getId();
                getPresenter().requestExamInfo(studySubject.getId(), 2, null);
                break;
            case 10:
                questionType = 4;
                Constants.QUESTION_SUBJECT_ID = studySubject.getId();
                getPresenter().requestExamInfo(studySubject.getId(), 4, null);
                break;
            default:
                // Any type not listed above ends up here with a toast.
                showToast("暂不支持的格式，敬请期待下个版本");
                break;
        }
    }

    /**
     * Builds a fresh purchase dialog on each call and stores it in dialog_buy. isNote switches the
     * labels to note wording and hides the per-question price; isShiJuan and type choose which id
     * and pay type go into the order.
     */
    public void showBuyDialog(final StudyModule studyModule, final int type, final boolean isNote, final boolean isShiJuan, final int isFile_) {
        dialog_buy = new Dialog(this, R.style.Mydialog);
        View view = View.inflate(this, R.layout.dialog_buy_subject, null);
        Button sure = (Button) view.findViewById(R.id.sure);
        Button cancel = (Button) view.findViewById(R.id.cancle);
        TextView tvJianjie = (TextView) view.findViewById(R.id.tv_info_jianjie);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvTotleNum = (TextView) view.findViewById(R.id.tv_total_num);
        TextView tvPer = (TextView) view.findViewById(R.id.tv_per_price);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_info);
        //如果是笔记改写试看
        if (isNote) {
            // For a directory of notes the cancel button becomes "试看" and previews the note;
            // otherwise it only closes the dialog.
            if (isFile_ == 1) {
                cancel.setText("试看");

            } else {
                cancel.setText("我再想想");
            }
            tvJianjie.setText("笔记简介:");
            tvTotleNum.setVisibility(View.INVISIBLE);
            tvPer.setVisibility(View.INVISIBLE);
        } else {
            cancel.setText("我再想想");
            tvJianjie.setText("试卷简介:");
            tvTotleNum.setVisibility(View.VISIBLE);
            tvPer.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(studyModule.getName());
        tvContent.setText(studyModule.getDescription());
        tvPrice.setText("\u00a5" + studyModule.getTotalPriceYuan());
        tvTotleNum.setText("共" + studyModule.getItemCount() + "题,每题只需要");
        // The zero check keeps the division away from a zero count. Otherwise the per-question
        // price is the total price divided by the item count; for example, 30 yuan over 10
        // questions shows 3 per question.
        if (studyModule.getTotalPriceYuan() == 0 || studyModule.getItemCount() == 0) {
            tvPer.setText("\u00a5 0");
        } else {
            double per_ = studyModule.getTotalPriceYuan() / studyModule.getItemCount();
            tvPer.setText("\u00a5" + per_);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog is closed before anything else. A logged-out user is sent to login
                // through DeviceConfig.context rather than this activity.
                dialog_buy.dismiss();
                if (!UserLoginComponent.isLoggedIn(QuestionBankActivity.this)) {
                    UserLoginComponent.gotoLoginView(DeviceConfig.context);
                } else {
                    // The three order variants differ only in their id and address flag. Notes use
                    // the module id and need an address, papers (isShiJuan) use contentId, and all
                    // others use the module id with no address.
                    if (isNote) {

                        Bundle bundle = new Bundle();
                        final OrderConfirm orderConfirm = OrderConfirm.builder()
                                .setTypePay(type)
                                .setId(studyModule.getId())
                                .setCoverImg("imgpath")
                                .setNeedAddr(true)
                                .setName(studyModule.getName())
                                .setDesc(studyModule.getDescription())
                                .setPriceYuan(studyModule.getPrice())
                                .setSalePriceYuan(0)
                                .build();
                        bundle.putParcelable("orderConfirm", orderConfirm);
                        OrderConfirmActivity.start(QuestionBankActivity.this, bundle);
                    } else if (isShiJuan) {
                        Bundle bundle = new Bundle();
                        final OrderConfirm orderConfirm = OrderConfirm.builder()
                                .setTypePay(type)
                                .setId(studyModule.getContentId())
                                .setCoverImg("imgpath")
                                .setNeedAddr(false)
                                .setName(studyModule.getName())
                                .setDesc(studyModule.getDescription())
                                .setPriceYuan(studyModule.getPrice())
                                .setSalePriceYuan(0)
                                .build();
                        bundle.putParcelable("orderConfirm", orderConfirm);
                        OrderConfirmActivity.start(QuestionBankActivity.this, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        final OrderConfirm orderConfirm = OrderConfirm.builder()
                                .setTypePay(type)
                                .setId(studyModule.getId())
                                .setCoverImg("imgpath")
                                .setNeedAddr(false)
                                .setName(studyModule.getName())
                                .setDesc(studyModule.getDescription())
                                .setPriceYuan(studyModule.getPrice())
                                .setSalePriceYuan(0)
                                .build();
                        bundle.putParcelable("orderConfirm", orderConfirm);
                        OrderConfirmActivity.start(QuestionBankActivity.this, bundle);
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (isNote) {
                    if (isFile_ == 1) {
                        // The note preview result arrives in previewNoteSucc, which opens the PDF.
                        getPresenter().previewNote(studyModule.getId());
                        dialog_buy.dismiss();
                    } else {
                        dialog_buy.dismiss();
                    }
                } else {

                    dialog_buy.dismiss();
                }
            }
        });
        dialog_buy.setContentView(view);
        // Shown through the GrowingIO VdsAgent.showDialog wrapper, as are the other dialogs in
        // this activity.
        VdsAgent.showDialog(dialog_buy);
    }

    private Dialog dialogDate;

    /**
     * Tells the user when a time-locked module unlocks. unlockDate has to be a numeric string of
     * epoch milliseconds, or parseLong throws.
     */
    public void autoLockDialog(StudyModule studyModule, boolean isNote) {
        dialogDate = new Dialog(this, R.style.Mydialog);
        View view = View.inflate(this, R.layout.dailog_auto_unlock, null);
        Button sure = (Button) view.findViewById(R.id.sure);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvTotleNum = (TextView) view.findViewById(R.id.tv_total_num);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_info);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The date is formatted as yyyy-MM-dd in the device's default time zone. Splitting it on
        // "-" gives year, month and day, and only the month and day are shown.
        String time_ = sdf.format(Long.parseLong(studyModule.getUnlockDate()));

        tvContent.setText(time_.split("-")[1] + "月" + time_.split("-")[2] + "日将自动解锁!");
        tvTitle.setText(studyModule.getName());
        tvTotleNum.setText("共" + studyModule.getItemCount() + "题");
        // Notes hide the question count, but the view keeps its space because it is INVISIBLE, not
        // GONE.
        if (isNote) {
            tvTotleNum.setVisibility(View.INVISIBLE);
        } else {
            tvTotleNum.setVisibility(View.VISIBLE);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialogDate.dismiss();
            }
        });
        dialogDate.setContentView(view);
        VdsAgent.showDialog(dialogDate);
    }

    /**
     * 设置题目类型
     */
    private int questionType = 0;

    /**
     * 进入分享的对话框
     */
    public void shareDialog(StudyModule studyModule) {
        // A completed share unlocks this module through platformActionListener.
        shareLockId = studyModule.getId();
        // A new dialog is built on each call and kept in dialogShare so the click handler can
        // close it.
        dialogShare = new Dialog(this, R.style.AppTheme_Dialog_RectDialog);
        View view = View.inflate(this, R.layout.dialog_share_lock, null);
        // One handler serves all six buttons and closes the dialog first. The four platform
        // buttons pick a platform name and fall through to the share. Copy-link puts shareUrl on
        // the clipboard and returns, and cancel returns without sharing.
        View.OnClickListener shareClick = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialogShare.dismiss();
                String platformName;
                switch (v.getId()) {
                    case R.id.dialog_share_ll_wechat:
                        platformName = Wechat.NAME;
                        break;
                    case R.id.dialog_share_ll_friend_circle:
                        platformName = WechatMoments.NAME;
                        break;
                    case R.id.dialog_share_ll_qq:
                        platformName = QQ.NAME;
                        break;
                    case R.id.dialog_share_ll_weibo:
                        platformName = SinaWeibo.NAME;
                        break;
                    case R.id.dialog_share_ll_copy_link:
                        // Copying the link never unlocks.
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                        showToast("复制成功");
                        return;
                    default://取消
                        return;
                }
                // The loading view is shown only on the share path; each platformActionListener
                // callback hides it again.
                showLoadingView();
                Platform.ShareParams sp = new Platform.ShareParams();
                // Every platform gets the same web-page share: shareTitle, shareUrl for both URL
                // fields, and shareContent as the text.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(shareTitle);
                sp.setTitleUrl(shareUrl);
                sp.setUrl(shareUrl);
                sp.setText(shareContent);
                Platform platform = ShareSDK.getPlatform(platformName);
                // The listener is attached before share() is called, so the result reaches
                // platformActionListener and completion unlocks shareLockId.
                platform.setPlatformActionListener(platformActionListener);
                platform.share(sp);
            }
        };
        view.findViewById(R.id.dialog_share_ll_wechat).setOnClickListener(shareClick);
        view.findViewById(R.id.dialog_share_ll_friend_circle).setOnClickListener(shareClick);
        view.findViewById(R.id.dialog_share_ll_qq).setOnClickListener(shareClick);
        view.findViewById(R.id.dialog_share_ll_weibo).setOnClickListener(shareClick);
        view.findViewById(R.id.dialog_share_ll_copy_link).setOnClickListener(shareClick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(shareClick);
        dialogShare.setContentView(view);
        VdsAgent.showDialog(dialogShare);
    }

    /**
     * Ad popup. The image is loaded with Glide, with a bundled fallback if loading fails. A tap on
     * the image hands webUrl_ to TurnActivityUtils with "1" and closes the popup, and the delete
     * icon only closes it.
     */
    private void showGongGaoDialog(final String webUrl_, String img_path_) {
        View view = getLayoutInflater().inflate(R.layout.activity_index_activity, null);   //自定义布局
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final ImageView img_gaogao = (ImageView) view.findViewById(R.id.img_activity);
        final ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
        //交给Glide加载出来
        Glide.with(this).load(img_path_).error(R.drawable.img_adexample).into(img_gaogao);
        img_gaogao.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                TurnActivityUtils.turnActivity(QuestionBankActivity.this, webUrl_, "1");
                dialog.dismiss();
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the display height and the width to match the parent, which places the
        // full-width popup window at the bottom of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Touches outside do not close the popup, so only the image or the delete icon can dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);
        VdsAgent.showDialog(dialog);
    }
}
