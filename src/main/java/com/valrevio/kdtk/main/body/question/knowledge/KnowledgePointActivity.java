/*
 * Shows a subject's knowledge points one chapter at a time, with one ViewPager page per point.
 * onCreate builds the views and the pager, then asks the presenter for the chapter list of the
 * subject and channel. updateChlidrenList selects the first chapter and requests its points, and
 * updateKnowledgePointList fills the pager's shared list and fragment array. The previous and next
 * buttons, or an UpdateKnowledgePostionEvent, move postionSecond and request that chapter's
 * points. The popup menu acts on the point picked by postionPaper: collect, share, give feedback,
 * or change the font size.
 */
package com.valrevio.kdtk.main.body.question.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareAPI;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.adapter.fragmentadapter.KnowledgePointAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.ShareDialog;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.body.question.adapter.SelectItemAdapter;
import com.valrevio.kdtk.main.body.question.fragment.KnowledgePointFragment;
import com.valrevio.kdtk.main.body.question.view.PopupMenu;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.StudyPoint;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.model.event.CollectEvent;
import com.valrevio.kdtk.main.model.event.UpdateKnowledgePostionEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.TextFontPref;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 知识点页面
public class KnowledgePointActivity extends AppMvpActivity<KnowledgePointContract.Presenter> implements KnowledgePointContract.View, View.OnClickListener, PopupMenu.OnItemClickListener, PlatformActionListener {


    private static final String TAG = KnowledgePointActivity.class.getSimpleName();

