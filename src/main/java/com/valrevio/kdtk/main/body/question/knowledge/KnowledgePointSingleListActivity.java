/*
 * Shows the study points of one channel as swipeable pages, one KnowledgePointFragment per point,
 * with a position counter, a more menu and chapter arrows. start passes a bundle whose title and
 * channelId extras onCreate reads before it asks the presenter for the list. The presenter answers
 * through the View methods, and updateKnowledgePointList rebuilds the pager. The field
 * postionPaper carries the selected page number between the pager listener, the popup menu and the
 * collection callbacks, and each of them turns it into a list index the same way. When a chapter
 * list arrives, postionSecond and the ahead and next buttons step through it and reload the pages
 * for each chapter.
 */
package com.valrevio.kdtk.main.body.question.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.valrevio.kdtk.main.body.course.coursedetail.ShareDialog;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.body.question.adapter.FragmentPagerCustomerAdapter;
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
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.TextFontPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KnowledgePointSingleListActivity extends AppMvpActivity<KnowledgePointContract.Presenter> implements KnowledgePointContract.View,View.OnClickListener, PopupMenu.OnItemClickListener, PlatformActionListener {
    private static final String TAG = KnowledgePointSingleListActivity.class.getSimpleName();
    private PopupMenu popupMenu;
    private RelativeLayout rlLeftBack;
    private TextView tvTitle;
    private RelativeLayout rlRight;
    private ImageView imgMore;
    private LinearLayout llSecondTitle;
    private TextView tvSecondSubjectTitle_;
    private RelativeLayout rlAhead;
    private ImageView imgAhead;
    private RelativeLayout rlNext;
    private ImageView imgNext;
    private LinearLayout llSecondPointVisiable;
    private TextView tvThirdSubjectTitle;
    private TextView tvOrderNum;
    private ViewPager viewPagerContent;
    private LinearLayout ll_chapter_content;
    private Button btnCommit;
    private RelativeLayout rlguiderBg;
    private MyAdapter adapter;
    /**
     * Pages of the current load, in the same order as studyPointListData_, so one index addresses
     * both lists.
     */
    private List<KnowledgePointFragment> knowledgePointFragmentLists_;
    private FragmentManager fm;
    /**
     * One-based number of the selected page, set in onPageSelected, or 0 after a load before any
     * page change. Both 0 and 1 mean index 0, so every reader uses index 0 when the value is 0 and
     * postionPaper - 1 otherwise. After swiping to index 2 the value is 3, the counter reads 3/N,
     * and collect acts on index 2.
     */
    private int postionPaper = 0;
    /**
     * Index in selectItemLists of the chapter being shown; updateChlidrenList resets it to 0, and
     * the ahead and next buttons move it by one.
     */
    private int postionSecond = 1;
    /**
     * 是否收藏 默认false
     */
    private boolean isFavorite = false;
    /**
     * 频道id
     */
    private int channelId = 0;
    /**
     * 科目id
     */

    private int subjectId = 0;
    private String title = "";
    private ShareDialog shareDialog;

    private List<ChildrenModel> selectItemLists;
    private SelectItemAdapter selectItemAdapter;
    /**
     * Study points of the last non-empty load, used by the popup actions to find the id of the
     * current page. It stays null until a list with items arrives.
     */
    private List<StudyPoint> studyPointListData_;

    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, KnowledgePointSingleListActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 不恢复已保存的 fragment 状态
        if (savedInstanceState != null) {
            // The saved fragment state has to be dropped before super.onCreate, which is where the
            // support FragmentActivity restores fragments from this key. Otherwise old
            // KnowledgePointFragments would come back while the pages are rebuilt from a fresh
            // request.
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_knowledge_point);
        View toolbar = findViewById(R.id.toolbar);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        initView();
        fm = getSupportFragmentManager();

        shareDialog = new ShareDialog(this);
        // Starts out empty so chapter navigation has a list object before any chapter data
        // arrives.
        selectItemLists=new ArrayList<ChildrenModel>();
        selectItemLists.clear();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives a null title and channel 0, and the list request is still sent
            // with that id.
            title = intent.getStringExtra("title");
            channelId = intent.getIntExtra("channelId", 0);
            tvTitle.setText(title);
            // The reply arrives in updateKnowledgePointList or updateKnowledgeFail, which fill the
            // pager or show the empty view.
            getPresenter().requestKnowledgeList(channelId);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Binds the toolbar and pager views. The chapter title row stays hidden until a chapter list
     * arrives, the more button is made visible with its icon, and all five clickable areas are
     * routed to onClick(View).
     */
    private void initView() {
        popupMenu = new PopupMenu(this, false);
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
        ll_chapter_content = (LinearLayout) findViewById(R.id.ll_none_content);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        llSecondTitle.setVisibility(View.GONE);
        rlRight.setVisibility(View.VISIBLE);
        imgMore.setVisibility(View.VISIBLE);
        imgMore.setBackgroundResource(R.drawable.ic_horizontal_colon);
        rlLeftBack.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        rlAhead.setOnClickListener(this);
        rlNext.setOnClickListener(this);
    }

    /**
     * Builds one fragment per study point, each given its StudyPoint under "studyPoint" with its
     * position, the count and the channel as pid, so the last page ends the chapter with 练习 and
     * 继续. The channel is the only chapter ("0-1"), which leaves 继续 disabled. A new adapter
     * replaces any earlier pages on every call.
     */
    public void initPage(final List<StudyPoint> studyPointLists) {
        knowledgePointFragmentLists_ = new ArrayList<>();
        knowledgePointFragmentLists_.clear();
        for (int i = 0; i < studyPointLists.size(); i++)
        {
            KnowledgePointFragment knowledgePointFragment = new KnowledgePointFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("studyPoint", studyPointLists.get(i));
            bundle.putInt("position", i);
            bundle.putInt("size", studyPointLists.size());
            bundle.putInt("pid", channelId);
            bundle.putString("postionAndSize", "0-1");
            knowledgePointFragment.setArguments(bundle);
            knowledgePointFragmentLists_.add(knowledgePointFragment);
        }
        // setAdapter returns the pager to index 0, which is why updateKnowledgePointList resets
        // postionPaper and sets the labels for the first page itself.
        adapter = new MyAdapter(fm);
        viewPagerContent.setAdapter(adapter);

        viewPagerContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based position to the one-based number kept in postionPaper,
                // then refreshes the counter, the title and the cached favorite flag; selecting
                // index 4 of 10 shows 5/10.
                postionPaper = position + 1;
                isFavorite = knowledgePointFragmentLists_.get(position).isFavorite();
                tvOrderNum.setText(postionPaper + "/" + studyPointLists.size());
                tvThirdSubjectTitle.setText("" + studyPointLists.get(position).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.rl_right:
                // The favorite flag shown in the popup comes from the current page's fragment;
                // with no pages it is false.
                if (knowledgePointFragmentLists_ == null || knowledgePointFragmentLists_.isEmpty()) {
                    isFavorite = false;
                } else if (postionPaper == 0) {
                    isFavorite = knowledgePointFragmentLists_.get(postionPaper).isFavorite();
                } else {
                    isFavorite = knowledgePointFragmentLists_.get(postionPaper - 1).isFavorite();
                }
                popupMenu.setCollect(isFavorite);
                popupMenu.setOnItemClickListener(this);
                popupMenu.showLocation(R.id.rl_right);
                popupMenu.setOnItemClickListener(this);
                break;
            case R.id.rl_ahead:
                rlNext.setEnabled(true);
                // Moves one chapter back. The heading shows index + 1 as a Chinese numeral, so
                // going from index 2 to 1 shows chapter two. Back is disabled at index 0, next is
                // enabled again, and the pages reload for that chapter's id.
                postionSecond--;
                tvSecondSubjectTitle_.setText("第" + StringUtils.numberToChinese(postionSecond + 1) + "章:" + selectItemLists.get(postionSecond).getName());
                if (postionSecond == 0) {
                    rlAhead.setEnabled(false);
                } else {
                    rlAhead.setEnabled(true);
                }
                getPresenter().requestKnowledgeList(selectItemLists.get(postionSecond).getId());
                break;
            case R.id.rl_next:
                rlAhead.setEnabled(true);
                // Moves one chapter forward. With three chapters, going from index 1 to 2 reaches
                // size - 1 and disables next.
                postionSecond++;
                tvSecondSubjectTitle_.setText("第" + StringUtils.numberToChinese(postionSecond+1) + "章:" + selectItemLists.get(postionSecond).getName());

                if (postionSecond == selectItemLists.size()-1) {
                    rlNext.setEnabled(false);
                } else {
                    rlNext.setEnabled(true);
                }
                getPresenter().requestKnowledgeList(selectItemLists.get(postionSecond).getId());

                break;
            case R.id.btn_commit:
                // Requests app content of type 14; the reply is opened in a web view through
                // updateAppContent.
                getPresenter().updateAppContent(14);
                break;
            default:
                break;
        }
    }

    @Override
    public KnowledgePointContract.Presenter createPresenter() {
        return new KnowledgePointPresenter();
    }

    /**
     * PopupMenu 弹出菜单
     */
    @Override
    public void onClick(PopupMenu.MENUITEM item, String str) {
        Bundle bundles = new Bundle();
        switch (Integer.parseInt(str)) {
            case 1:
                // The collection request is sent with type 2 and the point id as refId. The
                // current fragment's flag decides between cancelling and adding, and the result
                // arrives in addCollectScuu or cancleCollectScuu.
                if (studyPointListData_ != null && studyPointListData_.size() > 0) {
                    if (postionPaper == 0) {
                        isFavorite = knowledgePointFragmentLists_.get(postionPaper).isFavorite();
                        if (isFavorite) {
                            getPresenter().cancleCollection(2, null, null, 0, studyPointListData_.get(postionPaper).getId());
                        } else {
                            getPresenter().addCollection(2, null, null, 0, studyPointListData_.get(postionPaper).getId());
                        }
                    } else {
                        isFavorite = knowledgePointFragmentLists_.get(postionPaper - 1).isFavorite();
                        if (isFavorite) {
                            getPresenter().cancleCollection(2, null, null, 0, studyPointListData_.get(postionPaper - 1).getId());
                        } else {
                            getPresenter().addCollection(2, null, null, 0, studyPointListData_.get(postionPaper - 1).getId());
                        }
                    }
                } else {
                    showToast("内容为空，不能收藏");
                }
                break;
            case 2:
                if (studyPointListData_ == null) {
                    showToast("内容为空");
                    break;
                }
                StudyPoint studyPoint;
                if (postionPaper == 0) {
                    studyPoint = studyPointListData_.get(postionPaper);
                } else {
                    studyPoint = studyPointListData_.get(postionPaper - 1);
                }
                if (studyPoint != null) {
                    // The share link is Constants.net_url followed by /knowledge/ and the current
                    // point's id, and the point's name is used as the title.
                    shareDialog.setShareUrl(Constants.net_url + "/knowledge/" + studyPoint.getId());
                    shareDialog.setShareTitle(studyPoint.getName());
                    shareDialog.setShareContent("我在民师题库" + studyPoint.getName() + "知识点，顿觉豁然开朗");
                    shareDialog.show(this);
                } else {
                    showToast("内容为空");
                }
                break;
            case 3:
                if (studyPointListData_ == null) {
                    showToast("内容为空");
                    break;
                }
                StudyPoint studyPointOne;
                if (postionPaper == 0) {
                    studyPointOne = studyPointListData_.get(postionPaper);
                } else {
                    studyPointOne = studyPointListData_.get(postionPaper - 1);
                }
                if (studyPointOne != null) {
                    // Feedback is opened with the current point's id as referenceId and type 4.
                    bundles.putInt("referenceId", studyPointOne.getId());
                    bundles.putInt("subjectId", subjectId);
                    bundles.putString("type", "4");
                    OpinionBackActivity.start(this, bundles);
                } else {
                    showToast("内容为空");
                }
                break;
            case 4:
                // Text sizes 1, 2 and 3 are stored in TextFontPref and posted on RxBus in a
                // CollectEvent, so subscribers to that event can apply the new size.
                TextFontPref.set(this, new TextFountSize("1"));
                RxBus.getDefault().post(new CollectEvent(false,"1"));
                break;
            case 5:
                TextFontPref.set(this, new TextFountSize("2"));
                RxBus.getDefault().post(new CollectEvent(false,"2"));
                break;
            case 6:
                TextFontPref.set(this, new TextFountSize("3"));
                RxBus.getDefault().post(new CollectEvent(false,"3"));
                break;
        }
    }

    @Override
    public void updateKnowledgePointList(List<StudyPoint> studyPointLists) {
        // An empty reply only switches to the empty-content view; the previous pages and
        // studyPointListData_ are left in place.
        if(studyPointLists.size()==0){
            llSecondTitle.setVisibility(View.GONE);
            llSecondPointVisiable.setVisibility(View.GONE);
            ll_chapter_content.setVisibility(View.VISIBLE);

        }else{
            llSecondTitle.setVisibility(View.GONE);
            llSecondPointVisiable.setVisibility(View.VISIBLE);
            ll_chapter_content.setVisibility(View.GONE);
            // The pager starts again at its first page, and the labels for that page are set here
            // because onPageSelected is not called for the initial page.
            postionPaper = 0;
            studyPointListData_ = studyPointLists;
            tvThirdSubjectTitle.setText("" + studyPointLists.get(0).getName());
            tvOrderNum.setText("1/" + studyPointLists.size());
            initPage(studyPointLists);
        }
    }

    @Override
    public void updateKnowledgeFail(String errorMsg) {
        // A failed load shows the empty-content view but leaves the title rows and pages as they
        // were.
        ll_chapter_content.setVisibility(View.VISIBLE);
        showToast(errorMsg);
    }

    @Override
    public void addCollectScuu() {
        // The update targets the page selected now. That is the page the request was made for as
        // long as the user has not swiped in the meantime, and it keeps the next popup and
        // onPageSelected in step with the server.
        showToast("收藏成功");
        popupMenu.setCollect(true);
        if (postionPaper == 0) {
            knowledgePointFragmentLists_.get(postionPaper).setFavorite(true);
        } else {
            knowledgePointFragmentLists_.get(postionPaper - 1).setFavorite(true);
        }
    }

    @Override
    public void cancleCollectScuu() {
        // Uses the same index rule as addCollectScuu, but clears the flag.
        showToast("取消收藏成功");
        popupMenu.setCollect(false);
        if (postionPaper == 0) {
            knowledgePointFragmentLists_.get(postionPaper).setFavorite(false);
        } else {
            knowledgePointFragmentLists_.get(postionPaper - 1).setFavorite(false);
        }
    }

    @Override
    public void updateChlidrenList(List<ChildrenModel> childrenModelList) {
        // A non-empty chapter list shows the chapter rows and starts at the first chapter with
        // back disabled. Next is disabled as well when there is only one chapter, and the first
        // chapter's points are then loaded. An empty list shows the empty-content view.
        if (childrenModelList.size() > 0) {
            llSecondPointVisiable.setVisibility(View.VISIBLE);
            llSecondTitle.setVisibility(View.VISIBLE);
            ll_chapter_content.setVisibility(View.GONE);
            selectItemLists = childrenModelList;
            if(selectItemLists.size()==1){
                rlNext.setEnabled(false);
                rlAhead.setEnabled(false);
            }else{
                rlAhead.setEnabled(false);
            }
            postionSecond = 0;
            tvSecondSubjectTitle_.setText("第" + StringUtils.numberToChinese(1) + "章:" + selectItemLists.get(0).getName());
            getPresenter().requestKnowledgeList(selectItemLists.get(0).getId());
        }else{
            llSecondPointVisiable.setVisibility(View.GONE);
            llSecondTitle.setVisibility(View.GONE);
            ll_chapter_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateAppContent(AppContent appContent) {
        // A null reply is ignored; otherwise the content opens in WebViewActivity under the title
        // 联系客服.
        if (appContent != null) {
            WebViewActivity.start(this, "联系客服", "" + appContent.getContent(), "2");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to UMShareAPI so the share SDK receives the results of the
        // activities it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        shareDialog.dismiss();
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        shareDialog.dismiss();
        showToast("分享失败了");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        shareDialog.dismiss();
        showToast("分享取消了");
    }

    /**
     * Pager adapter over knowledgePointFragmentLists_, which it reads on each call, so it must
     * only be built after initPage has filled that list.
     */
    class MyAdapter extends FragmentPagerCustomerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the end of the list return null instead of throwing.
            return position < knowledgePointFragmentLists_.size() ? knowledgePointFragmentLists_.get(position): null;
        }

        @Override
        public int getCount() {
            return knowledgePointFragmentLists_.size();
        }
    }

}
