/*
 * Drives the question-bank home screen: a header with remaining days and the chosen target, a
 * horizontal strip of subjects, a list of second-level tabs for the selected subject and a
 * three-column grid of modules for the selected tab. The presenter loads data and pushes it in
 * through the update* view callbacks, and each click hands a position back to the presenter. When
 * the presenter resolves a module click it calls goInPage, which funnels into judgeTypeTurn. That
 * method either opens a content screen or starts an unlock flow: share, purchase or a date notice.
 * The selection fields, isZhiShiDian, questionType and the static Constants.QUESTION_SUBJECT_ID
 * carry state between these steps.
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
import android.view.LayoutInflater;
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
import com.valrevio.kdtk._backbone.mvp.BaseImmerseFragment;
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
import com.valrevio.kdtk.main.module.view.activity.SetTargetActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the presenter's view contract, handles its own clicks and handles pull-to-refresh.
 * The views are bound in initView, which onCreateView runs before it asks the presenter for data,
 * so every update callback can assume its views exist.
 */
@Deprecated
public class QuestionBankFragmentOld extends BaseImmerseFragment<QuestionBankContract.Presenter> implements QuestionBankContract.View, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    private RelativeLayout rl_search, rl_select_subject, rl_select_time;
    private LinearLayout ll_set_question,llButton;
    private TextView tv_title, tv_left_time, tv_dafault_time, tv_dafault_subject, tv_day_num, tv_bottom_title, tv_select_subject,tvShiKan,tvBuy,tvLearn;
    private TextView tvTopTitle,tvBottomTitle;
    private ImageView imgIcon;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AppBarLayout appBarLayout;
    private LinearLayout llIndexBackround;
    private ImageView imgDay;                              //首页日夜景
    private NestedScrollView nestedScrollView;             //滚动条
    private RecyclerView recyclerViewHorizontal;          //科目标签，横向滚动可添加其他科目
    /**
     * Backs the horizontal subject strip. updateSubjectList fills it with the presenter's subjects
     * and always appends a synthetic "更多" entry last, so the real subjects keep their original
     * indexes.
     */
    private List<StudySubject> studySubjectsData;         //科目数据列表
    private GridIndexAdapter gridIndexAdapter;
    /**
     * Runs on the thread that created the fragment. It receives only the delayed REFRESH_COMPLETE
     * message that onRefresh posts. On that message it stops the spinner and reloads everything
     * through requestFilterItem.
     */
    private Handler mHandler = new Handler() {
        @Override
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
     * 二级分类-1级科目组
     */
    private RecyclerView rv_secondsubject;
    private SecondSubjectFilterAdpter secondSubjectFilterAdpter;
    /**
     * Refilled in place by updateSubjectSecondList, so the adapter, which was given this same
     * list, keeps pointing at the current tabs.
     */
    private List<StudyTab> studyTabListsData;            //科目二级分类数据列表
    /**
     * 三级分类-知识点
     */

    private RecyclerView rv_thirdsubject;
    private ThirdSubjectFilterAdapter thirdSubjectFilterAdapter;
    /**
     * Replaced, not copied, by updateSubjectThirdList, so it is the same list object the grid
     * adapter holds.
     */
    private List<StudyModule> studyModuleListsData;         //科目三级知识点
    /**
     * Banner offering trial, purchase or dismissal. It is shown when the selected subject's first
     * tab or the clicked tab is priced and unauthorized, and hidden after a trial succeeds, on an
     * index event, or when tv_learn is tapped.
     */
    private RelativeLayout llLock;
    /**
     * Tab the trial and buy buttons act on. Only the subject-strip click (its first tab) and the
     * tab click set it, so it stays null until one of those clicks happens.
     */
    private StudyTab studyTab_;
    /**
     * Subject the feedback buttons report on. updateSubjectList sets it to the first subject, and
     * a subject-strip click replaces it.
     */
    private StudySubject studySubject_;
    private Dialog dialogDate, dialogShare, dialog_buy;
    private ImageView imgConsult;
    /**
     * Type of the currently selected tab. judgeTypeTurn forwards it to ChannelListActivity as
     * "isZhiShiDian".
     */
    private int isZhiShiDian = 1;
    private String name_subject = "";
    private RelativeLayout toolbar;
    private View status;
    private RelativeLayout rl_scan;                             //扫一扫
    /**
     * Makes the advertisement request run once per fragment instance. onCreateView clears it, and
     * only onDestroy sets it back, so recreating the view alone shows no second advertisement.
     */
    private boolean isShowAD = true;
    private View view1, view2;
    private String shareContent = "考研不是一个人的战场，快来和我并肩战斗";
    private String shareUrl = "" + Constants.net_url;
    private String shareTitle = "口袋题库考研——刷好题上好课";
    /**
     * Collapse distance, in pixels, after which the toolbar title switches from "题库" to the
     * subject name. initView computes it once layout has happened.
     */
    private int viewHight = 0;
    /**
     * Last advertisement link and image, kept as strings; the "" + prefix turns a null getter
     * result into the text "null", not a null reference.
     */
    private String linkUrl = "", imgShowUrl = "";
    private LinearLayout llNone;
    private TextView tvCommitNeed;
    /**
     * Set to 2 or 4 by judgeTypeTurn just before requestExamInfo, and read later by
     * updateExamInfo, so the exam screen opens in the mode that was requested.
     */
    private int questionType = 0;
    private TextView tv_add;
    private RelativeLayout rl_show_time;             //默认状态日期右标签
    /**
     * Message code shared by onRefresh, the handler and onDestroy; it is the only what value the
     * handler reacts to.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Id of the module whose share dialog was opened last. The share callback reads it when the
     * share completes, so opening another share dialog first replaces the id that gets unlocked.
     */
    private int shareLockId;
    /**
     * 分享回调，成功后请求分享解锁
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Each of the three outcomes hides the loading view that shareDialog showed before
            // calling share, so none of them leaves the spinner running.
            hideLoadingView(false);
            // Only a completed share asks the presenter to unlock; errors and cancels just hide
            // the loading view.
            getPresenter().shareSuccLock(shareLockId);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            hideLoadingView(false);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            hideLoadingView(false);
        }
    };

    /**
     * Inflates the layout, binds views, then asks the presenter for the subject data and, once per
     * instance, for advertisements of kind 5.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_question_bank, container, false);
        initView(rootView);
        // Must come after initView, because the presenter answers through update* methods that
        // touch the bound views and lists.
        getPresenter().requestFilterItem();
        if (isShowAD) {
            isShowAD = false;
            getPresenter().requestAdvertisement(5);
        }
        return rootView;
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives the immersion bar the status placeholder view; this only works after initView has
        // bound status.
        mImmersionBar
                .statusBarView(status)
                .init();
    }



    /**
     * 初始化控件
     *
     * @param rootView
     */
    public void initView(View rootView) {
        toolbar = (RelativeLayout) rootView.findViewById(R.id.toolbar);
        status = rootView.findViewById(R.id.status);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        rl_search = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        tv_add = (TextView) rootView.findViewById(R.id.tv_add);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_barlayout);
        llIndexBackround = (LinearLayout) rootView.findViewById(R.id.ll_index_backround);
        imgDay = (ImageView) rootView.findViewById(R.id.img_day);
        tv_left_time = (TextView) rootView.findViewById(R.id.tv_left_time);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.vocabulary_nested_scroll);
        rl_select_subject = (RelativeLayout) rootView.findViewById(R.id.rl_select_subject);
        rl_select_time = (RelativeLayout) rootView.findViewById(R.id.rl_select_time);
        tv_dafault_subject = (TextView) rootView.findViewById(R.id.tv_dafault_subject);
        tv_select_subject = (TextView) rootView.findViewById(R.id.tv_select_subject);
        rl_show_time = (RelativeLayout) rootView.findViewById(R.id.rl_show_time);
        tv_day_num = (TextView) rootView.findViewById(R.id.tv_day_num);
        tv_bottom_title = (TextView) rootView.findViewById(R.id.tv_bottom_title);
        tv_dafault_time = (TextView) rootView.findViewById(R.id.tv_dafault_time);
        rv_secondsubject = (RecyclerView) rootView.findViewById(R.id.fr_rv_second_subject);
        rv_thirdsubject = (RecyclerView) rootView.findViewById(R.id.fr_all_course_rv_custom);
        ll_set_question = (LinearLayout) rootView.findViewById(R.id.ll_set_question);
        recyclerViewHorizontal = (RecyclerView) rootView.findViewById(R.id.id_recyclerview_horizontal);
        llNone = (LinearLayout) rootView.findViewById(R.id.ll_none);
        tvCommitNeed = (TextView) rootView.findViewById(R.id.tv_add_need);
        rl_scan = (RelativeLayout) rootView.findViewById(R.id.rl_scan);
        view1 = rootView.findViewById(R.id.view_1);
        view2 = rootView.findViewById(R.id.view_2);
        imgConsult = (ImageView) rootView.findViewById(R.id.img_zixun);
        llLock = (RelativeLayout) rootView.findViewById(R.id.ll_lock);
        imgIcon = (ImageView) rootView.findViewById(R.id.img_icon);
        tvTopTitle = (TextView) rootView.findViewById(R.id.tv_top_title);
        // Looks up the same id as tv_bottom_title, so tvBottomTitle and tv_bottom_title refer to
        // one view.
        tvBottomTitle = (TextView) rootView.findViewById(R.id.tv_bottom_title);
        llButton = (LinearLayout) rootView.findViewById(R.id.ll_button);
        tvShiKan = (TextView) rootView.findViewById(R.id.tv_shikan);
        tvBuy = (TextView) rootView.findViewById(R.id.tv_buy);
        tvLearn = (TextView) rootView.findViewById(R.id.tv_learn);
        rl_search.setOnClickListener(this);
        rl_scan.setOnClickListener(this);
        ll_set_question.setOnClickListener(this);
        tvCommitNeed.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tvShiKan.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvLearn.setOnClickListener(this);
        imgConsult.setOnClickListener(this);
        // Deferred until after layout, because getLocationInWindow returns zeros before the view
        // is placed.
        recyclerViewHorizontal.post(new Runnable() {
            @Override
            public void run() {
                int position_[] = new int[2];
                recyclerViewHorizontal.getLocationInWindow(position_);
                // Window y of the subject strip minus 200. For example, a strip at y = 500 gives
                // 300, so the title changes once the app bar has collapsed more than 300 px.
                viewHight = position_[1] - 200;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Scales the spinner and moves it from 20 px above the top to 100 px below it, so it
        // clears the custom toolbar.
        mSwipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.white, R.color.appAquaMarine, R.color.appSunYellow, R.color.colorPrimary);
        // The offset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Keeps the generic title while the collapse stays within viewHight; beyond that
                // it shows name_subject, which the subject selection sets.
                if (verticalOffset >= -viewHight) {
                    tv_title.setText("题库");
                } else {
                    tv_title.setText(name_subject);
                }
                // Pull-to-refresh works only when the app bar is fully expanded, so a downward
                // scroll of a collapsed bar is not taken as a refresh.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewHorizontal.setLayoutManager(linearLayoutManager);
        // Created empty here and given to the adapters by reference later, so the adapters and the
        // update callbacks share the same list objects.
        studySubjectsData = new ArrayList<>();
        studyTabListsData = new ArrayList<>();
        studyModuleListsData = new ArrayList<>();
        secondSubjectFilterAdpter = new SecondSubjectFilterAdpter();
        thirdSubjectFilterAdapter = new ThirdSubjectFilterAdapter();
        gridIndexAdapter = new GridIndexAdapter();
        recyclerViewHorizontal.setAdapter(gridIndexAdapter);
        // The branch depends on the clicked entry's name: "未定制" leads to login or target setup,
        // "更多" only sends logged-out users to login, and any other name becomes the selected
        // subject.
        gridIndexAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (position >= 0) {
                    // A logged-out user goes to login with type "0"; a logged-in user goes to
                    // SetQuestionActivity with turnType "1".
                    if (studySubjectsData.get(position).getName().equals("未定制")) {
                        if (!UserLoginComponent.isLoggedIn(getActivity())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "0");
                            LoginActivity.start(getActivity(), bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("turnType", "1");
                            SetQuestionActivity.start(getActivity(), bundle);
                        }
                    } else if (studySubjectsData.get(position).getName().equals("更多")) {
                        if(!UserLoginComponent.isLoggedIn(getActivity())){
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "0");
                            LoginActivity.start(getActivity(), bundle);
                        }

                    } else {
                        studySubject_ = studySubjectsData.get(position);
                        // Shared through a static field so other screens and the consult button
                        // read the same subject id.
                        Constants.QUESTION_SUBJECT_ID = studySubject_.getId();
                        //清除其他科目的选中状态
                        for (StudySubject studySubject : studySubjectsData) {
                            studySubject.setSelected(false);
                        }
                        // The toolbar name prefers the abbreviation and falls back to the full
                        // name when the abbreviation is empty.
                        if (!StringUtils.isEmpty(studySubjectsData.get(position).getAbbrName())) {
                            name_subject = studySubjectsData.get(position).getAbbrName();
                        } else {
                            name_subject = studySubjectsData.get(position).getName();
                        }
                        studySubjectsData.get(position).setSelected(true);
                        gridIndexAdapter.notifyDataSetChanged();
                        //请求下面二级分类列表
                        getPresenter().subjectListSubjectClicked(position);

                        //根据第一个分类的授权和价格决定是否显示解锁提示
                        if (studySubjectsData.get(position).getStudyTabs() != null) {
                            // Empty or missing tab lists always hide the banner. Otherwise the
                            // first tab becomes studyTab_ and decides whether the banner shows.
                            if (studySubjectsData.get(position).getStudyTabs().size() > 0) {
                                studyTab_ = studySubjectsData.get(position).getStudyTabs().get(0);
                                AuthInfo authInfo = studySubjectsData.get(position).getStudyTabs().get(0).getAuth();
                                // Without auth info, only the price decides: a price above 0 locks
                                // the tab and 0 leaves it open. With auth info, only isAuthorized
                                // decides, whatever the price.
                                if (authInfo == null) {

                                    if (studySubjectsData.get(position).getStudyTabs().get(0).getPriceYuan() > 0) {
                                        tv_bottom_title.setText("点击 “试看”你将获得" + studyTab_.getTrialDays() + "天试用期");
                                        llLock.setVisibility(View.VISIBLE);
                                    } else {
                                        //已解锁状态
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
                                //已解锁状态
                                llLock.setVisibility(View.GONE);
                            }
                        } else {
                            //已解锁状态
                            llLock.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

        // The tab list prefetches no items; this relies on the layout file having already given it
        // a layout manager, because none is set here.
        rv_secondsubject.getLayoutManager().setItemPrefetchEnabled(false);
        // Modules are laid out three per row. Nested scrolling is turned off below so the grid
        // scrolls with the outer NestedScrollView instead of on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_thirdsubject.setLayoutManager(gridLayoutManager);
        rv_thirdsubject.setHasFixedSize(true);
        rv_thirdsubject.setNestedScrollingEnabled(false);
        // Clears every tab's selection, applies the same lock rule as the subject click, then
        // marks the clicked tab and tells the presenter its position.
        secondSubjectFilterAdpter.setListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (position >= 0) {
                    //清除其他分类的选中状态
                    for (StudyTab studyTab : studyTabListsData) {
                        studyTab.setSelected(false);
                    }

                    // Same rule as above. With no auth, the banner shows only when the price is
                    // above 0. With auth, it shows only when the tab is not authorized. The trial
                    // text takes this tab's trial days.
                    if (studyTabListsData.get(position).getAuth() == null) {

                        if (studyTabListsData.get(position).getPriceYuan() > 0) {
                            tv_bottom_title.setText("点击 “试看”你将获得" + studyTabListsData.get(position).getTrialDays() + "天试用期");
                            llLock.setVisibility(View.VISIBLE);
                        } else {
                            //已解锁状态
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
                    // Updated after the banner decision so that the trial and buy buttons act on
                    // this tab, and so that later module routing reads this tab's type.
                    studyTab_ = studyTabListsData.get(position);
                    isZhiShiDian = studyTabListsData.get(position).getType();
                    studyTabListsData.get(position).setSelected(true);
                    secondSubjectFilterAdpter.notifyDataSetChanged();
                    getPresenter().subjectListTabsClicked(position);
                }
            }
        });
        thirdSubjectFilterAdapter.setListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Passes the grid position on as is, with no range check; the presenter turns it
                // into a module and answers with goInPage.
                getPresenter().sunjectModuleClicked(position);
            }
        });
        rv_secondsubject.setAdapter(secondSubjectFilterAdpter);
        rv_thirdsubject.setAdapter(thirdSubjectFilterAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Event listening starts on every resume and is stopped only in onDestroy.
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
        // Drops a pending refresh message so the handler cannot touch the spinner or the presenter
        // after destruction.
        mHandler.removeMessages(REFRESH_COMPLETE);
        getPresenter().stopListenEvent();
    }


    @Override
    public void onRefresh() {
        // The refresh is simulated: the spinner keeps turning for 2000 ms, then the handler
        // reloads the data.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        // A fresh bundle; the branches that start login replace it with a new one anyway.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_search:
                CompositionSearchActivity.start(getActivity());
                break;
            case R.id.rl_scan: {
                Intent openCameraIntent = new Intent(getActivity(), MipcaActivityCapture.class);
                startActivity(openCameraIntent);
            }
            break;
            case R.id.ll_set_question:
                //设置目标
                if (!UserLoginComponent.isLoggedIn(getActivity())) {
                    bundle = new Bundle();
                    bundle.putString("type", "0");
                    LoginActivity.start(getActivity(), bundle);
                } else {
                    SetTargetActivity.start(getActivity(), false);
                }
                break;
            case R.id.tv_add:     //选择没有课程内容的科目
                bundle = new Bundle();
                bundle.putString("type", "2");
                // Both feedback buttons send studySubject_'s id with type "2", so they need a
                // subject list to have been loaded first.
                bundle.putInt("subjectId", studySubject_.getId());
                OpinionBackActivity.start(getActivity(), bundle);
                break;
            case R.id.tv_add_need:     //选择没有课程内容的科目
                bundle = new Bundle();
                bundle.putInt("subjectId", studySubject_.getId());
                bundle.putString("type", "2");
                OpinionBackActivity.start(getActivity(), bundle);
                break;
            case R.id.tv_shikan:         //试看
                // Starts a trial for studyTab_; a success returns through tryTrailSucc, which
                // hides the banner.
                getPresenter().tryTrail(studyTab_.getId());
                break;
            case R.id.tv_buy:                //购买
                if (!UserLoginComponent.isLoggedIn(getActivity())) {
                    bundle = new Bundle();
                    bundle.putString("type", "0");
                    LoginActivity.start(getActivity(), bundle);
                } else {
                    // Buying a whole tab uses pay type 2, the tab id, edition 0 and no shipping
                    // address. The price comes from getPrice, not from getPriceYuan, which the
                    // lock check uses.
                    OrderConfirm orderConfirm = OrderConfirm.builder()
                            .setTypePay(2)
                            .setId(studyTab_.getId())
                            .setEditionId(0)
                            .setCoverImg("imgpath")
                            .setNeedAddr(false)
                            .setName(studyTab_.getName())
                            .setDesc(studyTab_.getDescription())
                            .setPriceYuan(studyTab_.getPrice())
                            .build();
                    bundle.putParcelable("orderConfirm", orderConfirm);
                    OrderConfirmActivity.start(getActivity(), bundle);
                }
                break;
            case R.id.tv_learn:             //查看更多提分工具
                // Only hides the banner locally; nothing is unlocked.
                llLock.setVisibility(View.GONE);
                break;
            case R.id.img_zixun:             //咨询
                // Asks for the consultant of the subject that is currently global; the answer
                // arrives in showConsultant.
                getPresenter().requestConsultant(Constants.QUESTION_SUBJECT_ID);
                break;
        }
    }


    /**
     * Fills the header. The night flag chooses the artwork and background, the remaining days
     * become plain text, and the target line appears only when the application has a non-empty
     * college plus major name.
     */
    @Override
    public void updateIndexData(IndexModel indexModel) {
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
            // The college and major names are joined with no separator; the result is empty only
            // if both parts are empty.
            String majorName = applicationModel_.getApplyCollegeName() + applicationModel_.getApplyMajorName();
            if (StringUtils.isEmpty(majorName)) {         //判断是不是没有添加状态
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

    /**
     * Rebuilds the subject strip. The first subject is selected and becomes studySubject_ and the
     * global subject id, and a "更多" entry is added at the end.
     */
    @Override
    public void updateSubjectList(List<StudySubject> studySubjects) {
        studySubjectsData.clear();
        if (studySubjects.size() > 0) {
            if (!StringUtils.isEmpty(studySubjects.get(0).getAbbrName())) {
                name_subject = studySubjects.get(0).getAbbrName();
            } else {
                // Without an abbreviation, names longer than four characters are cut to their
                // first three. A six-character name keeps 3 characters, while a four-character
                // name stays whole.
                if (studySubjects.get(0).getName().length() > 4) {
                    name_subject = studySubjects.get(0).getName().substring(0, 3);
                } else {
                    name_subject = studySubjects.get(0).getName();
                }
            }
        }
        for (int i = 0; i < studySubjects.size(); i++) {
            StudySubject studySubject = studySubjects.get(i);
            //第一个科目默认选中
            if (i == 0) {
                // The flags are reset on the incoming objects themselves, so whatever was selected
                // before is cleared.
                studySubject.setSelected(true);
            } else {
                studySubject.setSelected(false);
            }
            studySubjectsData.add(studySubject);
        }
        //默认取第一个作为科目
        if (studySubjectsData.size() > 0) {
            studySubject_ = studySubjectsData.get(0);
            Constants.QUESTION_SUBJECT_ID = studySubject_.getId();
        }
        // Appended even when the list is empty, so the strip always has at least this entry.
        StudySubject studySubject_more = new StudySubject(0, "更多", "", "", null, 0, false);
        studySubjectsData.add(studySubject_more);
        gridIndexAdapter.setStudySubjects(studySubjectsData);
        gridIndexAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the tab list with the first tab selected. An empty list hides the module grid and
     * shows the empty-state block instead.
     */
    @Override
    public void updateSubjectSecondList(List<StudyTab> studyTabLists) {
        studyTabListsData.clear();
        for (int i = 0; i < studyTabLists.size(); i++) {
            StudyTab studyTab = studyTabLists.get(i);
            //第一个分类 默认选中
            if (i == 0) {
                studyTab.setSelected(true);
            } else {
                studyTab.setSelected(false);
            }
            studyTabListsData.add(studyTab);
        }
        secondSubjectFilterAdpter.setSubjectFilterLists(studyTabListsData);
        secondSubjectFilterAdpter.notifyDataSetChanged();
        if (studyTabLists.size() == 0) {
            rv_thirdsubject.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        } else {
            // The first tab's type becomes isZhiShiDian, matching the tab that is shown as
            // selected.
            isZhiShiDian = studyTabLists.get(0).getType();
            rv_thirdsubject.setVisibility(View.VISIBLE);
            llNone.setVisibility(View.GONE);
        }

    }

    /**
     * An empty module list shows the empty-state block; otherwise the grid is shown with the new
     * modules.
     */
    @Override
    public void updateSubjectThirdList(List<StudyModule> studyModuleLists) {
        if (studyModuleLists.size() == 0) {
            rv_thirdsubject.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        } else {
            rv_thirdsubject.setVisibility(View.VISIBLE);
            llNone.setVisibility(View.GONE);
        }
        studyModuleListsData = studyModuleLists;
        thirdSubjectFilterAdapter.setSubjectThirdFilterLists(studyModuleLists);
        thirdSubjectFilterAdapter.notifyDataSetChanged();

    }

    /**
     * Maps a module's type to the isFile flag and the type that judgeTypeTurn dispatches on. For
     * example, a module of type 5 becomes judgeTypeTurn(..., 0, 5), which opens the PDF screen
     * when the module is authorized.
     */
    @Override
    public void goInPage(StudySubject studySubject, StudyTab studyTab, StudyModule studyModule) {
        switch (studyModule.getType()) {
            case 0://目录
                // A directory module opens as a list, and its directoryType picks the target
                // screen.
                judgeTypeTurn(studySubject, studyTab, studyModule, 1, studyModule.getDirectoryType());
                break;
            case 1://资料集合
            case 2:
                // Collection modules open as lists, and the tab's type, not the module's, picks
                // the target screen.
                judgeTypeTurn(studySubject, studyTab, studyModule, 1, studyTab.getType());
                break;
            case 3://试卷
            case 4:
            case 5://pdf
            case 6://富文本
            case 7://微课
            case 9://模拟考试
            case 10://独立考试
                // Content modules open directly, with their own type as the dispatch key. Type 8
                // is not listed here and falls to the default message.
                judgeTypeTurn(studySubject, studyTab, studyModule, 0, studyModule.getType());
                break;
            default:
                showToast("不支持的模式，请期待下个版本");
                break;
        }
    }

    /**
     * 请求考试信息
     */
    @Override
    public void updateExamInfo(PaperModel paperModel) {
        // Called after requestExamInfo; questionType was set just before that request, so 2 means
        // mock exam and 4 means standalone exam.
        ExamQuestionActivity.start(getActivity(), questionType, "1", paperModel.getTitle(), paperModel.getId(),
                paperModel.getExamItems());
    }

    /**
     * A successful share unlock reloads every level so the module's new lock state is shown.
     */
    @Override
    public void shwoShareSuss() {
        getPresenter().requestFilterItem();
    }

    /**
     * 试看成功
     */
    @Override
    public void tryTrailSucc() {
        // Hides the banner before the reload, so it does not flash while the new auth data loads.
        llLock.setVisibility(View.GONE);
        getPresenter().requestFilterItem();
    }

    /**
     * 切换时间
     */
    @Override
    public void updateIndex(IndexEvent indexEvent) {
        // Any index event hides the banner and reloads everything, so the data stays in step with
        // the changed index settings.
        llLock.setVisibility(View.GONE);
        getPresenter().requestFilterItem();
    }

    /**
     * 预览笔记
     *
     * @param noteModel
     */
    @Override
    public void previewNoteSucc(NoteModel noteModel) {
        // Result of previewNote from the buy dialog's "试看" button; it opens the note as a PDF by
        // its id.
        Bundle bundle = new Bundle();
        bundle.putInt("id", noteModel.getId());
        bundle.putString("title", noteModel.getName());
        PdfActivity.start(getActivity(), bundle);
    }

    /**
     * 显示广告位
     *
     * @param advertisementLists
     */
    @Override
    public void showAdverisment(List<Advertisement> advertisementLists) {
        // Only the first advertisement counts. Each advertisement id is shown at most six times:
        // the first sighting stores the id with count "1" and shows it, and every later sighting
        // with a count of 5 or less adds one and shows it again.
        if (advertisementLists != null && advertisementLists.size() > 0) {
            Advertisement advertisement = advertisementLists.get(0);
            String guangGaoId = "" + advertisement.getId();
            // Both reads have defaults, "1" and "", so the first run with an unknown id takes the
            // else branch below.
            String imgPreferenTimes = PreferenceHelper.readString(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_TIMES, "1");          //获取首页弹窗显示次数，上限
            String imgShowTanKuangUrl = PreferenceHelper.readString(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_URL, "");

            linkUrl = "" + advertisement.getLinkUrlTurn();
            imgShowUrl = "" + advertisement.getImage();
            if (imgShowTanKuangUrl.equals(guangGaoId)) {             //同一广告限定显示次数
                // Counts go 1→2 up to 5→6, so a sixth showing happens; once the count reaches 6
                // the advertisement stops. parseInt would throw if the stored count were not a
                // number.
                if (Integer.parseInt(imgPreferenTimes) <= 5) {
                    int times = Integer.parseInt(imgPreferenTimes) + 1;
                    PreferenceHelper.write(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_TIMES, "" + times);
                    showGongGaoDialog(linkUrl, imgShowUrl);
                }
            } else {
                // A new id resets the counter before showing, so every advertisement starts its
                // own count.
                PreferenceHelper.write(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_TIMES, "1");
                PreferenceHelper.write(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_URL, guangGaoId);
                showGongGaoDialog(linkUrl, imgShowUrl);
            }
        }
    }


    /**
     * 咨询
     */
    @Override
    public void showConsultant(ConsultantModel consultantModel) {
        // Opens a QQ chat through the mqqwpa scheme when the QQ package is installed. Without a
        // consultant QQ id it falls back to the fixed number in the URI; without QQ installed it
        // only shows a toast.
        if (checkApkExist(getActivity(), "com.tencent.mobileqq")) {

            if (StringUtils.isEmpty(consultantModel.getQqId())) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + "100000001" + "&version=1")));
            } else {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + consultantModel.getQqId() + "&version=1")));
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
        // Null or empty names report false without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException for unknown packages.
            // GET_UNINSTALLED_PACKAGES also lets packages count that were uninstalled but kept
            // their data.
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public QuestionBankContract.Presenter createPresenter() {
        return new QuestionBankPresenter();
    }

    /**
     * 跳转 StudyModule studymodule;// 模块 studyModule.getContentId() 真实id StudySubject
     * StudyTab
     *
     * @param studySubject
     * @param studyTab
     * @param studyModule  isFile 0-跳模版  1-进入列表
     *                     <p>
     *                     解锁模式: 0-免费, 1-云贝解锁, 2-分享后解锁, 3-付费解锁, 4-按日期自动解锁
     */
    public void judgeTypeTurn(StudySubject studySubject, StudyTab studyTab, StudyModule studyModule, int isFile, int type) {
        // Routes by type. Types 1 and 2 open list screens, types 3 to 7 open content or run the
        // unlock flow when the module is not authorized, and 9 and 10 request exam data. Unlock
        // modes 0 and 1 open content with no extra step, 2 needs login and then a share, 3 needs
        // login and then a purchase, and 4 shows the unlock date. Any other unlock mode does
        // nothing.
        Bundle bundle = new Bundle();
        switch (type) {
            case 1:         //目录
                // Each content branch except 5, 6 and 7 also stores the subject id globally before
                // it navigates.
                Constants.QUESTION_SUBJECT_ID = studySubject.getId();
                // A directory with no items only shows a toast instead of opening an empty list.
                if (studyModule.getItemCount() != 0) {
                    Intent intent = new Intent(getActivity(), ChannelListActivity.class);
                    intent.putExtra("title", studyModule.getName());
                    intent.putExtra("sujectId", studySubject.getId());
                    intent.putExtra("isFile", isFile);
                    intent.putExtra("type", "1");
                    intent.putExtra("pid", studyModule.getId());
                    intent.putExtra("isZhiShiDian", isZhiShiDian);
                    getActivity().startActivity(intent);
                } else {
                    showToast("暂无内容");
                }
                break;
            case 2:           //资料集合
                Constants.QUESTION_SUBJECT_ID = studySubject.getId();
                // For collections, isFile 1 opens the channel list under this module; otherwise it
                // opens the single-point list, keyed by the module id as channelId.
                if (isFile == 1) {
                    Intent intent = new Intent(getActivity(), KnowledgeChannelListActivity.class);
                    intent.putExtra("title", studyModule.getName());
                    intent.putExtra("sujectId", studySubject.getId());
                    intent.putExtra("pid", studyModule.getId());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), KnowledgePointSingleListActivity.class);
                    intent.putExtra("title", studyModule.getName());
                    intent.putExtra("channelId", studyModule.getId());
                    startActivity(intent);
                }
                break;
            case 3://试卷
            case 4:
                Constants.QUESTION_SUBJECT_ID = studySubject.getId();

                // An authorized module skips the unlock switch. isFile 0 asks the presenter for
                // the paper by content id, and isFile 1 opens the module list under this module.
                if (studyModule.getAuth() != null && studyModule.getAuth().isAuthorized()) {
                    if (isFile == 0) {//跳转内页
                        getPresenter().requestionPaperInfo(studyModule.getContentId());
                    } else if (isFile == 1) {
                        bundle.putString("title", studyModule.getName());
                        bundle.putString("parentId", "" + studyModule.getId());
                        bundle.putString("sujectId", "" + studySubject.getId());
                        ModuleListActivity.start(getActivity(), bundle);
                    }
                } else {
                    // Reached when auth is missing or not granted; the module's unlock mode then
                    // decides what happens.
                    switch (studyModule.getUnlockMode()) {
                        case 0:   //免费
                        case 1:
                            if (isFile == 0) {//跳转试卷内页
                                getPresenter().requestionPaperInfo(studyModule.getContentId());
                            } else if (isFile == 1) {
                                bundle.putString("title", studyModule.getName());
                                bundle.putString("parentId", "" + studyModule.getId());
                                bundle.putString("sujectId", "" + studySubject.getId());
                                ModuleListActivity.start(getActivity(), bundle);
                            }
                            break;
                        case 2:      //分享后解锁
                            // Sharing requires login; a logged-in user gets the share dialog, and
                            // completing a share unlocks the module.
                            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                                bundle = new Bundle();
                                bundle.putString("type", "0");
                                LoginActivity.start(getActivity(), bundle);
                            } else {
                                shareDialog(studyModule);
                            }
                            break;
                        case 3://判断是否登录
                            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                                bundle = new Bundle();
                                bundle.putString("type", "0");
                                LoginActivity.start(getActivity(), bundle);
                            } else {
                                // A paper opened directly from a type-3 tab is bought with pay
                                // type 13, with isShiJuan set so the order uses the content id.
                                // Any other case uses pay type 3 and the module id.
                                if (isFile == 0 && studyTab.getType() == 3) {
                                    showBuyDialog(studyModule, 13, false, true, isFile);
                                } else {
                                    showBuyDialog(studyModule, 3, false, false, isFile);
                                }
                            }
                            break;
                        case 4:  //日期解锁
                            // false keeps the question count visible in the date dialog.
                            autoLockDialog(studyModule, false);
                            break;
                    }
                }
                break;
            case 5:           //pdF
                // PDFs pass the content id as an int; the rich-text branch below passes it as a
                // string.
                if (studyModule.getAuth() != null && studyModule.getAuth().isAuthorized()) {
                    if (isFile == 0) {
                        bundle.putInt("id", studyModule.getContentId());
                        bundle.putString("title", studyModule.getName());
                        PdfActivity.start(getActivity(), bundle);
                    } else if (isFile == 1) {
                        bundle.putString("title", studyModule.getName());
                        bundle.putString("parentId", "" + studyModule.getId());
                        bundle.putString("sujectId", "" + studySubject.getId());
                        ModuleListActivity.start(getActivity(), bundle);
                    }
                } else {

                    switch (studyModule.getUnlockMode()) {
                        case 0:   //免费
                        case 1:
                            if (isFile == 0) {
                                bundle.putInt("id", studyModule.getContentId());
                                bundle.putString("title", studyModule.getName());
                                PdfActivity.start(getActivity(), bundle);

                            } else if (isFile == 1) {
                                bundle.putString("title", studyModule.getName());
                                bundle.putString("parentId", "" + studyModule.getId());
                                bundle.putString("sujectId", "" + studySubject.getId());
                                ModuleListActivity.start(getActivity(), bundle);
                            }
                            break;
                        case 2:      //分享后解锁
                            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                                bundle = new Bundle();
                                bundle.putString("type", "0");
                                LoginActivity.start(getActivity(), bundle);
                            } else {
                                shareDialog(studyModule);
                            }
                            break;
                        case 3://判断是否登录
                            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                                bundle = new Bundle();
                                bundle.putString("type", "0");
                                LoginActivity.start(getActivity(), bundle);
                            } else {
                                // isNote true gives the note wording, hides the count and price
                                // per question, and orders with a shipping address.
                                showBuyDialog(studyModule, 3, true, false, isFile); //弹出购买信息
                            }
                            break;
                        case 4:  //日期解锁
                            // true hides the question count for the note.
                            autoLockDialog(studyModule, true);
                            break;
                    }
                }
                break;
            case 6://富文本
                if (studyModule.getAuth() != null && studyModule.getAuth().isAuthorized()) {
                    if (isFile == 0) {//跳转内页
                        // When authorized, the title goes along with the id. The unlock-mode 0/1
                        // path below passes only the id.
                        bundle.putString("id", "" + studyModule.getContentId());
                        bundle.putString("title", studyModule.getName());
                        RichTextActivity.start(getActivity(), bundle);
                    } else if (isFile == 1) {
                        bundle.putString("title", studyModule.getName());
                        bundle.putString("parentId", "" + studyModule.getId());
                        bundle.putString("sujectId", "" + studySubject.getId());
                        ModuleListActivity.start(getActivity(), bundle);
                    }
                } else {
                    switch (studyModule.getUnlockMode()) {
                        case 0:   //免费
                        case 1:
                            if (isFile == 0) {
                                bundle.putString("id", "" + studyModule.getContentId());
                                RichTextActivity.start(getActivity(), bundle);
                            } else if (isFile == 1) {
                                bundle.putString("title", studyModule.getName());
                                bundle.putString("parentId", "" + studyModule.getId());
                                bundle.putString("sujectId", "" + studySubject.getId());
                                ModuleListActivity.start(getActivity(), bundle);
                            }
                            break;
                        case 2:      //分享后解锁
                            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                                bundle = new Bundle();
                                bundle.putString("type", "0");
                                LoginActivity.start(getActivity(), bundle);
                            } else {
                                shareDialog(studyModule);
                            }
                            break;
                        case 3://判断是否登录
                            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                                bundle = new Bundle();
                                bundle.putString("type", "0");
                                LoginActivity.start(getActivity(), bundle);
                            } else {
                                showBuyDialog(studyModule, 3, false, false, isFile); //弹出购买信息
                            }
                            break;
                        case 4:  //日期解锁
                            autoLockDialog(studyModule, false);
                            break;
                    }
                }
                break;
            case 7:   //微课
                if (studyModule.getAuth() != null && studyModule.getAuth().isAuthorized()) {
                    if (isFile == 0) {
                        // Micro lessons open the module URL in the web view with mode "2" and no
                        // title.
                        WebViewActivity.start(getActivity(), "", studyModule.getUrl(), "2");
                    } else if (isFile == 1) {
                        bundle.putString("title", studyModule.getName());
                        bundle.putString("parentId", "" + studyModule.getId());
                        bundle.putString("sujectId", "" + studySubject.getId());
                        ModuleListActivity.start(getActivity(), bundle);
                    }
                } else {
                    switch (studyModule.getUnlockMode()) {
                        case 0:   //免费
                        case 1:
                            if (isFile == 0) {
                                WebViewActivity.start(getActivity(), "", studyModule.getUrl(), "2");
                            } else if (isFile == 1) {
                                bundle.putString("title", studyModule.getName());
                                bundle.putString("parentId", "" + studyModule.getId());
                                bundle.putString("sujectId", "" + studySubject.getId());
                                ModuleListActivity.start(getActivity(), bundle);
                            }
                            break;
                        case 2:      //分享后解锁
                            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                                bundle = new Bundle();
                                bundle.putString("type", "0");
                                LoginActivity.start(getActivity(), bundle);
                            } else {
                                shareDialog(studyModule);
                            }
                            break;
                        case 3://判断是否登录
                            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                                bundle = new Bundle();
                                bundle.putString("type", "0");
                                LoginActivity.start(getActivity(), bundle);
                            } else {
                                showBuyDialog(studyModule, 3, false, false, isFile); //弹出购买信息
                            }
                            break;
                        case 4:  //日期解锁
                            autoLockDialog(studyModule, false);
                            break;
                    }
                }
                break;
            case 9:     //模拟考试
                // questionType must be set before the request, because updateExamInfo reads it
                // when the answer comes back.
                questionType = 2;
                Constants.QUESTION_SUBJECT_ID = studySubject.getId();
                getPresenter().requestExamInfo(studySubject.getId(), 2, null);
                break;
            case 10:
                questionType = 4;//独立考试
                Constants.QUESTION_SUBJECT_ID = studySubject.getId();
                getPresenter().requestExamInfo(studySubject.getId(), 4, null);
                break;
            default:
                // Reached for types 0 and 8, and for any type above 10 that a tab or directory
                // type supplies.
                showToast("暂不支持的格式，敬请期待下个版本");
                break;
        }


    }


    /**
     * 付费解锁
     *
     * @param studyModule
     */
    public void showBuyDialog(StudyModule studyModule, int type, boolean isNote, boolean isShiJuan, int isFile_) {
        // Builds the purchase dialog. isNote switches the wording and hides the per-question
        // figures. For notes opened from a list, isFile_ 1 turns the cancel button into a preview.
        // type is passed through to the order unchanged.
        dialog_buy = new Dialog(getActivity(), R.style.Mydialog);
        View view = View.inflate(getActivity(), R.layout.dialog_buy_subject, null);
        Button sure = (Button) view.findViewById(R.id.sure);
        Button cancel = (Button) view.findViewById(R.id.cancle);
        TextView tv_info_jianjie = (TextView) view.findViewById(R.id.tv_info_jianjie);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_total_num = (TextView) view.findViewById(R.id.tv_total_num);
        TextView tv_per_price = (TextView) view.findViewById(R.id.tv_per_price);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_info);
        // The note layout sets the cancel text to "试看" only for list entries (isFile_ 1); every
        // other case uses "我再想想".
        if (isNote) {
            if (isFile_ == 1) {
                cancel.setText("试看");
            } else {
                cancel.setText("我再想想");
            }

            tv_info_jianjie.setText("笔记简介:");
            tv_total_num.setVisibility(View.INVISIBLE);
            tv_per_price.setVisibility(View.INVISIBLE);
        } else {
            cancel.setText("我再想想");
            tv_info_jianjie.setText("试卷简介:");
            tv_total_num.setVisibility(View.VISIBLE);
            tv_per_price.setVisibility(View.VISIBLE);
        }
        tv_title.setText(studyModule.getName());
        tv_content.setText(studyModule.getDescription());
        tv_price.setText("¥" + studyModule.getTotalPriceYuan());
        tv_total_num.setText("共" + studyModule.getItemCount() + "题," + "每题只需要");
        // A zero total or zero count prints "¥ 0", which also avoids dividing by a zero count.
        // Otherwise the total is divided by the count.
        if (studyModule.getTotalPriceYuan() == 0 || studyModule.getItemCount() == 0) {
            tv_per_price.setText("¥ 0");
        } else {
            double per_ = studyModule.getTotalPriceYuan() / studyModule.getItemCount();
            tv_per_price.setText("¥" + per_);
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dismissed before the login check, so a logged-out user leaves the dialog and
                // goes to the login screen.
                dialog_buy.dismiss();
                if (!UserLoginComponent.isLoggedIn(getActivity())) {        //判断是否登陆
                    UserLoginComponent.gotoLoginView(DeviceConfig.context);
                } else {
                    // isNote is checked first, so a note order always uses the module id and an
                    // address even if isShiJuan is also true.
                    if (isNote) {
                        Bundle bundle = new Bundle();
                        OrderConfirm orderConfirm = OrderConfirm.builder()
                                .setTypePay(type)
                                .setId(studyModule.getId())
                                .setEditionId(0)
                                .setCoverImg("imgpath")
                                .setNeedAddr(true)
                                .setName(studyModule.getName())
                                .setDesc(studyModule.getDescription())
                                .setPriceYuan(studyModule.getPrice())
                                .build();
                        bundle.putParcelable("orderConfirm", orderConfirm);
                        OrderConfirmActivity.start(getActivity(), bundle);
                    } else if (isShiJuan) {
                        Bundle bundle = new Bundle();
                        OrderConfirm orderConfirm = OrderConfirm.builder()
                                .setTypePay(type)
                                .setId(studyModule.getContentId())
                                .setEditionId(0)
                                .setCoverImg("imgpath")
                                .setNeedAddr(false)
                                .setName(studyModule.getName())
                                .setDesc(studyModule.getDescription())
                                .setPriceYuan(studyModule.getPrice())
                                .build();
                        bundle.putParcelable("orderConfirm", orderConfirm);
                        OrderConfirmActivity.start(getActivity(), bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        OrderConfirm orderConfirm = OrderConfirm.builder()
                                .setTypePay(type)
                                .setId(studyModule.getId())
                                .setEditionId(0)
                                .setCoverImg("imgpath")
                                .setNeedAddr(false)
                                .setName(studyModule.getName())
                                .setDesc(studyModule.getDescription())
                                .setPriceYuan(studyModule.getPrice())
                                .build();
                        bundle.putParcelable("orderConfirm", orderConfirm);
                        OrderConfirmActivity.start(getActivity(), bundle);
                    }

                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Only a note opened from a list previews; previewNote answers through
                // previewNoteSucc, which opens the PDF.
                if (isNote) {
                    if (isFile_ == 1) {     //知识点列表进入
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
        if (!(dialog_buy instanceof Dialog)) {
            dialog_buy.show();
        } else {
            VdsAgent.showDialog(dialog_buy);
        }
    }

    /**
     * 自动解锁
     */
    public void autoLockDialog(StudyModule studyModule, boolean isNote) {
        // Tells the user when a date-locked module unlocks and offers only a dismiss button; it
        // changes no data.
        dialogDate = new Dialog(getActivity(), R.style.Mydialog);
        View view = View.inflate(getActivity(), R.layout.dailog_auto_unlock, null);
        Button sure = (Button) view.findViewById(R.id.sure);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_total_num = (TextView) view.findViewById(R.id.tv_total_num);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_info);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // getUnlockDate must hold epoch milliseconds as a decimal string; parseLong throws on
        // anything else. The date is formatted in the device's default time zone.
        String time_ = formatter.format(Long.parseLong(studyModule.getUnlockDate()));
        // In the yyyy-MM-dd text, index 1 of the split is the two-digit month and index 2 is the
        // two-digit day.
        tv_content.setText(time_.split("-")[1] + "月" + time_.split("-")[2] + "日将自动解锁!");
        tv_title.setText(studyModule.getName());
        tv_total_num.setText("共" + studyModule.getItemCount() + "题");
        // The count hides for notes but keeps its space (INVISIBLE), so the layout does not shift.
        if (isNote) {
            tv_total_num.setVisibility(View.INVISIBLE);
        } else {
            tv_total_num.setVisibility(View.VISIBLE);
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
        if (!(dialogDate instanceof Dialog)) {
            dialogDate.show();
        } else {
            VdsAgent.showDialog(dialogDate);
        }
    }

    /**
     * 分享后解锁
     */
    public void shareDialog(StudyModule studyModule) {
        // A completed share unlocks this module through platformActionListener.
        shareLockId = studyModule.getId();
        dialogShare = new Dialog(getActivity(), R.style.AppTheme_Dialog_RectDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_share_lock, null);
        View.OnClickListener shareClick = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismisses first, so every choice, cancel included, closes the sheet.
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
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                        showToast("复制成功");
                        return;
                    default://取消
                        return;
                }
                // Shown only for the four platform choices; copy and cancel returned above, so
                // they never leave a spinner that nothing would hide.
                showLoadingView();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(shareTitle);
                sp.setTitleUrl(shareUrl);
                sp.setUrl(shareUrl);
                sp.setText(shareContent);
                // Every platform shares the same web page title, URL and text. The result arrives
                // through platformActionListener, which unlocks shareLockId.
                Platform platform = ShareSDK.getPlatform(platformName);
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
        if (!(dialogShare instanceof Dialog)) {
            dialogShare.show();
        } else {
            VdsAgent.showDialog(dialogShare);
        }
    }


    /**
     * 公告弹窗
     */
    private void showGongGaoDialog(final String webUrl_, String img_path_) {
        // Shows the advertisement image in a full-width dialog. Tapping the image follows the link
        // and closes the dialog, and the delete icon only closes it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_index_activity, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        ImageView img_gaogao = (ImageView) view.findViewById(R.id.img_activity);
        ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
        // Loaded with Glide bound to this fragment; if the image fails, a bundled placeholder is
        // shown.
        Glide.with(this).load(img_path_).error(R.drawable.img_adexample).into(img_gaogao);

        img_gaogao.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The link is routed through TurnActivityUtils with mode "1" instead of being
                // opened directly.
                TurnActivityUtils.turnActivity(getActivity(), webUrl_, "1");
                dialog.dismiss();
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置显示位置
        wl.x = 0;
        // The y offset is set to the display height, from the deprecated Display.getHeight.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        //点击外围不消失
        dialog.setCanceledOnTouchOutside(false);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

}
