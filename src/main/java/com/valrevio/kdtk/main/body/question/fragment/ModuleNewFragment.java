/*
 * Base screen for one study tab inside ModuleNewActivity. It reads a StudyTab from the arguments,
 * shows learning progress, and uses the tab's lock and auth data to decide whether a purchase
 * cover hides the content. It then passes the tab's modules to a subclass through notifyData.
 * Subclasses supply the presenter, the RecyclerView adapter and the refresh of the module list;
 * this class binds the shared views and handles the buy, trial, course, customer-service and
 * dialog actions. Setup runs in finishCreateView: read arguments, call initView (which ends in
 * initRecycle), apply the cover rules, then call lazyLoad.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseLazyFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.question.channel.ChannelSecondListActivity;
import com.valrevio.kdtk.main.body.question.knowledge.KnowledgePointActivity;
import com.valrevio.kdtk.main.body.question.knowledge.KnowledgePointSingleListActivity;
import com.valrevio.kdtk.main.body.question.modulenew.ModuleNewActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.AuthInfo;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.model.StudyTab;
import com.valrevio.kdtk.main.model.TrialAuthInfo;
import com.valrevio.kdtk.main.module.model.OrderConfirm;

import java.util.ArrayList;
import java.util.List;

/**
 * BP is the presenter type and T the adapter type a subclass picks. T is stored in
 * moduleNewAdapter so subclasses can call their own adapter methods on it.
 */
