/*
 * Runs a timed exam screen. A ViewPager shows one fragment per exam item, and items whose answer
 * type is "8" hold their own child pager of sub-questions, so the header counter and progress bar
 * count sub-questions as separate pages. The presenter loads the items through requestPaperInfo or
 * requestChannlPaperInfo, depending on the excerType extra, and its update callbacks fill
 * examItemLists, size the fragment and answer arrays and set allPageCount. Fragments report
 * answers through onQuestionAnswer, which stores them on the ExamItem or ExamSubtitles models, and
 * initDataAnwser later walks those models to build the answer card and the submission list.
 * Submitting saves that list in UserSelectionsPref and opens one of two report screens with a
 * JsonParameter that carries the start and submit times, while a Timer updates the elapsed time
 * every second until the screen is left.
 */
package com.valrevio.kdtk.main.body.question.exam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.body.adapter.fragmentadapter.ExamQuestionAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.ShareDialog;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.body.question.exam.report.ExamReportActivity;
import com.valrevio.kdtk.main.body.question.exam.reportold.ExamReportOldActivity;
import com.valrevio.kdtk.main.body.question.fragment.QuestionItemFragment1;
import com.valrevio.kdtk.main.body.question.view.PopupMenu;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.inter.OnChildViewPagerActivityCallBack;
import com.valrevio.kdtk.main.inter.OnQuestionAnswerFragment;
import com.valrevio.kdtk.main.inter.OnQuestionAnswerListener;
import com.valrevio.kdtk.main.inter.OnWithChildViewPagerFragment;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ChoiceAnswer;
import com.valrevio.kdtk.main.model.ExamAnswer;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.ExamSubtitles;
import com.valrevio.kdtk.main.model.JsonParameter;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.model.event.PageIndexEvent;
import com.valrevio.kdtk.main.model.event.QuestionFontEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.TextFontPref;
import com.valrevio.kdtk.main.pref.UserSelectionsPref;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides being the MVP view, the activity receives clicks from its own views, answer callbacks
 * from question fragments, child-page changes from sub-question fragments, popup menu selections
 * and share results.
 */