    /**
     * 开启知识点页面
     * @param context
     * @param bundle
     */
    public static void start(Context context, Bundle bundle) {
        // The bundle must carry TITLE, SUJECT_ID and CHANNEL_ID for initData to read them; a
        // missing int extra defaults to 0.
        Intent starter = new Intent(context, KnowledgePointActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }


    /**
     * 知识点标题
     */
    public static final String TITLE = "title";
    /**
     * 知识点所属的类型ID
     */
    public static final String CHANNEL_ID = "channelId";
    public static final String SUJECT_ID = "sujectId";

    /**
     * 开启知识点页面
     *
     * @param context
     * @param sujectId
     */
    public static void start(Context context, String title, int sujectId, int channelId) {
        // Packs the same three extras that initData reads back.
        Intent starter = new Intent(context, KnowledgePointActivity.class);
        starter.putExtra(TITLE, title);
        starter.putExtra(SUJECT_ID, sujectId);
        starter.putExtra(CHANNEL_ID, channelId);
        context.startActivity(starter);
    }

    private RelativeLayout rlLeftBack;
    private TextView tvTitle;
    private RelativeLayout rlRight;
    private ImageView imgMore;

    private LinearLayout llSecondTitle;
    private RelativeLayout rlguiderBg;
    private TextView tvSecondSubjectTitle_;
    private Button btnCommit;

    /**
     * Buttons for the previous and next chapter; setEnable toggles them so the chapter index stays
     * within selectItemLists.
     */
    private RelativeLayout rlAhead, rlNext;

    private ImageView imgAhead, imgNext;
    private ViewPager viewPagerContent;

    /**
     * llSecondPointVisiable is shown when a chapter has points, and llNoneContent is the empty
     * view.
     */
    private LinearLayout llSecondPointVisiable, llNoneContent;
    private TextView tvThirdSubjectTitle, tvOrderNum;


    private PopupMenu popupMenu;

    private ShareDialog shareDialog;
    /**
     * Stays 0 until the pager reports a selection, then holds the 1-based page number, so both 0
     * and 1 refer to the first point.
     */
    private int postionPaper = 0;
    private FragmentManager fm;
    private KnowledgePointAdapter adapter;

    /**
     * Cached favourite flag of the current point, refreshed from the fragment array before the
     * popup opens.
     */
    private boolean isFavorite = false;
    /**
     * Replaced with a new array of matching length on every load and handed to the adapter;
     * collection callbacks index into it.
     */
    private KnowledgePointFragment[] knowledgePointFragmentLists_;
    /**
     * This list object is shared with the adapter, so clearing or refilling it changes what the
     * pager shows.
     */
    private List<StudyPoint> studyPointListData_;//练习数据
    private SelectItemAdapter selectItemAdapter;
    private List<ChildrenModel> selectItemLists;
    /**
     * Zero-based index into selectItemLists; updateChlidrenList sets it to 0 before any chapter
     * navigation.
     */
    private int postionSecond = 1;
    /**
     * 知识点所属的类型
     */
    private int channelId = 0;
    /**
     * 知识点所属的科目
     */
    private int subjectId = 0;
    private String title = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Dropping the saved fragment state before super.onCreate keeps the support
            // FragmentManager from recreating old pager fragments, so pages are built only from
            // freshly loaded data.
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_knowledge_point);
        // Needed for onEventMainThread to receive UpdateKnowledgePostionEvent; it is unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        View toolbar = findViewById(R.id.toolbar);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        // Order matters: initView binds the views that initPage and initData use, and initPage
        // creates selectItemLists and the adapter before the presenter can deliver results.
        initView();
        initPage();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            title = intent.getStringExtra(TITLE);
            channelId = intent.getIntExtra(CHANNEL_ID,0);
            subjectId = intent.getIntExtra(SUJECT_ID, 0);
            tvTitle.setText(title);
            // The presenter answers through updateChlidrenList, which starts the chain that loads
            // the first chapter's points; depth is 2.
            getPresenter().requestChildrenList(subjectId, channelId, 2);
        }
    }

    private void initView() {
        popupMenu = new PopupMenu(this,false);
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        imgMore = (ImageView) findViewById(R.id.img_more);
        llSecondTitle = (LinearLayout) findViewById(R.id.ll_second_title);
        tvSecondSubjectTitle_ = (TextView) findViewById(R.id.tv_second_title);
        rlAhead = (RelativeLayout) findViewById(R.id.rl_ahead);
        imgAhead = (ImageView) findViewById(R.id.img_ahead);
        rlNext = (RelativeLayout) findViewById(R.id.rl_next);
        imgNext = (ImageView) findViewById(R.id.img_next);
        llSecondPointVisiable = (LinearLayout) findViewById(R.id.ll_point_visiable);
        tvThirdSubjectTitle = (TextView) findViewById(R.id.tv_third_subject_title);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        viewPagerContent = (ViewPager) findViewById(R.id.view_page);
        llNoneContent = (LinearLayout) findViewById(R.id.ll_none_content);
        btnCommit = (Button)findViewById(R.id.btn_commit);
        // Created once and reused for every share; the platform callbacks below dismiss it.
        shareDialog = new ShareDialog(this);
        rlRight.setVisibility(View.VISIBLE);
        imgMore.setVisibility(View.VISIBLE);
        imgMore.setBackgroundResource(R.drawable.ic_horizontal_colon);
        rlLeftBack.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        rlAhead.setOnClickListener(this);
        rlNext.setOnClickListener(this);
    }

    public void initPage(){
        selectItemLists = new ArrayList<ChildrenModel>();
        studyPointListData_ = new ArrayList<>();
        fm = getSupportFragmentManager();
        // The adapter gets the same studyPointListData_ instance that updateKnowledgePointList
        // later clears and refills.
        adapter = new KnowledgePointAdapter(fm, studyPointListData_);

        //为ViewPager所绑定的组件添加数据
        viewPagerContent.setAdapter(adapter);

        //实现ViewPagder滑动所要接入的监听器事件
        viewPagerContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
                //状态改变时的监听事件

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                //滑动时触发的监听事件

            }

            @Override
            public void onPageSelected(int arg0) {
                //页面发生改变时所触发的监听事件
                postionPaper = arg0+1;
                // Example: selecting index 2 of five points sets postionPaper to 3 and shows "3/5"
                // and "【 考点 3: name】".
                tvOrderNum.setText(postionPaper + "/" + studyPointListData_.size());
                // Reads the flag from the fragment stored at this index of the array given to the
                // adapter.
                isFavorite = knowledgePointFragmentLists_[arg0].isFavorite();
                tvThirdSubjectTitle.setText("【 考点 "+ postionPaper + ": "+ studyPointListData_.get(arg0).getName()+"】");
            }

        });
    }


    @Instrumented
    @Override
    public void onClick(View view) {
        // Reports the click to the GrowingIO analytics SDK before handling it.
        VdsAgent.onClick(this, view);

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            /** 点击返回按钮 */
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.rl_right:
                // Maps postionPaper to a list index: 0 and 1 both give index 0, and any larger
                // value gives postionPaper-1 (3 gives 2). An empty or missing array gives
                // not-favourite.
                if(postionPaper == 0){
                    if (knowledgePointFragmentLists_ != null&&knowledgePointFragmentLists_.length > 0){
                        isFavorite = knowledgePointFragmentLists_[postionPaper].isFavorite();
                    } else {
                        isFavorite = false;
                    }
                }else{
                    if (knowledgePointFragmentLists_ != null&&knowledgePointFragmentLists_.length > 0){
                        isFavorite = knowledgePointFragmentLists_[postionPaper-1].isFavorite();
                    } else {
                        isFavorite = false;
                    }
                }
                // The menu is updated with the current flag before it is shown, so its collect
                // item matches the visible point.
                popupMenu.setCollect(isFavorite);
                popupMenu.showLocation(R.id.rl_right);
                popupMenu.setOnItemClickListener(this);
                break;
            // Moves back one chapter and re-enables next. The label uses postionSecond+1 as the
            // chapter number, and previous is disabled on chapter 0 so the index cannot go below
            // it.
            case R.id.rl_ahead:
                setEnable(rlNext, true);
                postionSecond--;
                tvSecondSubjectTitle_.setText("第" + StringUtils.numberToChinese(postionSecond + 1) + "章:" + selectItemLists.get(postionSecond).getName());
                if(postionSecond == 0){
                    setEnable(rlAhead, false);
                }else{
                    setEnable(rlAhead, true);
                }
                // Loading the chapter's points replaces the pager contents through
                // updateKnowledgePointList.
                getPresenter().requestKnowledgeList(selectItemLists.get(postionSecond).getId());
                break;
            // Moves forward one chapter. Next is disabled once the last index (size-1) is reached,
            // which keeps get(postionSecond) in range. With three chapters, pressing next from 1
            // reaches 2 and disables next.
            case R.id.rl_next:
                setEnable(rlAhead, true);
                postionSecond++;
                tvSecondSubjectTitle_.setText("第" + StringUtils.numberToChinese(postionSecond + 1) + "章:" + selectItemLists.get(postionSecond).getName());
                if(postionSecond == selectItemLists.size()-1){
                    setEnable(rlNext, false);
                }else{
                    setEnable(rlNext, true);
                }
                getPresenter().requestKnowledgeList(selectItemLists.get(postionSecond).getId());
                break;
            case R.id.btn_commit:
                // Asks for app content under key 14; the reply reaches updateAppContent, which
                // opens it in a web view.
                getPresenter().updateAppContent(14);
                break;
        }

    }


    /**
     * 设置button可否点击
     *
     * @param view
     */
    private void setEnable(View view,boolean isEnable) {
        // Applies the state to the view and recursively to every descendant, so the arrow image
        // inside a RelativeLayout shows the same enabled state.
        view.setEnabled(isEnable);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                setEnable(childView, isEnable);
            }
        }
    }


    @Override
    public KnowledgePointContract.Presenter createPresenter() {
        return new KnowledgePointPresenter();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(PopupMenu.MENUITEM item, String itemId) {
        Bundle bundle = new Bundle();
        // The id is parsed as an integer, so a non-numeric id throws NumberFormatException; ids
        // outside 1 to 6 do nothing.
        switch (Integer.parseInt(itemId)) {
            case 1:
                //收藏
                if(studyPointListData_!= null && studyPointListData_.size()>0){
                    // Uses the same postionPaper-to-index mapping as the rl_right case, and
                    // re-reads the fragment's flag to choose between cancel and add.
                    if(postionPaper == 0){
                        isFavorite = knowledgePointFragmentLists_[postionPaper].isFavorite();
                        if(isFavorite){
                            // Collect type 2 with null chapter and module ids and exam type 0; the
                            // point's id goes in the last argument, and success arrives in
                            // cancleCollectScuu or addCollectScuu.
                            getPresenter().cancleCollection(2, null, null, 0, studyPointListData_.get(postionPaper).getId());
                        }else{
                            getPresenter().addCollection(2, null, null, 0, studyPointListData_.get(postionPaper).getId());
                        }
                    }else{
                        isFavorite = knowledgePointFragmentLists_[postionPaper-1].isFavorite();
                        if(isFavorite){
                            getPresenter().cancleCollection(2, null, null, 0, studyPointListData_.get(postionPaper-1).getId());
                        }else{
                            getPresenter().addCollection(2, null, null, 0, studyPointListData_.get(postionPaper-1).getId());
                        }
                    }
                }else{
                    this.showToast("内容为空，不能收藏");
                }
                break;
            case 2:
                // 分享
                if(studyPointListData_!= null && studyPointListData_.size()>0){
                    StudyPoint studyPoint;
                    if(postionPaper == 0){
                        studyPoint = studyPointListData_.get(postionPaper);
                    }else{
                        studyPoint = studyPointListData_.get(postionPaper-1);
                    }
                    if(studyPoint != null){
                        // The share title is the point's name, and the content text embeds the
                        // same name.
                        shareDialog.setShareUrl(Constants.ShareTeacherUrl);
                        shareDialog.setShareTitle(studyPoint.getName());
                        shareDialog.setShareContent("我在民师题库学习" + studyPoint.getName() + "知识点，顿觉豁然开朗");
                        shareDialog.show(this);
                    }else {
                        showToast("内容为空");
                    }
                }else{
                    showToast("内容为空");
                }
                break;
            case 3:
                // 提意见
                if(studyPointListData_!= null && studyPointListData_.size()>0){
                    StudyPoint studyPointOne;
                    if(postionPaper == 0){
                        studyPointOne = studyPointListData_.get(postionPaper);
                    }else{
                        studyPointOne = studyPointListData_.get(postionPaper-1);
                    }
                    if(studyPointOne != null){
                        // Feedback is tied to the point's id and the subject, with type "4".
                        bundle.putInt("referenceId", studyPointOne.getId());
                        bundle.putInt("subjectId", subjectId);
                        bundle.putString("type", "4");
                        OpinionBackActivity.start(this, bundle);
                    }else {
                        showToast("内容为空");
                    }

                }else{
                    showToast("内容为空");
                }
                break;

            case 4:
                //字体偏小
                TextFontPref.set(this, new TextFountSize("1"));
                // After the chosen size is saved to preferences, a CollectEvent carrying false and
                // the same size code is posted on RxBus; the same pattern repeats for the other
                // two sizes.
                RxBus.getDefault().post(new CollectEvent(false, "1"));
                break;
            case 5:
                //字体中等
                TextFontPref.set(this, new TextFountSize("2"));
                // Size code "2", saved and then broadcast.
                RxBus.getDefault().post(new CollectEvent(false, "2"));
                break;
            case 6:
                //字体偏大
                TextFontPref.set(this, new TextFountSize("3"));
                // Size code "3", saved and then broadcast.
                RxBus.getDefault().post(new CollectEvent(false, "3"));
                break;
        }
    }


    /**
     * 更新数据
     * @param studyPointLists_
     */
    @Override
    public void updateKnowledgePointList(List<StudyPoint> studyPointLists_) {
        // The chapter header stays visible in both branches so the chapter arrows remain usable.
        llSecondTitle.setVisibility(View.VISIBLE);

        // An empty result shows the empty view and clears the previous page list and fragment
        // array.
        if (studyPointLists_.size() == 0) {
            llSecondPointVisiable.setVisibility(View.GONE);
            llNoneContent.setVisibility(View.VISIBLE);
            postionPaper = 0;
            studyPointListData_.clear();
            knowledgePointFragmentLists_ = new KnowledgePointFragment[0];
            adapter.notifyDataSetChanged();
        } else {
            llSecondPointVisiable.setVisibility(View.VISIBLE);
            // postionPaper is reset because the reloaded pager starts at its first page.
            llNoneContent.setVisibility(View.GONE);
            /**默认页面从0开始**/
            postionPaper = 0;
            studyPointListData_.clear();
            studyPointListData_.addAll(studyPointLists_);
            // Set directly because onPageSelected does not report the initial page.
            tvThirdSubjectTitle.setText("【 考点 1:" + studyPointLists_.get(0).getName() + "】");
            // Counter starts at the first point, e.g. "1/4" for four points.
            tvOrderNum.setText("1" + "/" + studyPointLists_.size());
            /** 判断是否收藏*/
            isFavorite = studyPointLists_.get(0).isFavorite();
            // A new array per load, so entries from the previous chapter are never reused.
            knowledgePointFragmentLists_ = new KnowledgePointFragment[studyPointListData_.size()];
            // Passes the chapter index and chapter count as "index-size"; for index 1 of 4
            // chapters this is "1-4".
            adapter.setPostionAndSize((postionSecond) + "-" + selectItemLists.size());
            adapter.setChannelId(channelId);
            // The pager is then given the adapter again so it rebuilds its pages from the refilled
            // list.
            adapter.setItemFragmentLists(knowledgePointFragmentLists_);
            //为ViewPager所绑定的组件添加数据
            viewPagerContent.setAdapter(adapter);
        }
    }

    /**
     * 获取知识点列表失败
     * @param msg 错误信息
     */
    @Override
    public void updateKnowledgeFail(String msg) {
        // Only the empty view is shown here; the earlier list and pager are not cleared.
        llNoneContent.setVisibility(View.VISIBLE);
        showToast(msg);
    }

    /**
     * 添加收藏成功
     */
    @Override
    public void addCollectScuu() {
        showToast("收藏成功");
        // Keeps the menu and the current fragment in step with the server result, using the same
        // 0-or-postionPaper-1 index mapping.
        popupMenu.setCollect(true);
        if(postionPaper == 0){
            knowledgePointFragmentLists_[postionPaper].setFavorite(true);
        }else{
            knowledgePointFragmentLists_[postionPaper-1].setFavorite(true);
        }
    }

    /**
     * 取消收藏成功
     */
    @Override
    public void cancleCollectScuu() {
        showToast("取消收藏成功");
        // Mirrors addCollectScuu with the flag cleared.
        popupMenu.setCollect(false);
        if(postionPaper == 0){
            knowledgePointFragmentLists_[postionPaper].setFavorite(false);
        }else{
            knowledgePointFragmentLists_[postionPaper-1].setFavorite(false);
        }

    }

    /**
     * 更新知识点列表数据
     * @param childrenModelList_
     */
    @Override
    public void updateChlidrenList(List<ChildrenModel> childrenModelList_){
        // A non-empty chapter list always restarts at chapter 0: previous is disabled, and next is
        // enabled only when there is more than one chapter.
        if(childrenModelList_.size()>0){
            llSecondTitle.setVisibility(View.VISIBLE);
            llNoneContent.setVisibility(View.GONE);
            llSecondPointVisiable.setVisibility(View.VISIBLE);
            selectItemLists.clear();
            selectItemLists.addAll(childrenModelList_);
            setEnable(rlAhead, false);
            if(selectItemLists.size()<=1){
                setEnable(rlNext, false);
            }else{
                setEnable(rlNext, true);
            }
            postionSecond = 0;
            // The chapter number shown is 1 passed through StringUtils.numberToChinese, followed
            // by the first chapter's name.
            tvSecondSubjectTitle_.setText("第" + StringUtils.numberToChinese(1) + "章:" + selectItemLists.get(0).getName());
            // Requests the first chapter's points; the reply arrives in updateKnowledgePointList
            // or updateKnowledgeFail.
            getPresenter().requestKnowledgeList(selectItemLists.get(0).getId());
        }else{
            // With no chapters, both the chapter header and the point header are hidden and only
            // the empty view remains.
            llSecondPointVisiable.setVisibility(View.GONE);
            llSecondTitle.setVisibility(View.GONE);
            llNoneContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新联系客服
     * @param appContent
     */
    @Override
    public void updateAppContent(AppContent appContent) {
        if (appContent != null) {
            // Opens the returned content string in a web view with the title "联系客服" and the mode
            // argument "2"; a null result does nothing.
            WebViewActivity.start(this, "联系客服", "" + appContent.getContent(), "2");
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each of the three share callbacks closes the dialog and reports its own result with a
        // toast.
        shareDialog.dismiss();
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        shareDialog.dismiss();
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        shareDialog.dismiss();
        showToast("分享取消");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to UMShareAPI so its share flows receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus主线程返回
     * @param updateModuleEvent
     */
    public void onEventMainThread(UpdateKnowledgePostionEvent updateModuleEvent) {
        // Does the same work as the next-chapter button whenever an UpdateKnowledgePostionEvent is
        // posted, advancing one chapter and requesting its points.
        setEnable(rlAhead, true);
        postionSecond++;
        tvSecondSubjectTitle_.setText("第" + StringUtils.numberToChinese(postionSecond+1) + "章:" + selectItemLists.get(postionSecond).getName());
        if(postionSecond == selectItemLists.size()-1){
            setEnable(rlNext, false);
        }else{
            setEnable(rlNext, true);
        }
        getPresenter().requestKnowledgeList(selectItemLists.get(postionSecond).getId());
    }
}