public abstract class ModuleNewFragment<BP extends BaseModuleNewPresenter, T extends RecyclerView.Adapter> extends BaseLazyFragment<BP>
        implements ModuleNewContract.View, View.OnClickListener {

    /**
     * 初始化默认学习模块
     */
    protected StudyTab initialTabData;
    /**
     * moudle内容
     */
    protected List<StudyModule> moduleOutLineLists;
    protected RecyclerView recyclerViewModule;

    private Button btn_contract;
    private Dialog dialogStartTask;

    protected Dialog dialogState;
    public ModuleNewActivity moduleNewActivity;
    private View rootView;
    private ScrollView scroll_view_child;

    private LinearLayout llVisiable;
    private RelativeLayout rlNone;
    private TextView tvModuleProgerss;
    protected TextView tv_intelligent_exercise, tv_wrong_exercisel;

    public static final String STUDY_TAB = "studyTab";
    protected T moduleNewAdapter;

    protected ScrollView svCover;
    private LinearLayout llBuy, llSeek, llVipLock;
    private TextView tvBuyPrice, tvContent, tvStabName;
    private Button btnBuy, btnSeek, btnVipLock;
    private Button btnTrySeek;

    /**
     * Trial uses left for this tab. It is filled from the tab or its auth record in
     * finishCreateView and from the presenter in tryTrailSucc. The trial button checks it.
     */
    private int leftTrialCounts = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept so finishCreateView can look up its children later.
        rootView = inflater.inflate(R.layout.fr_moudle_new, container, false);
        return rootView;
    }

    @Override protected boolean isLazyLoad() {
        // Returning false makes lazyLoad load as soon as the view is prepared, without waiting for
        // the fragment to become visible.
        return false;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void finishCreateView(Bundle state) {
        // Arguments are read before initView because a subclass's initView reads
        // initialTabData.getType().
        initialTabData = getArguments().getParcelable(STUDY_TAB);
        initView(rootView);
        if (initialTabData != null) {
            int itemCount = initialTabData.getItemCount();
            int exerciseCount = initialTabData.getExerciseCount();

            int progress = 0;
            if (itemCount != 0) {
                // Progress is a truncated whole percentage. For example, 10 of 40 gives 1000 / 40
                // = 25%, and 7 of 9 gives 700 / 9 = 77%. A tab with no items shows 0%.
                progress = (exerciseCount * 100) / itemCount;
            }
            tvModuleProgerss.setText(progress + "%");

            //lock 0：不加密  1：付费购买  2：vip人员购买
            if (initialTabData.getLock().equals("0")) {//不加密
                svCover.setVisibility(View.GONE);
            } else if (initialTabData.getLock().equals("1")) {//加密
                // Paid tab: the buy section stays and the VIP section is hidden. The course link
                // row appears only when the tab has an edition id above zero.
                llVipLock.setVisibility(View.GONE);
                tvBuyPrice.setText("￥" + initialTabData.getPriceYuan());
                tvContent.setText(initialTabData.getDescription());
                if (initialTabData.getEdtionId() > 0) {
                    llSeek.setVisibility(View.VISIBLE);
                    String courseName = initialTabData.getCourseName() + initialTabData.getEdtionName();

                    // Names longer than 15 characters are cut to their first 16 characters plus
                    // three dots. A 20-character name shows 16 characters and the dots.
                    if (courseName.length() > 15) {
                        tvStabName.setText("\"" + courseName.substring(0, 16) + "...\"");
                    } else {
                        tvStabName.setText("\"" + courseName + "\"");//返回拼接数据
                    }
                } else {
                    llSeek.setVisibility(View.GONE);
                }
                // When the tab offers trials, a user with no auth record sees the cover with the
                // tab's own trial count. An unauthorized auth record supplies its own count
                // instead; the button stays visible at 0 there and is hidden only for a negative
                // count.
                if (initialTabData.getTrialCounts() > 0) {
                    if (initialTabData.getAuth() == null) {
                        leftTrialCounts = initialTabData.getTrialCounts();
                        svCover.setVisibility(View.VISIBLE);
                        if (leftTrialCounts > 0) {
                            btnTrySeek.setVisibility(View.VISIBLE);
                            btnTrySeek.setText("去试用 (" + leftTrialCounts + "次)");
                        } else {
                            btnTrySeek.setVisibility(View.GONE);// 0 不再显示 试用按钮
                        }
                    } else {
                        AuthInfo authInfo = initialTabData.getAuth();
                        if (authInfo.isAuthorized()) {
                            svCover.setVisibility(View.GONE);//lock是1的情况，需要个人单独付费进行购买，如果lock为2的情况，需要购买原vip赠送模块，此用户是vip用户，可以购买全部的模块
                        } else {
                            svCover.setVisibility(View.VISIBLE);
                            leftTrialCounts = authInfo.getTrialCounts();
                            if (leftTrialCounts >= 0) {
                                btnTrySeek.setVisibility(View.VISIBLE);
                                btnTrySeek.setText("去试用 (" + leftTrialCounts + "次)");
                            } else {
                                btnTrySeek.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Without trials, the cover shows unless an auth record marks the user
                    // authorized, and the trial button is hidden in either case.
                    if (initialTabData.getAuth() == null) {
                        svCover.setVisibility(View.VISIBLE);
                    } else {
                        AuthInfo authInfo = initialTabData.getAuth();
                        if (authInfo.isAuthorized()) {
                            svCover.setVisibility(View.GONE);//lock是1的情况，需要个人单独付费进行购买，如果lock为2的情况，需要购买原vip赠送模块，此用户是vip用户，可以购买全部的模块
                        } else {
                            svCover.setVisibility(View.VISIBLE);
                        }
                    }
                    btnTrySeek.setVisibility(View.GONE);
                }
            } else if (initialTabData.getLock().equals("2")) {
                // For VIP tabs, any auth record removes the cover and every purchase section; its
                // authorized flag is not read here.
                AuthInfo authInfo = initialTabData.getAuth();
                if (authInfo != null) {
                    svCover.setVisibility(View.GONE);//lock是1的情况，需要个人单独付费进行购买，如果lock为2的情况，需要购买原vip赠送模块，此用户是vip用户，可以购买全部的模块
                    llSeek.setVisibility(View.GONE);
                    llBuy.setVisibility(View.GONE);
                    llVipLock.setVisibility(View.GONE);
                } else {
                    tvContent.setText(initialTabData.getDescription());
                    svCover.setVisibility(View.VISIBLE);
                    llSeek.setVisibility(View.GONE);
                    llBuy.setVisibility(View.GONE);
                    llVipLock.setVisibility(View.VISIBLE);
                }
            }

            // With no modules, an empty-state view replaces the list and both exercise buttons.
            // This runs after the subclass's initView, so it overrides any buttons that method
            // made visible.
            if (initialTabData.getStudyModules() == null || initialTabData.getStudyModules().isEmpty()) {
                rlNone.setVisibility(View.VISIBLE);//（当前科目没有模块数据）
                tv_intelligent_exercise.setVisibility(View.GONE);
                tv_wrong_exercisel.setVisibility(View.GONE);
                llVisiable.setVisibility(View.GONE);
            }
        }

        // Marking the view prepared lets the following lazyLoad call pass its guard.
        isPrepared = true;
        lazyLoad();
    }

    @Override public abstract BP createPresenter();

    public abstract void initRecycle();

    /**
     * 每个fragment自己刷新数据，因为数据结构不一样
     */
    protected abstract void notifyData(List<StudyModule> studyModules);

    public void initView(View rootView) {
        svCover = (ScrollView) rootView.findViewById(R.id.sv_cover);
        scroll_view_child = (ScrollView) rootView.findViewById(R.id.scroll_view_child);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        llBuy = (LinearLayout) rootView.findViewById(R.id.ll_buy);
        tvBuyPrice = (TextView) rootView.findViewById(R.id.tv_buy_price);
        btnBuy = (Button) rootView.findViewById(R.id.btn_buy);

        llSeek = (LinearLayout) rootView.findViewById(R.id.ll_seek);
        tvStabName = (TextView) rootView.findViewById(R.id.tv_stab_name);
        btnSeek = (Button) rootView.findViewById(R.id.btn_seek);
        btnTrySeek = (Button) rootView.findViewById(R.id.btn_try_seek);
        llVisiable = (LinearLayout) rootView.findViewById(R.id.ll_visiable);
        rlNone = (RelativeLayout) rootView.findViewById(R.id.rl_none);
        tvModuleProgerss = (TextView) rootView.findViewById(R.id.tv_learn_progress);
        recyclerViewModule = (RecyclerView) rootView.findViewById(R.id.fr_course_catalog_rv);

        tv_intelligent_exercise = (TextView) rootView.findViewById(R.id.tv_intelligent_exercise);
        tv_wrong_exercisel = (TextView) rootView.findViewById(R.id.tv_wrong_exercise);

        btn_contract = (Button) rootView.findViewById(R.id.btn_commit);
        llVipLock = (LinearLayout) rootView.findViewById(R.id.ll_vip);
        btnVipLock = (Button) rootView.findViewById(R.id.btn_vip);

        //解决scrollview嵌套scrollview 滑动不流程问题
        svCover.setOnTouchListener(new View.OnTouchListener() {
            // Touching the outer cover gives touch interception back to the inner scroll view's
            // parent, undoing the request made below. Returning false keeps normal scrolling.
            @Override public boolean onTouch(View v, MotionEvent event) {
                ViewParent parent = scroll_view_child.getParent();
                parent.requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        scroll_view_child.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // Touching the inner scroll view stops its parent from taking the gesture, so the
                // nested view scrolls on its own.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        btn_contract.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnSeek.setOnClickListener(this);
        btnTrySeek.setOnClickListener(this);
        tv_intelligent_exercise.setOnClickListener(this);
        tv_wrong_exercisel.setOnClickListener(this);
        btnVipLock.setOnClickListener(this);

        // The list is created before initRecycle because the subclass adapter keeps this same
        // object, which notifyData later clears and refills.
        moduleOutLineLists = new ArrayList<>();

        initRecycle();
    }

    /**
     * type  1代表每日 2代表知识点 3代表章节
     */
    protected void GoWithType(int tabType, ChildrenModel childData) {
        // Both cases need a logged-in user. A tab type other than 1 or 2 does nothing.
        switch (tabType) {
            case 1:
                if (UserLoginComponent.isLoggedIn(getActivity())) {
                    // Daily-practice children open a second-level list for a result, with request
                    // code 12032.
                    ChannelSecondListActivity.startForResult(getActivity(), childData.getName(), ((ModuleNewActivity) getActivity()).getSubjectId(),
                            childData.getId(), 12032);
                } else {
                    showToast("请登录后再试");
                }
                break;
            case 2:
                if (UserLoginComponent.isLoggedIn(getActivity())) {
                    // A knowledge point with sub-points opens the tree screen, which also takes
                    // the subject id. A leaf opens its question list directly.
                    if (childData.getChildCount() != 0) {
                        //如果下级有就跳转
                        Intent intent = new Intent(getActivity(), KnowledgePointActivity.class);
                        intent.putExtra("title", childData.getName());
                        intent.putExtra("sujectId", ((ModuleNewActivity) getActivity()).getSubjectId());
                        intent.putExtra("channelId", childData.getId());
                        startActivity(intent);
                    } else {
                        //没有三级目录，直接加载列表
                        Intent intent = new Intent(getActivity(), KnowledgePointSingleListActivity.class);
                        intent.putExtra("title", childData.getName());
                        intent.putExtra("channelId", childData.getId());
                        startActivity(intent);
                    }
                } else {
                    showToast("请登录后再试");
                }
                break;
        }
    }

    @Override public void lazyLoad() {
        // Returns early unless finishCreateView has just prepared the view; because isLazyLoad
        // returns false, visibility is never waited on. Resetting isPrepared at the end means a
        // second call loads nothing until the view is prepared again.
        if (!isPrepared || (isLazyLoad() && !isVisible)) {
            return;
        }
        //设置右侧列表
        if (initialTabData != null) {
            List<StudyModule> moduleList = initialTabData.getStudyModules();//设置内容到主条目
            if (moduleList != null) {
                notifyData(moduleList);
            }
        }
        isPrepared = false;
    }

    /**
     * Removes the purchase cover and records the tab as paid on the StudyTab, creating an auth
     * record if none exists. Later checks of getAuth then see it as authorized.
     */
    public void hideCover() {
        svCover.setVisibility(View.GONE);
        if (initialTabData.getAuth() != null) {
            initialTabData.getAuth().setAuthorized(true);//设置为已充值
        } else {
            AuthInfo authInfo = new AuthInfo();
            authInfo.setAuthorized(true);
            initialTabData.setAuth(authInfo);
        }
    }

    @Override @Instrumented public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Bundle bunlde = new Bundle();
        switch (view.getId()) {
            case R.id.btn_commit:
                // The contact button and the VIP button both request app content with code 14. The
                // reply reaches updateAppContent, which opens it in a web view.
                getPresenter().requestAppContent(14);
                break;
            case R.id.btn_buy: {
                // Uses the activity stored in onAttach. The order is for this tab, with pay type
                // 2, no address and no sale price. The result returns to the activity with request
                // code 10032.
                String subjectName = moduleNewActivity.getSubjectName();
                OrderConfirm mOrderConfirm = OrderConfirm.builder()
                        .setTypePay(2)
                        .setId(initialTabData.getId())
                        .setCoverImg("imgpath")
                        .setNeedAddr(false)
                        .setName(subjectName + "：" + initialTabData.getName())
                        .setDesc(initialTabData.getDescription())
                        .setPriceYuan(initialTabData.getPrice())
                        .setSalePriceYuan(0)
                        .build();
                bunlde.putParcelable("orderConfirm", mOrderConfirm);
                OrderConfirmActivity.startForResult(getActivity(), bunlde, 10032);
            }

            break;
            case R.id.btn_seek:
                //查看课程
                CourseDetailActivity.start(getActivity(), initialTabData.getCourseId(), 0, 0, initialTabData.getEdtionId());
                break;
            case R.id.btn_try_seek:
                //试用模块
                if (leftTrialCounts >= 0) {
                    getPresenter().tryTrail(initialTabData.getId());
                } else {
                    showToast("您的试看次数已用完，购买即可继续使用该内容");
                }
                break;
            case R.id.btn_vip:
                //付费模块后客服
                getPresenter().requestAppContent(14);
                break;
        }
    }

    /**
     * 每日一练tab的提示dialog
     */
    public void startTaskDialog() {
        // Builds a new dialog on each call. The buy button, the outer area and the close icon all
        // just dismiss it.
        dialogStartTask = new Dialog(getActivity(), R.style.TransMydialog);
        View viewContent = View.inflate(getActivity(), R.layout.dialog_start_task_module_new, null);
        RelativeLayout rlOut = (RelativeLayout) viewContent.findViewById(R.id.rl_module_out);
        TextView tvDialogContent = (TextView) viewContent.findViewById(R.id.tv_content);
        Button btn_buy = (Button) viewContent.findViewById(R.id.btn_buy);
        ImageView imgX = (ImageView) viewContent.findViewById(R.id.img_delete);

        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialogStartTask.dismiss();
            }
        });

        rlOut.setOnClickListener(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialogStartTask.dismiss();
            }
        });

        imgX.setOnClickListener(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialogStartTask.dismiss();
            }
        });

        dialogStartTask.setContentView(viewContent);
        VdsAgent.showDialog(dialogStartTask);
    }

    @Override public void tryTrailSucc(TrialAuthInfo trialAuthInfo) {
        // The cover is removed when the user is authorized or still has a count of 0 or more. Only
        // a negative count keeps it shown.
        leftTrialCounts = trialAuthInfo.getTrialCounts();//剩余次数
        if (trialAuthInfo.isAuthorized()) {
            svCover.setVisibility(View.GONE);
        } else {
            if (trialAuthInfo.getTrialCounts() >= 0) {
                svCover.setVisibility(View.GONE);
            } else {
                svCover.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override public void updateAppContent(AppContent appContent) {
        if (appContent != null) {
            // Prefixing an empty string turns the content into the page text passed to the web
            // view.
            WebViewActivity.start(getActivity(), "联系客服", "" + appContent.getContent(), "2");
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment works only inside ModuleNewActivity. The reference is
        // cleared in onDetach.
        moduleNewActivity = (ModuleNewActivity) activity;
    }

    @Override public void onDetach() {
        super.onDetach();
        moduleNewActivity = null;
    }
}
