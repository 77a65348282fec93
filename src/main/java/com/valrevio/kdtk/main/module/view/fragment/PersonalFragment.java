package com.valrevio.kdtk.main.module.view.fragment;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.ratioimageview.GlideRoundTransform;
import com.valrevio.kdtk._backbone.mvp.BaseImmerseFragment;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.PersonalItemQuickAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.ShareDialog;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.personal.about.AboutUsActivity;
import com.valrevio.kdtk.main.body.personal.classes.PersonalClassesActivity;
import com.valrevio.kdtk.main.body.personal.classes.wrong.WrongQuestionActivity;
import com.valrevio.kdtk.main.body.personal.collect.CollectClassesActivity;
import com.valrevio.kdtk.main.body.personal.collect.CollectQuestionActivity;
import com.valrevio.kdtk.main.body.personal.collect.QuestionKnowledgeCollectActivity;
import com.valrevio.kdtk.main.body.personal.coupon.CouponActivity;
import com.valrevio.kdtk.main.body.personal.download.DownloadMangerActivity;
import com.valrevio.kdtk.main.body.personal.message.MessageListActivity;
import com.valrevio.kdtk.main.body.personal.order.PersonalOrderActivity;
import com.valrevio.kdtk.main.body.personal.recharge.RechargePriceActivity;
import com.valrevio.kdtk.main.body.personal.setproblem.SetProblemActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.downloadutil.DownloadController;
import com.valrevio.kdtk.main.downloadutil.DownloadVideoService;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.UpdateVersion;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.module.contract.PersonalContract;
import com.valrevio.kdtk.main.module.presenter.PersonalPresenter;
import com.valrevio.kdtk.main.module.view.activity.PersonalDetailActivity;
import com.valrevio.kdtk.main.module.view.activity.SetTargetActivity;
import com.valrevio.kdtk.main.module.view.activity.SettingActivity;
import com.valrevio.kdtk.main.pref.UserInfoPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 个人中心
 */
public class PersonalFragment extends BaseImmerseFragment<PersonalContract.Presenter> implements PersonalContract.View, View.OnClickListener, PlatformActionListener {
    /**
     * Personal centre screen: binds the profile header and menu entries, opens the matching
     * screens on click, and receives the presenter's results and ShareSDK share callbacks.
     */
    private static final String TAG = PersonalFragment.class.getSimpleName();
    private ImageView ivScan;
    private TextView tvNum;
    private RelativeLayout rl_info;
    private LinearLayout llRankList, llRecharge, llCollectNews, llOrder, rlDownload, llCollectTestPoint, llCollectClasss, llErrorQuestion, llCommonProblem;
    private LinearLayout llCollectQuestions, llSetting, llService, llFM, llBadge,llClass,llShare,llTestCount,llCoupon,llAims;
    private ImageView ivHead;
    private String nowTime;
    private TextView tvName;
    private TextView mToolbarTitle;
    private RecyclerView recycleView;
    private List<MultipleItem> multipleDatas = new ArrayList<>();
    private PersonalItemQuickAdapter multipleItemAdapter;
    private boolean isOpenDisturb;
    private ShareDialog shareDialog;
    private View rootView;

    private AppBarLayout appBarLayout;
    private RelativeLayout mTitleContainer;
    /**
     * Fraction of the app bar's scroll range at which the header fades out, and below which it
     * fades back in.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * Tracks whether the header is visible, so the fade runs once per crossing of the threshold
     * and not on every offset callback.
     */
    private boolean mIsTheTitleContainerVisible = true;
    private Toolbar toolbar;


    public static void start(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("index", "3");
        MainPageNewActivity.start(context, bundle);
    }