public class ExamQuestionActivity extends AppMvpActivity<ExamQuestionContract.Presenter> implements
        ExamQuestionContract.View, View.OnClickListener, OnQuestionAnswerListener, OnChildViewPagerActivityCallBack, PopupMenu.OnItemClickListener, PlatformActionListener {
    private static final String TAG = ExamQuestionActivity.class.getSimpleName();
    private RelativeLayout rl_left_back, rl_right, rlDelectBack;
    private ImageView imgMore;
    private TextView tv_title, tv_time, tv_postion_desc, tv_paper_name, tvCommitPaper, tvAnswerCard, tvNext, tvLast;
    private ViewPager view_page;
    private LinearLayout llAnswerCard;
    /**
     * Elapsed exam time in milliseconds, advanced by 1000 on each timer tick and shown as minutes
     * and seconds.
     */
    private int time = 0;
    private SeekBar seekBar;
    // 记录回退操作
    private boolean misScrolled = false;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ExamItem> examItemLists = new ArrayList<>();
    /**
     * One slot per top-level exam item, handed to the adapter; its length is the top-level page
     * count used by the Next button and showPageIndex.
     */
    private OnQuestionAnswerFragment[] questionItemFragmentLists;
    // 提交数据时所用的数据
    private AnswerParam[] questionAnswerLists;
    private FragmentManager fm;
    private ExamQuestionAdapter adapter;
    private RecyclerView recyclerViewAnswer;
    public static List<ExamAnswer> examAnswerLists;
    private AnswerChoiceAdapter examAnswerChoiceAdapter;
    /**
     * Start time in milliseconds, taken in onCreate; together with commitTime it goes into every
     * JsonParameter.
     */
    private long currentTime = 0;
    private long commitTime = 0;
    private PopupMenu popupMenu;
    private boolean isFavorite;
    private Dialog dialog_quit;
    private Timer timer;
    private TimerTask timerTask;
    private String paperId = "";
    /**
     * Starts at 8, but onCreate overwrites it whenever the intent carries extras, and
     * Bundle.getInt gives 0 for a missing key, which matches no load branch.
     */
    private int excerType = 8;
    private int courseId = 0;
    private ShareDialog shareDialog;
    private String paperCourseId = "";
    /**
     * Total page count of the paper, with each sub-question of an answer-type "8" item counted as
     * its own page; it is the denominator of the counter and of the progress bar.
     */
    private int allPageCount;
    private Integer isMaterial_;
    private Integer subtitleItemId_;
    private int itemId_;
    /**
     * Set to the selected pager position plus one on every page selection, so it stays 0 only
     * until the first onPageSelected call; back navigation leaves without asking only while it is
     * 0.
     */
    private int postionPaper = 0;
    /**
     * Position the Last and Next buttons move from; onPageSelected resets it to the selected page,
     * so swipes and button presses stay in step.
     */
    private int postionSecond = 0;
    private String titleStr = "";
    private boolean isCurrentFavorite = false;
    private String channelId_ = "";
    private String practiceId = "";
    private String reportType = "";
    /**
     * Answer card entries, one per page in paper order; built by initDataAnwser and read by the
     * card's click listener and by isCompletePaper.
     */
    private List<ChoiceAnswer> choiceAnswerLists;
    /**
     * Submission list built alongside choiceAnswerLists, holding the stored answer or a
     * placeholder for every page.
     */
    private List<AnswerParam> userSelectionListCommit;
    private List<String> strIds;

    /**
     * Forwards the caller's bundle unchanged; onCreate reads title, excerType and the keys each
     * excerType branch needs from it.
     */
    public static void start(Context context, Bundle extras) {
        Intent starter = new Intent(context, ExamQuestionActivity.class);
        starter.putExtras(extras);
        context.startActivity(starter);
    }

    public static void start(Context context, int questionType, String type, String title, int paperId,
            List examItemIds) {
        Intent starter = new Intent(context, ExamQuestionActivity.class);
        Bundle extras = new Bundle();
        // This launcher passes the numbers as strings; excerType 10 loads the paper by "paperId".
        extras.putInt("excerType", 10);
        extras.putString("questionType", "" + questionType);
        extras.putString("type", type);
        extras.putString("title", title);
        extras.putSerializable("examItemIds", (Serializable) examItemIds);
        extras.putString("paperId", "" + paperId);
        starter.putExtras(extras);
        context.startActivity(starter);
    }

    /**
     * Starts with no extras, so getExtras() returns null in onCreate, no load request is made and
     * the title stays empty.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ExamQuestionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exercise_qustion);
        View toolbar = findViewById(R.id.toolbar);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();

        // The load requests below lead to updatePaperInfo or updateChannlPaperInfo, which use the
        // adapter and text views created in these two calls.
        initView();
        initViewPage();

        // Resets the stored question index to "0" each time the screen opens; the same key is
        // reset again on quitting and on submit.
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.QUESTION_INDEX, "" + 0);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // 试卷名称
            titleStr = extras.getString("title");
            // Each excerType picks which extras are read and which presenter request loads the
            // questions; a value outside 2, 3, 4, 9, 10 and 11 loads nothing.
            excerType = extras.getInt("excerType");
            if (excerType == 3) {
                // 课程id
                courseId = Integer.parseInt(extras.getString("courseId"));
                // 频道id
                channelId_ = extras.getString("channelId");
                // 普通试卷需要的
                reportType = extras.getString("type");
                // The channel branch passes the parsed channel id as the third argument with a
                // null course id, while the 2 and 4 branch passes the course id with a null
                // channel id.
                getPresenter().requestChannlPaperInfo(null, 3, Integer.parseInt(channelId_));
            } else if (excerType == 9) {
                channelId_ = extras.getString("channelId");
                // Here courseId arrives as an int extra, unlike the excerType 3 branch, which
                // parses it from a string.
                courseId = extras.getInt("courseId");
                paperId = extras.getString("paperId");
                getPresenter().requestPaperInfo(Integer.parseInt(paperId));
            } else if (excerType == 10) {
                paperId = extras.getString("paperId");
                getPresenter().requestPaperInfo(Integer.parseInt(paperId));
            } else if (excerType == 11) {
                paperId = extras.getString("paperId");
                reportType = extras.getString("type");
                practiceId = extras.getString("practiceId");
                // For excerType 11 the course id is kept as a string in paperCourseId and
                // forwarded to the report screen, leaving courseId at 0.
                paperCourseId = extras.getString("courseId");
                getPresenter().requestPaperInfo(Integer.parseInt(paperId));
            } else if (excerType == 2 || excerType == 4) {
                courseId = extras.getInt("courseId");
                getPresenter().requestChannlPaperInfo(courseId, excerType, null);
            }
        }
        // Titles longer than 10 characters are cut to their first 11 characters and suffixed, so a
        // 15-character title shows 11 characters followed by "...".
        if (titleStr.length() > 10) {
            tv_title.setText(titleStr.substring(0, 11) + "...");
            tv_paper_name.setText(titleStr.substring(0, 11) + "...");
        } else {
            tv_title.setText(titleStr);
            tv_paper_name.setText(titleStr);
        }
        // Start time for the report, taken after the load requests are issued rather than when the
        // questions arrive.
        currentTime = System.currentTimeMillis();
        // Built once and reused by menu item 2; its content is fixed and does not depend on the
        // paper.
        shareDialog = new ShareDialog(this);
        shareDialog.setShareContent("考教师不是一个人的战场，快来和我并肩战斗");
        shareDialog.setShareUrl(Constants.ShareTeacherUrl + "");
        shareDialog.setShareTitle("民师题库——刷好题上好课");
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Looks up the views, wires click listeners to this activity, attaches the answer card adapter
     * and starts the elapsed-time timer, so the timer runs from screen creation, before the
     * questions load.
     */
    public void initView() {
        popupMenu = new PopupMenu(this, false);
        rl_left_back = (RelativeLayout) findViewById(R.id.rl_left_back);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        imgMore = (ImageView) findViewById(R.id.img_more);
        imgMore.setVisibility(View.VISIBLE);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        tv_paper_name = (TextView) findViewById(R.id.tv_paper_name);
        tvLast = (TextView) findViewById(R.id.tv_last);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvAnswerCard = (TextView) findViewById(R.id.tv_answer_card);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_postion_desc = (TextView) findViewById(R.id.tv_postion_desc);
        view_page = (ViewPager) findViewById(R.id.view_page);
        llAnswerCard = (LinearLayout) findViewById(R.id.ll_answer_card);
        rlDelectBack = (RelativeLayout) findViewById(R.id.rl_delect_back);
        tvCommitPaper = (TextView) findViewById(R.id.tv_commit_paper);
        // 为recycleview设置适配器
        recyclerViewAnswer = (RecyclerView) findViewById(R.id.fr_all_course_rv_custom);
        examAnswerChoiceAdapter = new AnswerChoiceAdapter();
        recyclerViewAnswer.setAdapter(examAnswerChoiceAdapter);
        rl_right.setVisibility(View.VISIBLE);
        // 关闭拖动事件
        seekBar.setEnabled(false);
        // tv_time must already be assigned at this point, since the timer task posts to it.
        startTimer();
        rl_left_back.setOnClickListener(this);
        tvAnswerCard.setOnClickListener(this);
        rl_right.setOnClickListener(this);
        rlDelectBack.setOnClickListener(this);
        tvCommitPaper.setOnClickListener(this);
        tvLast.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // A click on an answer card entry closes the card and jumps to that entry's page; for a
        // sub-question the parent fragment is also told which child page to show.
        examAnswerChoiceAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                llAnswerCard.setVisibility(View.GONE);
                // Relies on choiceAnswerLists from the initDataAnwser call that filled the card,
                // so list positions match card positions.
                ChoiceAnswer choiceAnswer = choiceAnswerLists.get(position);
                adapter.notifyDataSetChanged();
                view_page.setCurrentItem(choiceAnswer.getParentIndex(), true);
                // A childIndex of -1 marks an entry for a whole item; addChoiceAnswer sets it for
                // items that are not of answer type "8".
                if (choiceAnswer.getChildIndex() != -1) {
                    adapter.getItem(choiceAnswer.getParentIndex());
                    // The cast assumes that items with sub-question entries are shown by a
                    // fragment implementing OnWithChildViewPagerFragment.
                    OnWithChildViewPagerFragment childFragment = (OnWithChildViewPagerFragment) adapter.getItem(choiceAnswer.getParentIndex());
                    childFragment.setCurrentItem(choiceAnswer.getChildIndex());
                }
            }
        });
    }

    /**
     * Creates the adapter over the shared examItemLists, so the later clear and addAll in the
     * update callbacks, plus notifyDataSetChanged, refresh the pager without a new adapter.
     */
    public void initViewPage() {
        fm = getSupportFragmentManager();
        adapter = new ExamQuestionAdapter(fm, examItemLists);

        view_page.setAdapter(adapter);
        view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int parentPosition) {
                // Provisional counter from the page count before this item plus one; both branches
                // below replace it with the model's own index.
                int pageCountBeforeIndex = getPageCountBeforeIndex(parentPosition);
                tv_postion_desc.setText((pageCountBeforeIndex + 1) + "/" + allPageCount);
                // postionPaper becomes at least 1 here, which makes later back presses ask for
                // confirmation.
                postionPaper = parentPosition + 1;
                postionSecond = parentPosition;
                // 带子题的题目
                if (adapter.getItem(parentPosition) instanceof OnWithChildViewPagerFragment) {
                    OnWithChildViewPagerFragment fragment = (OnWithChildViewPagerFragment) adapter.getItem(parentPosition);
                    ExamItem examItem = examItemLists.get(parentPosition);
                    // The child fragment keeps its own current child page, so returning to a
                    // parent page shows the sub-question last viewed there.
                    int childPosition = fragment.getCurrentPosition();
                    if (!examItem.getExamSubtitles().isEmpty()) {
                        // 获取当前子题的序号
                        int index = examItem.getExamSubtitles().get(childPosition).getIndex();
                        // Integer percentage of the paper reached, e.g. index 7 of 20 pages gives
                        // 7 * 100 / 20 = 35.
                        int progress = index * 100 / allPageCount;
                        seekBar.setProgress(progress);
                        tv_postion_desc.setText((index) + "/" + allPageCount);
                    }
                } else {
                    // 获取当前题目的序号
                    int index = examItemLists.get(parentPosition).getIndex();
                    int progress = index * 100 / allPageCount;
                    seekBar.setProgress(progress);
                    tv_postion_desc.setText(examItemLists.get(parentPosition).getIndex() + "/" + allPageCount);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Together with misScrolled, this opens the answer card when the user drags on the
                // last page and releases without the pager settling on another page.
                switch (state) {
                    // 在最后一页停下且未发生滑动时显示答题卡
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Example: on the last of 5 pages a further swipe goes DRAGGING then IDLE
                        // with no SETTLING, misScrolled is still false and the card opens;
                        // reaching the last page by a normal swipe passes through SETTLING, so the
                        // card stays closed.
                        if (view_page.getCurrentItem() == view_page.getAdapter().getCount() - 1 && !misScrolled) {
                            llAnswerCard.setVisibility(View.VISIBLE);
                            initDataAnwser();
                        }
                        // Set after each idle check so a later idle without a new drag does not
                        // reopen the card.
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                    default:
                        break;
                }
            }
        });
        // Keeps up to three pages on each side alive, so several question fragments and their
        // child pagers exist at once.
        view_page.setOffscreenPageLimit(3);
    }

    @Override
    public ExamQuestionContract.Presenter createPresenter() {
        return new ExamQusetionPresenter();
    }

    /**
     * Moves to the next top-level page, or opens the answer card when already on the last one; the
     * bound is the fragment array length, so updatePaperInfo or updateChannlPaperInfo must have
     * run first.
     */
    public void showPageIndex() {
        int position = view_page.getCurrentItem() + 1;
        if (position < questionItemFragmentLists.length) {
            view_page.setCurrentItem(position, true);
        } else {
            llAnswerCard.setVisibility(View.VISIBLE);
            initDataAnwser();
        }
    }

    @Override
    public void showPageIndex(PageIndexEvent pageIndexEvent) {
        int position = view_page.getCurrentItem() + 1;
        if (position < questionItemFragmentLists.length) {
            view_page.setCurrentItem(position, true);
        } else {
            llAnswerCard.setVisibility(View.VISIBLE);
            initDataAnwser();
        }
    }

    @Override
    public void addCollectScuu() {
        showToast("收藏成功");
        popupMenu.setCollect(true);
        // Uses the current pager item, so a page change between request and reply marks the
        // question that is then current.
        if (examItemLists != null && examItemLists.size() > 0) {
            int parentposition = view_page.getCurrentItem();
            Fragment fragment = adapter.getItem(parentposition);
            if (fragment instanceof OnWithChildViewPagerFragment) {
                OnWithChildViewPagerFragment withChildViewPagerFragment = (OnWithChildViewPagerFragment) fragment;
                withChildViewPagerFragment.setFavorite(true);
            } else {
                // Any fragment that does not implement the child-pager interface is cast to
                // QuestionItemFragment1.
                QuestionItemFragment1 questionItemFragment = (QuestionItemFragment1) fragment;
                questionItemFragment.setFavorite(true);
            }
        }
    }

    @Override
    public void cancleCollectScuu() {
        showToast("取消收藏成功");
        popupMenu.setCollect(false);
        if (examItemLists != null && examItemLists.size() > 0) {
            int parentposition = view_page.getCurrentItem();
            Fragment fragment = adapter.getItem(parentposition);
            if (fragment instanceof OnWithChildViewPagerFragment) {
                OnWithChildViewPagerFragment withChildViewPagerFragment = (OnWithChildViewPagerFragment) fragment;
                withChildViewPagerFragment.setFavorite(false);
            } else {
                QuestionItemFragment1 questionItemFragment = (QuestionItemFragment1) fragment;
                questionItemFragment.setFavorite(false);
            }
        }

    }

    @Override
    public void updatePaperInfo(PaperModel paperModel) {
        examItemLists.clear();
        examItemLists.addAll(paperModel.getExamItems());
        paperId = paperModel.getId() + "";
        titleStr = paperModel.getTitle();
        // Set to "2" after every load, overwriting the value read from the extras.
        reportType = "2";
        // 将试卷里的各子题目也添加进去
        questionItemFragmentLists = new OnQuestionAnswerFragment[examItemLists.size()];
        // 解决多题型合在一起答案错乱问题
        questionAnswerLists = new AnswerParam[examItemLists.size()];
        // The fragment array is sized per top-level item, not per page; sub-questions live inside
        // their parent's fragment.
        adapter.setFragmentLists(questionItemFragmentLists);
        adapter.notifyDataSetChanged();
        // Counting the pages before index size covers the whole paper, e.g. two plain items and
        // one answer-type "8" item with three sub-questions give 2 + 3 = 5.
        allPageCount = getPageCountBeforeIndex(examItemLists.size());
        tv_postion_desc.setText("1/" + allPageCount);
    }

    /**
     * Sums the pages of items 0 to index-1: an item of answer type "8" adds its sub-question count
     * and any other item adds 1, so [plain, type 8 with 4 subs, plain] with index 2 gives 1 + 4 =
     * 5.
     */
    private int getPageCountBeforeIndex(int index) {
        int i = 0;
        int allPageSize = 0;
        while (i < index) {
            ExamItem examItem = examItemLists.get(i);
            // TextUtils.equals treats a null answer type as unequal to "8", so such an item counts
            // as one page.
            if (TextUtils.equals("8", examItem.getAnswerType())) {
                List<ExamSubtitles> examSubtitles = examItem.getExamSubtitles();
                allPageSize += examSubtitles.size();
            } else {
                allPageSize++;
            }
            i++;
        }
        return allPageSize;
    }

    @Override
    public void updateChannlPaperInfo(List<ExamItem> channlePaperModelLists) {
        examItemLists.clear();
        examItemLists.addAll(channlePaperModelLists);
        // 将试卷里的各子题目也添加进去
        reportType = "2";
        // Replaced below by the sub-question-aware total once allPageCount is computed.
        tv_postion_desc.setText("1/" + examItemLists.size());
        // 将试卷里的各子题目也添加进去
        questionItemFragmentLists = new OnQuestionAnswerFragment[examItemLists.size()];
        // 解决多题型合在一起答案错乱问题
        questionAnswerLists = new AnswerParam[examItemLists.size()];
        adapter.setFragmentLists(questionItemFragmentLists);
        adapter.notifyDataSetChanged();
        allPageCount = getPageCountBeforeIndex(examItemLists.size());
        tv_postion_desc.setText("1/" + allPageCount);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_left_back:
                // Leaves at once while no page has been selected yet; otherwise asks for
                // confirmation.
                if (postionPaper == 0) {
                    cancelTimer();
                    finish();
                    PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.QUESTION_INDEX, "" + 0);
                } else {
                    showQuitDialog();
                }
                break;
            case R.id.rl_right:
                // The favorite flag comes from the current page's fragment; with no items loaded,
                // the value from the previous check is reused.
                if (examItemLists != null && examItemLists.size() > 0) {
                    int parentposition = view_page.getCurrentItem();
                    Fragment fragment = adapter.getItem(parentposition);
                    if (fragment instanceof OnWithChildViewPagerFragment) {
                        OnWithChildViewPagerFragment withChildViewPagerFragment = (OnWithChildViewPagerFragment) fragment;
                        isFavorite = withChildViewPagerFragment.isFavorite();
                    } else {
                        QuestionItemFragment1 questionItemFragment = (QuestionItemFragment1) fragment;
                        isFavorite = questionItemFragment.isFavorite();
                    }
                }

                // Setting the flag before showing the popup makes its collect item match the
                // current question.
                popupMenu.setCollect(isFavorite);
                popupMenu.showLocation(R.id.rl_right);
                popupMenu.setOnItemClickListener(this);
                break;
            case R.id.tv_last:
                tvNext.setEnabled(true);
                // Steps back from the tracked position, never below the first page.
                if (postionSecond > 0) {
                    postionSecond--;
                }
                // Stepping back always leaves at least one page ahead, so Next is re-enabled.
                tvNext.setTextColor(getResources().getColor(R.color.white));
                view_page.setCurrentItem(postionSecond, true);
                if (postionSecond == 0) {
                    tvLast.setEnabled(false);
                    tvLast.setTextColor(getResources().getColor(R.color.text_gray_cc_80));
                } else {
                    tvLast.setEnabled(true);
                    tvLast.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            // Rebuilds the card from the models each time it opens, so answers given since the
            // last opening are shown.
            case R.id.tv_answer_card:
                llAnswerCard.setVisibility(View.VISIBLE);
                initDataAnwser();
                break;
            case R.id.tv_next:
                tvLast.setEnabled(true);
                tvLast.setTextColor(getResources().getColor(R.color.white));
                // Example: with 5 top-level pages and postionSecond 3, it becomes 4 and Next is
                // disabled; at 4 it stays 4.
                if (postionSecond < questionItemFragmentLists.length - 1) {
                    postionSecond++;
                }
                view_page.setCurrentItem(postionSecond, true);
                // Next greys out on the last top-level page, and postionSecond stays within the
                // fragment array.
                if (postionSecond == questionItemFragmentLists.length - 1) {
                    tvNext.setEnabled(false);
                    tvNext.setTextColor(getResources().getColor(R.color.text_gray_cc_80));
                } else {
                    tvNext.setEnabled(true);
                    tvNext.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.rl_delect_back:
                llAnswerCard.setVisibility(View.GONE);
                break;
            case R.id.tv_commit_paper:
                // Submit time is taken on this tap even when the confirmation dialog follows, and
                // that dialog reuses it.
                commitTime = System.currentTimeMillis();
                PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.QUESTION_INDEX, "" + 0);
                // Completion is judged from choiceAnswerLists as built by the last initDataAnwser
                // call, so the answer card must have been built before submitting.
                if (isCompletePaper()) {
                    // These four types go to ExamReportActivity with a type string per excerType;
                    // every other type goes to ExamReportOldActivity with only the JsonParameter.
                    if (excerType == 3 || excerType == 9 || excerType == 10 || excerType == 11) {
                        llAnswerCard.setVisibility(View.GONE);
                        // Clears the stored selections, then writes the list built by
                        // initDataAnwser, including placeholders for unanswered pages.
                        UserSelectionsPref.clearAll(this);
                        List<AnswerParam> userSelectionLists = userSelectionListCommit;
                        UserSelectionsPref.setAll(this, userSelectionLists);
                        if (excerType == 3) {
                            // Channel papers send the channel id as the first JsonParameter
                            // argument and no paper id.
                            JsonParameter jsonParameter = new JsonParameter(Integer.parseInt(channelId_), null, courseId, excerType, currentTime, commitTime,
                                    userSelectionLists, null);
                            Intent intent = new Intent(this, ExamReportActivity.class);
                            bundle.putString("channelId", channelId_);
                            bundle.putString("type", "1");
                            bundle.putString("paperId", paperId);
                            bundle.putSerializable("jsonParameter", jsonParameter);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if (excerType == 9) {
                            // Course papers carry both paper id and channel id, so both the
                            // paperId and channelId extras must parse as integers.
                            JsonParameter jsonParameter = new JsonParameter(null, Integer.parseInt(paperId), courseId, excerType, currentTime,
                                    commitTime, userSelectionLists, Integer.parseInt(channelId_));
                            Intent intent = new Intent(this, ExamReportActivity.class);
                            bundle.putString("channelId", channelId_);
                            bundle.putString("type", "2");
                            bundle.putString("paperId", paperId);
                            bundle.putSerializable("jsonParameter", jsonParameter);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if (excerType == 10) {
                            // Types 10 and 11 are both sent to JsonParameter as type 9 with no
                            // course or channel id; only the type string in the report bundle
                            // tells them apart.
                            JsonParameter jsonParameter = new JsonParameter(null, Integer.parseInt(paperId), null, 9, currentTime, commitTime,
                                    userSelectionLists, null);
                            Intent intent = new Intent(this, ExamReportActivity.class);
                            bundle.putString("channelId", channelId_);
                            bundle.putString("type", "3");
                            bundle.putString("paperId", paperId);
                            bundle.putSerializable("jsonParameter", jsonParameter);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if (excerType == 11) {
                            JsonParameter jsonParameter = new JsonParameter(null, Integer.parseInt(paperId), null, 9, currentTime, commitTime,
                                    userSelectionLists, null);
                            Intent intent = new Intent(this, ExamReportActivity.class);
                            bundle.putString("channelId", channelId_);
                            bundle.putString("type", "0");
                            bundle.putString("paperId", paperId);
                            // Only this branch forwards practiceId and paperCourseId to the
                            // report.
                            bundle.putString("practiceId", practiceId);
                            bundle.putString("paperCourseId", paperCourseId);
                            bundle.putSerializable("jsonParameter", jsonParameter);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        llAnswerCard.setVisibility(View.GONE);
                        // This branch refreshes commitTime just before building its parameter.
                        commitTime = System.currentTimeMillis();
                        UserSelectionsPref.clearAll(this);
                        List<AnswerParam> userSelectionLists = userSelectionListCommit;
                        UserSelectionsPref.setAll(this, userSelectionLists);
                        JsonParameter jsonParameter = new JsonParameter(null, null, courseId, excerType, currentTime, commitTime, userSelectionLists, null);
                        Intent intent = new Intent(this, ExamReportOldActivity.class);
                        bundle.putSerializable("jsonParameter", jsonParameter);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // An incomplete paper asks for confirmation, and showCommitDialog submits the
                    // same data when the user confirms.
                    showCommitDialog();
                }
                break;
        }
    }

    /**
     * Walks the items in paper order and appends, per page, one answer card entry and one
     * submission entry: one for each sub-question of an answer-type "8" item, or one for the item
     * itself otherwise. Both lists are rebuilt from scratch on every call.
     */
    public void initDataAnwser() {
        choiceAnswerLists = new ArrayList<>();
        userSelectionListCommit = new ArrayList<>();
        for (int i = 0; i < examItemLists.size(); i++) {
            ExamItem examItem = examItemLists.get(i);
            AnswerParam answerParam;
            if (TextUtils.equals("8", examItem.getAnswerType())) {
                List<ExamSubtitles> examSubtitles = examItem.getExamSubtitles();
                for (int j = 0; j < examSubtitles.size(); j++) {
                    answerParam = examSubtitles.get(j).getAnswerParam();
                    // The card entry is added before the null check, so unanswered sub-questions
                    // still get an entry, marked as unanswered.
                    addChoiceAnswer(i, j, answerParam);
                    if (answerParam != null) {
                        userSelectionListCommit.add(answerParam);
                    } else {
                        // An unanswered sub-question is submitted as a placeholder holding the
                        // parent item id, "1", the sub-question id and an empty answer.
                        answerParam = new AnswerParam(Integer.parseInt(examItemLists.get(i).getId()), "1", "" + examSubtitles.get(j).getId(), "");
                        userSelectionListCommit.add(answerParam);
                    }
                }
            } else {
                answerParam = examItem.getAnswerParam();
                addChoiceAnswer(i, -1, answerParam);
                if (answerParam != null) {
                    userSelectionListCommit.add(answerParam);
                } else {
                    // An unanswered plain item uses the three-argument placeholder with the item
                    // id, "0" and an empty answer.
                    answerParam = new AnswerParam(Integer.parseInt(examItemLists.get(i).getId()), "0", "");
                    userSelectionListCommit.add(answerParam);
                }
            }
        }
        examAnswerChoiceAdapter.setChoiceAnswerLists(choiceAnswerLists);
        examAnswerChoiceAdapter.notifyDataSetChanged();
    }

    /**
     * Numbers entries by their position in choiceAnswerLists: the id is the 0-based position and
     * the name the 1-based one, so the third entry gets id "2" and name "3". The type is "1" for a
     * non-empty answer and "3" for a missing or empty one, which is what isCompletePaper looks
     * for.
     */
    private void addChoiceAnswer(int parentIndex, int childIndex, AnswerParam answerParam) {
        ChoiceAnswer choiceAnswer = new ChoiceAnswer();
        // An AnswerParam with an empty answer string counts as unanswered, the same as null.
        if (answerParam != null && !TextUtils.isEmpty(answerParam.getAnswer())) {
            choiceAnswer.setId("" + choiceAnswerLists.size());
            choiceAnswer.setName("" + (choiceAnswerLists.size() + 1));
            choiceAnswer.setType("1");
        } else {
            choiceAnswer.setId("" + choiceAnswerLists.size());
            choiceAnswer.setName("" + (choiceAnswerLists.size() + 1));
            choiceAnswer.setType("3");
        }
        choiceAnswer.setParentIndex(parentIndex);
        choiceAnswer.setChildIndex(childIndex);
        choiceAnswerLists.add(choiceAnswer);
    }

    /**
     * Reuses an existing timer and task, then schedules the task at once and every second after;
     * the task posts to tv_time, so both time and the text change on the main thread.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    tv_time.post(new Runnable() {
                        public void run() {
                            // Example: after 75 ticks time is 75000 and shows "01:15"; minutes are
                            // not wrapped, so 61 minutes shows "61:00".
                            time = time + 1 * 1000;
                            String usedTimeStr = String.format("%02d:%02d", time / (60 * 1000), time / 1000 % 60);
                            tv_time.setText(usedTimeStr);
                        }
                    });
                }
            };
        }

        // The first run happens with no delay, so the first update shows "00:01".
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 1 * 1000);
        }
    }

    /**
     * 停止定时器
     */
    public void cancelTimer() {
        // A cancelled java.util.Timer cannot be scheduled again, so both fields are nulled to let
        // a later startTimer build a fresh timer and task.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onClick(PopupMenu.MENUITEM item, String menuId) {
        Bundle bundle = new Bundle();
        switch (Integer.parseInt(menuId)) {
            case 1:
                if (examItemLists != null && examItemLists.size() > 0) {
                    int parentposition = view_page.getCurrentItem();
                    Fragment fragment = adapter.getItem(parentposition);
                    if (fragment instanceof OnWithChildViewPagerFragment) {
                        OnWithChildViewPagerFragment withChildViewPagerFragment = (OnWithChildViewPagerFragment) fragment;
                        boolean isFavorite = withChildViewPagerFragment.isFavorite();
                        // For a sub-question page the request names both the item id and the
                        // current sub-question id with flag 1, while plain items pass null and 0.
                        int childPosition = withChildViewPagerFragment.getCurrentPosition();
                        ExamSubtitles examSubtitles = examItemLists.get(parentposition).getExamSubtitles().get(childPosition);
                        String childId = examSubtitles.getId();
                        // The request is chosen from the fragment's current flag; the flag itself
                        // changes only when addCollectScuu or cancleCollectScuu reports back.
                        if (isFavorite) {
                            getPresenter().cancleCollection(1, Integer.parseInt(examItemLists.get(parentposition).getId()),
                                    Integer.parseInt(childId), 1, null);
                        } else {
                            getPresenter().addCollection(1, Integer.parseInt(examItemLists.get(parentposition).getId()),
                                    Integer.parseInt(childId), 1, null);
                        }
                    } else {
                        QuestionItemFragment1 questionItemFragment = (QuestionItemFragment1) fragment;
                        boolean isFavorite = questionItemFragment.isFavorite();
                        if (isFavorite) {
                            getPresenter().cancleCollection(1, Integer.parseInt(examItemLists.get(parentposition).getId()), null, 0, null);
                        } else {
                            getPresenter().addCollection(1, Integer.parseInt(examItemLists.get(parentposition).getId()), null, 0, null);
                        }
                    }

                } else {
                    showToast("内容为空，不能收藏");
                }
                break;
            case 2:
                shareDialog.show(this);
                break;
            case 3:
                if (examItemLists != null && examItemLists.size() > 0) {
                    int parentposition = view_page.getCurrentItem();
                    Fragment fragment = adapter.getItem(parentposition);
                    int referenceId;
                    boolean isChildId = false;
                    // The feedback target is the current sub-question id on child-pager pages and
                    // the item id otherwise, with subtitleStatus telling which.
                    if (fragment instanceof OnWithChildViewPagerFragment) {
                        OnWithChildViewPagerFragment withChildViewPagerFragment = (OnWithChildViewPagerFragment) fragment;
                        int childPosition = withChildViewPagerFragment.getCurrentPosition();
                        ExamSubtitles examSubtitles = examItemLists.get(parentposition).getExamSubtitles().get(childPosition);
                        String childId = examSubtitles.getId();
                        isChildId = true;
                        referenceId = Integer.parseInt(childId);
                    } else {
                        referenceId = Integer.parseInt(examItemLists.get(parentposition).getId());
                    }
                    if (isChildId) {
                        bundle.putInt("subtitleStatus", 1);
                    } else {
                        bundle.putInt("subtitleStatus", 0);
                    }
                    bundle.putInt("referenceId", referenceId);
                    bundle.putInt("subjectId", Constants.QUESTION_SUBJECT_ID);
                    bundle.putString("type", "3");
                    OpinionBackActivity.start(this, bundle);
                } else {
                    showToast("内容为空，不能提交");
                }
                break;
            case 4:
                // Each font choice is saved first, then posted on both RxBus and EventBus so
                // subscribers of either bus receive it.
                TextFontPref.set(this, new TextFountSize("1"));
                RxBus.getDefault().post(new QuestionFontEvent("1"));
                EventBus.getDefault().post(new QuestionFontEvent("1"));
                break;
            case 5:
                TextFontPref.set(this, new TextFountSize("2"));
                RxBus.getDefault().post(new QuestionFontEvent("2"));
                EventBus.getDefault().post(new QuestionFontEvent("2"));
                break;
            case 6:
                TextFontPref.set(this, new TextFountSize("3"));
                RxBus.getDefault().post(new QuestionFontEvent("3"));
                EventBus.getDefault().post(new QuestionFontEvent("3"));

                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        shareDialog.dismiss();
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        shareDialog.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        shareDialog.dismiss();
        showToast("分享取消了");
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().listenEvent();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its task no longer posts updates to the destroyed view.
        super.onDestroy();
        cancelTimer();
        getPresenter().stopListenEvent();
    }

    /**
     * Builds a new dialog on each call and keeps it in dialog_quit so the button listeners can
     * dismiss it.
     */
    public void showQuitDialog() {
        dialog_quit = new Dialog(this, R.style.Mydialog);
        View view = View.inflate(this, R.layout.dialog_quit_question, null);
        Button sure = (Button) view.findViewById(R.id.sure);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Confirming stops the timer and resets the stored question index before closing
                // the screen.
                dialog_quit.dismiss();
                cancelTimer();
                PreferenceHelper.write(ExamQuestionActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.QUESTION_INDEX, "" + 0);
                finish();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog_quit.dismiss();
            }
        });
        dialog_quit.setContentView(view);
        VdsAgent.showDialog(dialog_quit);
    }

    @Override
    public void onBackPressed() {
        if (postionPaper == 0) {
            cancelTimer();
            finish();
        } else {
            showQuitDialog();
        }
    }

    /**
     * Confirmation for submitting with unanswered pages; confirming runs the same report branches
     * as the submit click, using commitTime from that click and userSelectionListCommit from the
     * last initDataAnwser call.
     */
    private void showCommitDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_commit_paper, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        TextView tv_commit_paper_sure = (TextView) view.findViewById(R.id.tv_commit_paper_sure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_commit_paper_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                Bundle bundle = new Bundle();
                if (excerType == 3 || excerType == 9 || excerType == 10 || excerType == 11) {
                    llAnswerCard.setVisibility(View.GONE);
                    UserSelectionsPref.clearAll(ExamQuestionActivity.this);
                    List<AnswerParam> userSelectionLists = userSelectionListCommit;
                    UserSelectionsPref.setAll(ExamQuestionActivity.this, userSelectionLists);
                    if (excerType == 3) {
                        JsonParameter jsonParameter = new JsonParameter(Integer.parseInt(channelId_), null, courseId, excerType, currentTime, commitTime,
                                userSelectionLists, null);
                        Intent intent = new Intent(ExamQuestionActivity.this, ExamReportActivity.class);
                        bundle.putString("channelId", channelId_);
                        bundle.putString("type", "1");
                        bundle.putString("paperId", paperId);
                        bundle.putSerializable("jsonParameter", jsonParameter);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else if (excerType == 9) {
                        JsonParameter jsonParameter = new JsonParameter(null, Integer.parseInt(paperId), courseId, excerType, currentTime,
                                commitTime, userSelectionLists, Integer.parseInt(channelId_));
                        Intent intent = new Intent(ExamQuestionActivity.this, ExamReportActivity.class);
                        bundle.putString("channelId", channelId_);
                        bundle.putString("type", "2");
                        bundle.putString("paperId", paperId);
                        bundle.putSerializable("jsonParameter", jsonParameter);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else if (excerType == 10) {
                        JsonParameter jsonParameter = new JsonParameter(null, Integer.parseInt(paperId), null, 9, currentTime, commitTime,
                                userSelectionLists, null);
                        Intent intent = new Intent(ExamQuestionActivity.this, ExamReportActivity.class);
                        bundle.putString("channelId", channelId_);
                        bundle.putString("type", "3");
                        bundle.putString("paperId", paperId);
                        bundle.putSerializable("jsonParameter", jsonParameter);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else if (excerType == 11) {
                        JsonParameter jsonParameter = new JsonParameter(null, Integer.parseInt(paperId), null, 9, currentTime, commitTime,
                                userSelectionLists, null);
                        Intent intent = new Intent(ExamQuestionActivity.this, ExamReportActivity.class);
                        bundle.putString("channelId", channelId_);
                        bundle.putString("type", "0");
                        bundle.putString("paperId", paperId);
                        bundle.putString("practiceId", practiceId);
                        bundle.putString("paperCourseId", paperCourseId);
                        bundle.putSerializable("jsonParameter", jsonParameter);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Unlike the direct submit path, this old-report branch does not refresh
                    // commitTime, so it keeps the time of the submit tap.
                    llAnswerCard.setVisibility(View.GONE);
                    UserSelectionsPref.clearAll(ExamQuestionActivity.this);
                    List<AnswerParam> userSelectionLists = userSelectionListCommit;
                    UserSelectionsPref.setAll(ExamQuestionActivity.this, userSelectionLists);
                    JsonParameter jsonParameter = new JsonParameter(null, null, courseId, excerType, currentTime, commitTime,
                            userSelectionLists, null);
                    Intent intent = new Intent(ExamQuestionActivity.this, ExamReportOldActivity.class);
                    bundle.putSerializable("jsonParameter", jsonParameter);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        // The dialog is full width with wrap-content height and a y offset equal to the display
        // height, and outside touches do not dismiss it, so the user has to pick one of the
        // buttons.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        VdsAgent.showDialog(dialog);
    }

    /**
     * Returns false at the first entry whose type is "3"; an empty card counts as complete.
     */
    public boolean isCompletePaper() {
        boolean isComplete = true;
        Label:
        for (ChoiceAnswer choiceAnswer : choiceAnswerLists) {
            if (choiceAnswer.getType().equals("3")) {
                isComplete = false;
                break Label;
            }
        }
        return isComplete;
    }

    public AnswerParam getCurrentFragmentAnswer() {
        // Indexes by top-level pager position, so all sub-questions of one item share a single
        // slot.
        return questionAnswerLists[view_page.getCurrentItem()];
    }

    public void setFragmentItemChoiceAnswer(AnswerParam answerParam) {
        questionAnswerLists[view_page.getCurrentItem()] = answerParam;
    }

    public void updateCurrentPage(int childPosition) {
        // Updates the counter and progress bar for a child page of the current item; a child
        // position beyond its sub-question list is ignored.
        ExamItem examItem = examItemLists.get(view_page.getCurrentItem());
        if (examItem.getExamSubtitles().size() > childPosition) {
            ExamSubtitles examSubtitles = examItem.getExamSubtitles().get(childPosition);
            // 更新seekbar
            int i = view_page.getCurrentItem() + 1 + childPosition;
            // Uses the sub-question's own index, so index 12 of 40 pages shows "12/40" and
            // progress 30.
            int index = examSubtitles.getIndex();
            tv_postion_desc.setText((index) + "/" + allPageCount);
            int progress = index * 100 / allPageCount;
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onQuestionAnswer(int childIndex, AnswerParam answerParam) {
        ExamItem examItem = examItemLists.get(view_page.getCurrentItem());
        if (childIndex >= 0) {
            ExamSubtitles examSubtitles = examItem.getExamSubtitles().get(childIndex);
            examSubtitles.setAnswerParam(answerParam);
        } else {
            examItem.setAnswerParam(answerParam);
        }
    }

    @Override
    public void OnChildVPChange(String parentFragmentTag, int childPageIndex) {
        String currentChoosenFragmentTag = adapter.getItem(view_page.getCurrentItem()).getTag();
        if (TextUtils.equals(parentFragmentTag, currentChoosenFragmentTag)) {
            updateCurrentPage(childPageIndex);
        }
    }
}