    /**
     * toolbar must already be bound by initView; until then the field is null and nothing is
     * passed to titleBar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(toolbar)
                .init();
    }

    /**
     * The host activity must be an AppCompatActivity, or the cast throws ClassCastException. The
     * default title is cleared so the toolbar draws no title text of its own.
     */
    public void initToolbar(Toolbar toolbar) {
        AppCompatActivity mAppCompatActivity = (AppCompatActivity) getActivity();
        mAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mAppCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal, container, false);
        initView(rootView);
        initToolbar(toolbar);
        setTitleToCollapsingToolbarLayout();
        initListener();
        initShareDialog();
        return rootView;
    }


    private void initData() {
        multipleDatas.clear();
        MultipleItem multipleItem = new MultipleItem();
        multipleItem.setItemType(111);
        multipleItem.setSpanSize(1);
        multipleItem.setImgIconId(R.drawable.order);
        multipleItem.setText("订单");
        multipleDatas.add(multipleItem);

        MultipleItem sectionItem2 = new MultipleItem<>(4, "我的资产");
        sectionItem2.setSpanSize(1);
        multipleDatas.add(sectionItem2);

        MultipleItem multipleItem3 = new MultipleItem();
        multipleItem3.setText("我的课");
        multipleItem3.setImgIconId(R.drawable.order);
        multipleItem3.setSpanSize(1);
        multipleItem3.setItemType(112);
        multipleDatas.add(multipleItem3);

        MultipleItem sectionItem4 = new MultipleItem<>(4, "通用功能");
        sectionItem4.setSpanSize(1);
        multipleDatas.add(sectionItem4);

        MultipleItem multipleItem5 = new MultipleItem();
        multipleItem5.setImgIconId(R.drawable.order);
        multipleItem5.setText("出题量");
        multipleItem5.setSpanSize(1);
        multipleItem5.setItemType(113);
        multipleDatas.add(multipleItem5);

        multipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return multipleDatas != null && !multipleDatas.isEmpty() ? multipleDatas.get(position).getSpanSize() : 1;
            }
        });
        multipleItemAdapter.setNewData(multipleDatas);

    }


    public void initView(View rootview) {
        toolbar = (Toolbar) rootview.findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) rootview.findViewById(R.id.app_bar_layout);
        mTitleContainer = (RelativeLayout) rootview.findViewById(R.id.mTitleContainer);
        mToolbarTitle = (TextView) rootview.findViewById(R.id.tv_middle_title);
        ivScan = (ImageView) rootview.findViewById(R.id.iv_scan);
        ivHead = (ImageView) rootview.findViewById(R.id.user_avatar_view);
        tvName = (TextView) rootview.findViewById(R.id.tv_name);
        recycleView = (RecyclerView) rootview.findViewById(R.id.recycle);
        tvNum = (TextView) rootview.findViewById(R.id.tv_message_num);
        rl_info = (RelativeLayout) rootview.findViewById(R.id.rl_msg);
        llRankList = (LinearLayout) rootview.findViewById(R.id.ll_rank_list);
        llRecharge = (LinearLayout) rootview.findViewById(R.id.ll_recharge);
        llCollectNews = (LinearLayout) rootview.findViewById(R.id.ll_collect_news);
        llOrder = (LinearLayout) rootview.findViewById(R.id.ll_order);
        rlDownload = (LinearLayout) rootview.findViewById(R.id.rl_download);
        llCollectTestPoint = (LinearLayout) rootview.findViewById(R.id.ll_collect_test_point);
        llCollectClasss = (LinearLayout) rootview.findViewById(R.id.ll_collect_classs);
        llErrorQuestion = (LinearLayout) rootview.findViewById(R.id.ll_error_question);
        llCommonProblem = (LinearLayout) rootview.findViewById(R.id.ll_common_problem);
        llCollectQuestions = (LinearLayout) rootview.findViewById(R.id.ll_collect_test_question);
        llSetting = (LinearLayout) rootview.findViewById(R.id.ll_setting);
        llService = (LinearLayout) rootview.findViewById(R.id.ll_service);
        llFM = (LinearLayout) rootview.findViewById(R.id.ll_fm);
        llBadge = (LinearLayout) rootview.findViewById(R.id.ll_badge);
        llClass = (LinearLayout) rootview.findViewById(R.id.ll_mycourse);
        llShare = (LinearLayout) rootview.findViewById(R.id.ll_invite);
        llTestCount = (LinearLayout) rootview.findViewById(R.id.ll_question_count);
        llCoupon = (LinearLayout) rootview.findViewById(R.id.ll_coupon);
        llAims = (LinearLayout) rootview.findViewById(R.id.ll_aims);
        // Reads the message-disturb preference; it is false when it was never saved.
        isOpenDisturb = PreferenceHelper.readBoolean(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.GROUP_MESSAGE_DISTURB, false);
        // Replaced by a new instance on every showProgressDialog call.
        progressDialog =new ProgressDialog(getActivity());
    }


    private void initRecycleView() {
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        multipleItemAdapter = new PersonalItemQuickAdapter(getActivity(), multipleDatas);
        multipleItemAdapter.openLoadAnimation();
        recycleView.setAdapter(multipleItemAdapter);
    }



    private void initListener() {
        rl_info.setOnClickListener(this);
        mTitleContainer.setOnClickListener(this);
        llOrder.setOnClickListener(this);
        rlDownload.setOnClickListener(this);
        llRankList.setOnClickListener(this);
        llCoupon.setOnClickListener(this);
        llRecharge.setOnClickListener(this);
        llCollectClasss.setOnClickListener(this);
        llErrorQuestion.setOnClickListener(this);
        llCollectNews.setOnClickListener(this);
        llCollectTestPoint.setOnClickListener(this);
        llCollectQuestions.setOnClickListener(this);
        llFM.setOnClickListener(this);
        llBadge.setOnClickListener(this);
        llCommonProblem.setOnClickListener(this);
        llTestCount.setOnClickListener(this);
        llService.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        llAims.setOnClickListener(this);
        llClass.setOnClickListener(this);
        llShare.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        rootView.findViewById(R.id.rl_yjfk).setOnClickListener(this);

    }

    private void initShareDialog() {
        shareDialog = new ShareDialog(this);
        shareDialog.setShareContent("考教师不是一个人的战场，快来和我并肩战斗");
        shareDialog.setShareUrl(Constants.ShareTeacherUrl);
        shareDialog.setShareTitle("民师题库——刷好题上好课");
    }

    @Override
    public void onClick(View view) {
        // Created on every click but filled only for the test-point favourites case.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_rank_list:
                showToast("敬请期待");
                break;
            case R.id.rl_download:
                DownloadMangerActivity.start(getActivity());
                break;
            case R.id.rl_yjfk:
                AboutUsActivity.start(getActivity());
                break;
            case R.id.mTitleContainer:
                PersonalDetailActivity.start(getActivity());
                break;
            // The rl_info field is bound to the view with id rl_msg, so its clicks land in the
            // rl_msg case.
            case R.id.rl_info:
                MessageListActivity.start(getActivity());
                break;
            case R.id.rl_msg:
                MessageListActivity.start(getActivity());
                break;
            case R.id.iv_scan:
                showErrorMessage("敬请期待");
                break;
            case R.id.ll_order:
                PersonalOrderActivity.start(getActivity());
                break;
            case R.id.ll_coupon:
                CouponActivity.start(getActivity());
                break;
            case R.id.ll_recharge:
                RechargePriceActivity.start(getActivity());
                break;
            case R.id.ll_mycourse:
                PersonalClassesActivity.start(getActivity());
                break;
            case R.id.ll_collect_classs:
                CollectClassesActivity.start(getActivity());
                break;
            case R.id.ll_error_question:
                WrongQuestionActivity.start(getActivity());
                break;
            case R.id.ll_collect_test_question:
                CollectQuestionActivity.start(getActivity());
                break;
            case R.id.ll_collect_test_point:
                // type 2 is passed to QuestionKnowledgeCollectActivity to pick which favourites
                // list it shows.
                bundle.putInt("type", 2);
                QuestionKnowledgeCollectActivity.start(getActivity(), bundle);
                break;
            case R.id.ll_collect_news:
                showToast("敬请期待");
                break;
            case R.id.ll_fm:
                showToast("敬请期待");
                break;
            case R.id.ll_badge:
                showToast("敬请期待");
                break;
            case R.id.ll_question_count:
                SetProblemActivity.start(getActivity());
                break;
            case R.id.ll_service:
                // Only asks the presenter for content 14; the result comes back through
                // updateAppContent, which opens the web page.
                getPresenter().updateAppContent(14);
                break;
            case R.id.ll_invite:
                shareDialog.show(getActivity());
                break;
            case R.id.ll_setting:
                SettingActivity.start(getActivity());
                break;
            case R.id.ll_aims:
                SetTargetActivity.start(getActivity(), true);
                break;
            case R.id.ll_common_problem:
                // The FAQ page is built from the shared base URL plus "/faq".
                WebViewActivity.start(getActivity(), "常见问题", Constants.net_url + "/faq", "2");
                break;


        }
    }


    @Override
    public void versionUpdate(UpdateVersion version) {

    }

    @Override
    public void updateQQ(ConsultantModel consultantModel) {

        // The chat link can only open in the QQ client, so its absence is reported with a toast
        // instead.
        if (checkApkExist(getActivity(), "com.tencent.mobileqq")) {
            // When the consultant has no QQ id, a fixed uin is used so the chat link still opens.
            if (StringUtils.isEmpty(consultantModel.getQqId())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + "123456789" + "&version=1")));

            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + consultantModel.getQqId() + "&version=1")));
            }

        } else {
            showToast("你还没有安装QQ客户端");
        }
    }

    @Override
    public void updateMessageNum(OfficialNotice officialNotice) {
        // Counts of 0 or less hide the badge. 1 to 9 are shown as digits, and anything higher
        // shows "..." so the badge keeps its size. For example, 5 shows "5" and 12 shows "...".
        if (officialNotice.getUnReadConts() > 0) {
            tvNum.setVisibility(View.VISIBLE);
            if (officialNotice.getUnReadConts() > 9) {
                tvNum.setText("...");
            } else {
                tvNum.setText("" + officialNotice.getUnReadConts());
            }
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAppContent(AppContent appContent) {
        // A null result is ignored; otherwise the returned content is opened as the page address.
        if (appContent != null) {
            WebViewActivity.start(getActivity(), "联系客服", "" + appContent.getContent(), "2");

        }

    }

    @Override
    public PersonalContract.Presenter createPresenter() {
        return new PersonalPresenter();
    }

    @Override
    public void onResume() {
        // Name and avatar are read again on every resume, so changes saved elsewhere show when the
        // user returns here.
        super.onResume();
        UserInfo userInfo = UserInfoPref.get(getActivity());
        if (userInfo != null) {
            tvName.setText(userInfo.getNickName());
            Glide.with(this).load(userInfo.getAvatar()).error(R.drawable.me_avatar).transform(new GlideRoundTransform(getActivity(), 1000)).
                    into(ivHead);
            // The unread count for the message badge.
            getPresenter().requestMessage();
        } else {
            // With no saved user, a prompt is shown in place of the nickname.
            tvName.setText("请点击设置昵称");
            Glide.with(this).load("").transform(new GlideRoundTransform(getActivity(), 1000)).error(R.drawable.me_avatar).
                    into(ivHead);

        }
        // Restarts the download service if downloads are still queued but it is not running. The
        // class name string must match DownloadVideoService's fully qualified name, because
        // isServiceWork compares it exactly.
        if (DownloadController.downloadingList.size() > 0 && !isServiceWork(getActivity(), "com.valrevio.kdtk.main.downloadutil.DownloadVideoService")) {
            Intent intent = new Intent(getActivity(), DownloadVideoService.class);
            getActivity().startService(intent);
        }

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Every share outcome dismisses the dialog, so it never stays open after the SDK reports
        // back.
        shareDialog.dismiss();
        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        shareDialog.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
        shareDialog.dismiss();
    }

    private ProgressDialog progressDialog;
    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the
     * fragment. Message 0 ends cache clearing: it closes the dialog and confirms with a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "清空缓存成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };




    /**
     * Each call replaces the previous dialog. hideProgressDialog dismisses only this latest one.
     */
    public void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    class clearCache implements Runnable {

        @Override
        public void run() {
        }
    }


    /**
     * Scans at most 100 running services and returns false when none matches. From Android 8.0 the
     * list holds only the caller's own services, which is all this check needs.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(100);
        if (myList.size() > 0) {
            int size = myList.size();
            for (int i = 0; i < size; i++) {
                // Comparison is on the fully qualified class name, case-sensitive.
                String mName = myList.get(i).service.getClassName().toString();
                if (mName.equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        }
        return isWork;
    }

    private void setTitleToCollapsingToolbarLayout() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // percentage = |offset| / range. With a range of 300 and an offset of -120 it is
                // 0.4, which hides the header. With a range of 0, float division gives NaN or
                // Infinity instead of throwing: NaN keeps the header shown and Infinity hides it.
                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
                handleAlphaOnTitle(percentage);
            }
        });
    }

    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * The visibility argument only picks the fade direction; the view's visibility property is
     * never set. A faded-out view therefore still takes touches. Fill-after keeps the final alpha
     * once the animation ends.
     */
    public void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * A null or empty package name returns false without asking the PackageManager.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
