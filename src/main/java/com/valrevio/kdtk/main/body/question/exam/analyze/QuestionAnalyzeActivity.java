/*
 * Shows a swipeable review of answered questions, one QuestionAnalyzeFragment per stored answer,
 * loaded from preferences as either the wrong-answer set or the full set depending on the
 * launching extras. onCreate reads the extras, loads both lists and configures the share dialog,
 * then initViewPage builds the fragments and wires the pager. onPageSelected keeps postionPaper,
 * postionSecond, the "n / total" header and the arrow buttons in step with the visible page. The
 * toolbar popup toggles favourites through the presenter, whose success callbacks write the new
 * state back to the current fragment; it also opens sharing or feedback and broadcasts font-size
 * changes.
 */
package com.valrevio.kdtk.main.body.question.exam.analyze;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.main.body.course.coursedetail.ShareDialog;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.body.question.view.PopupMenu;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ChoiceAnswer;
import com.valrevio.kdtk.main.model.QuestionCourseVideo;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.model.busevent.UpdateCollectQusetion;
import com.valrevio.kdtk.main.model.event.AnalyzeFontEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.AnswerParamPref;
import com.valrevio.kdtk.main.pref.QuestionAnaylzePref;
import com.valrevio.kdtk.main.pref.TextFontPref;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the MVP view for QuestionAnalyzePresenter. It also handles its own toolbar and arrow
 * clicks, popup menu selections and ShareSDK share results.
 */
public class QuestionAnalyzeActivity extends AppMvpActivity<QuestionAnalyzeContract.Presenter> implements View.OnClickListener, QuestionAnalyzeContract.View, PopupMenu.OnItemClickListener,PlatformActionListener {
    private PopupMenu popupMenu;
    private RelativeLayout rlLeftBack;
    private TextView tvTitle;
    private RelativeLayout rlRight;
    private ImageView imgMore;
    /**
     * "0" selects the wrong-answer lists and "1" the full lists in onCreate; the "type" extra
     * overwrites it.
     */
    private String errorOrAll = "0";
    private String isHaveSubjectId = "0";    //   判断是否存 单题还是试卷
    boolean isChildId = false;           //是否是子题
    private ViewPager viewPager;
    private QuestionAnalyzeFragment questionAnalyzeFragment;
    private List<QuestionAnalyzeFragment> questionAnalyzeFragmentLists;
    private FragmentManager fm;
    /**
     * Stays 0 until the first onPageSelected, and after that is the page index plus one. Every
     * lookup maps both 0 and 1 to fragment 0, so after selecting page 3 it holds 4 and reads
     * fragment index 3.
     */
    private int postionPaper = 0;    //当前页面
    private int subjectId = 0;      //反馈页面 传递subjectId
    private String postion_ = "0";   //表明从哪个item进入
    private TextView tvSecondSubjectTitle_;
    private RelativeLayout rlAhead;
    private RelativeLayout rlNext;
    private ImageView imgAhead;
    private ImageView imgNext;
    /**
     * Zero-based index of the shown question. onCreate sets it to 0, and the arrow clicks and
     * onPageSelected keep it equal to the pager position.
     */
    private int postionSecond = 1;       //当前题目下标
    /**
     * Must hold at least as many entries as choiceAnswerLists, because initViewPage and the menu
     * actions pair both lists by index.
     */
    private List<AnswerParam> answerParamList;    //本地数据集
    private List<ChoiceAnswer> choiceAnswerLists;   //本地数据
    private boolean isCurrentFavorite=false;    //是否收藏标记
    private Integer subtitleItemId_;  //小题id  收藏用
    private Integer isMaterial_;// 是否是复合题目  收藏用
    private ShareDialog shareDialog;

    /**
     * Launch helper; the bundle should carry "type", "position" and "isHaveSubjectId" as strings,
     * which onCreate parses.
     */
    public static void start(Context context,
                             Bundle bundle) {
        Intent intent = new Intent(context, QuestionAnalyzeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_question_anylze_manger);
        View toolbar = findViewById(R.id.toolbar);
        setImmersionBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // initView must run first so the header and arrow views exist before the counter text and
        // button states are set below.
        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            errorOrAll = bundle.getString("type");
            postion_ = bundle.getString("position");
            isHaveSubjectId = bundle.getString("isHaveSubjectId");
            // "1" forwards the global question subject id to the feedback screen and "0" sends 0;
            // any other value leaves subjectId at 0.
            if (isHaveSubjectId.equals("0")) {
                subjectId = 0;
            } else if (isHaveSubjectId.equals("1")) {
                subjectId = Constants.QUESTION_SUBJECT_ID;
            }
            // A type other than 0 or 1 loads neither list.
            switch (Integer.parseInt(errorOrAll)) {   //接口 0 为 错题  1 为全部问题
                case 0:
                    choiceAnswerLists= QuestionAnaylzePref.getError(this);
                    answerParamList=AnswerParamPref.getError(this);
                    break;
                case 1:
                    choiceAnswerLists=QuestionAnaylzePref.getAll(this);
                    answerParamList=AnswerParamPref.getAll(this);
                    break;
            }
        }
        shareDialog = new ShareDialog(this);
        shareDialog.setShareContent("考教师不是一个人的战场，快来和我并肩战斗");
        shareDialog.setShareUrl("" + Constants.ShareTeacherUrl);
        shareDialog.setShareTitle("民师题库——刷好题上好课");
        fm = getSupportFragmentManager();
        questionAnalyzeFragmentLists= new ArrayList<QuestionAnalyzeFragment>();
        postionSecond=0;
        // The header starts at question 1, and the total is the number of stored answers; 12
        // answers gives "第 1 / 12 题".
        tvSecondSubjectTitle_.setText("【 第 " +1+" "  +" / "+choiceAnswerLists.size() + " 题 】");
        // With zero or one question both arrows are greyed and disabled; otherwise only "next" is
        // enabled, since the first page is shown.
        if(choiceAnswerLists.size()<=1){
            rlAhead.setEnabled(false);
            imgAhead.setBackgroundResource(R.drawable.icon_question_potions_gray_left);
            rlNext.setEnabled(false);
            imgNext.setBackgroundResource(R.drawable.icon_question_potions_gray_right);
        }else{
            rlAhead.setEnabled(false);
            imgAhead.setBackgroundResource(R.drawable.icon_question_potions_gray_left);
            rlNext.setEnabled(true);
            imgNext.setBackgroundResource(R.drawable.icon_question_potions_blue_right);
        }
        // Runs after the lists are loaded and the fragment list is created, because it builds one
        // fragment per stored answer.
        initViewPage(); //绑定viewpage
    }

    @Override
    public QuestionAnalyzeContract.Presenter createPresenter() {
        return new QuestionAnalyzePresenter();
    }

    /**
     * Binds the toolbar and arrow views, registers this activity as their click listener, and
     * shows the "more" button that opens the popup menu.
     */
    public void initView() {
        popupMenu = new PopupMenu(this, false);
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        imgMore = (ImageView) findViewById(R.id.img_more);
        viewPager =(ViewPager) findViewById(R.id.view_page);
        tvSecondSubjectTitle_ = (TextView) findViewById(R.id.tv_second_title);
        rlAhead = (RelativeLayout) findViewById(R.id.rl_ahead);
        rlNext = (RelativeLayout) findViewById(R.id.rl_next);
        imgAhead = (ImageView) findViewById(R.id.img_ahead);
        imgNext = (ImageView) findViewById(R.id.img_next);
        rlRight.setVisibility(View.VISIBLE);
        rlRight.setOnClickListener(this);
        imgMore.setVisibility(View.VISIBLE);
        imgMore.setBackgroundResource(R.drawable.ic_horizontal_colon);
        rlLeftBack.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        rlAhead.setOnClickListener(this);
        rlNext.setOnClickListener(this);
        tvTitle.setText("题目解析");
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_left_back:
                this.onBackPressed();
                break;
            case R.id.rl_right:
                // Reads the favourite flag from the fragment on screen so the popup offers collect
                // or uncollect; with no fragments it shows uncollected.
                if (questionAnalyzeFragmentLists.isEmpty()){
                    isCurrentFavorite=false;
                }else if (postionPaper==0){
                    isCurrentFavorite=questionAnalyzeFragmentLists.get(postionPaper).isFavorite();
                }else{
                    isCurrentFavorite=questionAnalyzeFragmentLists.get(postionPaper-1).isFavorite();
                }
                popupMenu.setCollect(isCurrentFavorite);
                popupMenu.showLocation(R.id.rl_right);
                popupMenu.setOnItemClickListener(this);
                break;
            // Steps back one question. The arrows and header are updated here and again by
            // onPageSelected once setCurrentItem changes the page; this button is disabled on the
            // first question.
            case R.id.rl_ahead: {
                rlNext.setEnabled(true);
                imgNext.setBackgroundResource(R.drawable.icon_question_potions_blue_right);
                postionSecond = postionSecond-1;
                 tvSecondSubjectTitle_.setText("【 第 " + (postionSecond + 1) + " / " + choiceAnswerLists.size() + " 题 】");
                   if (postionSecond==0){
                    rlAhead.setEnabled(false);
                    imgAhead.setBackgroundResource(R.drawable.icon_question_potions_gray_left);
                    }else{
                    rlAhead.setEnabled(true);
                    imgAhead.setBackgroundResource(R.drawable.icon_question_potions_blue_left);
                             }
                 viewPager.setCurrentItem(postionSecond,true);
                break;
            }
            // Steps forward one question; "next" is disabled once the index reaches size minus
            // one. With 5 questions, moving from index 3 to 4 shows "第 5 / 5 题" and greys the
            // arrow.
            case R.id.rl_next: {
                rlAhead.setEnabled(true);
                imgAhead.setBackgroundResource(R.drawable.icon_question_potions_blue_left);
                postionSecond = postionSecond+1;
                tvSecondSubjectTitle_.setText("【 第 " +(postionSecond+1) +" / "+choiceAnswerLists.size() + " 题 】");
                if (postionSecond==choiceAnswerLists.size()-1){
                    rlNext.setEnabled(false);
                    imgNext.setBackgroundResource(R.drawable.icon_question_potions_gray_right);
                   }else{
                    rlNext.setEnabled(true);
                    imgNext.setBackgroundResource(R.drawable.icon_question_potions_blue_right);
                }
                viewPager.setCurrentItem(postionSecond,true);

                break;
            }
        }
    }


    //ViewPager绑定
    public void initViewPage() {
        for (int i = 0; i < choiceAnswerLists.size(); i++) {
            questionAnalyzeFragment = new QuestionAnalyzeFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("answerParam", answerParamList.get(i));
            bundle.putSerializable("choiceAnswer", choiceAnswerLists.get(i));
            questionAnalyzeFragment.setArguments(bundle);
            questionAnalyzeFragmentLists.add(questionAnalyzeFragment);
        }
        MyAdapter myAdapter = new MyAdapter(fm);
        viewPager.setAdapter(myAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                postionPaper = position + 1;
                postionSecond = position;
                isCurrentFavorite = questionAnalyzeFragmentLists.get(position).isFavorite();
                subtitleItemId_ = questionAnalyzeFragmentLists.get(position).getSubtitleItemId_();
                isMaterial_ = questionAnalyzeFragmentLists.get(position).getIsMaterial_();
                tvSecondSubjectTitle_.setText("【 第 " + (postionSecond + 1) + " / " + choiceAnswerLists.size() + " 题 】");
                if (postionSecond == 0) {
                    rlAhead.setEnabled(false);
                    imgAhead.setBackgroundResource(R.drawable.icon_question_potions_gray_left);
                } else {
                    rlAhead.setEnabled(true);
                    imgAhead.setBackgroundResource(R.drawable.icon_question_potions_blue_left);
                }
                if (postionSecond == choiceAnswerLists.size() - 1) {
                    rlNext.setEnabled(false);
                    imgNext.setBackgroundResource(R.drawable.icon_question_potions_gray_right);
                } else {
                    rlNext.setEnabled(true);
                    imgNext.setBackgroundResource(R.drawable.icon_question_potions_blue_right);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // "position" is a zero-based page index; 0 needs no jump since the pager starts there. Any
        // other value makes setCurrentItem fire onPageSelected, which refreshes the header and
        // arrows.
        if (Integer.parseInt(postion_) > 0) {
            viewPager.setCurrentItem(Integer.parseInt(postion_));
        }
    }

    /**
     * Serves the pre-built fragments from questionAnalyzeFragmentLists, so the page count equals
     * the list size and each page keeps state set on it, such as its favourite flag.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return questionAnalyzeFragmentLists.get(position);
        }

        @Override
        public int getCount() {
            return questionAnalyzeFragmentLists.size();
        }
    }


    //返回界面刷新数据
    @Override
    public void onBackPressed() {
        // Posts UpdateCollectQusetion on EventBus before finishing so that subscribers can refresh
        // any favourite state changed on this screen.
        EventBus.getDefault().post(new UpdateCollectQusetion());
        super.onBackPressed();
    }

    @Override
    public void updateView(QuestionsModel questionsModel) {

    }

    //添加收藏
    @Override
    public void addCollectScuu() {
        isCurrentFavorite=true;
        if (postionPaper==0){
            questionAnalyzeFragmentLists.get(postionPaper).setFavorite(true);
        }else{
            questionAnalyzeFragmentLists.get(postionPaper-1).setFavorite(true);
        }
        popupMenu.setCollect(true);
        showToast("收藏成功");
    }

    //取消收藏
    @Override
    public void cancleCollectScuu() {
        isCurrentFavorite=false;
        if (postionPaper==0){
            questionAnalyzeFragmentLists.get(postionPaper).setFavorite(false);
        }else{
            questionAnalyzeFragmentLists.get(postionPaper-1).setFavorite(false);
        }
        popupMenu.setCollect(false);
        showToast("取消收藏成功");
    }

    @Override
    public void changeFontSize(AnalyzeFontEvent analyzeFontEvent) {

    }

    @Override
    public void updateVideo(QuestionCourseVideo questionCourseVideo) {

    }

    /**
     * Each ShareSDK result callback closes the share dialog and reports the outcome in a toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
    public void onClick(PopupMenu.MENUITEM item, String menuIndex) {
        Bundle bundle = new Bundle();
        switch (Integer.parseInt(menuIndex)) {
            case 1:     //收藏
                // Re-reads the favourite flag, sub-question id and composite flag from the current
                // fragment rather than using the cached fields. It calls cancel when the question
                // is already a favourite and add otherwise, and the result arrives in
                // addCollectScuu or cancleCollectScuu.
                if (choiceAnswerLists != null && choiceAnswerLists.size() > 0) {
                    int id_ = 0;
                    if (postionPaper==0) {
                        id_ = answerParamList.get(postionPaper).getItemId();
                        isCurrentFavorite=questionAnalyzeFragmentLists.get(postionPaper).isFavorite();
                        subtitleItemId_ = questionAnalyzeFragmentLists.get(postionPaper).getSubtitleItemId_();
                        isMaterial_ = questionAnalyzeFragmentLists.get(postionPaper).getIsMaterial_();
                        if (isCurrentFavorite) {
                             getPresenter().cancleCollection(1, id_, subtitleItemId_, isMaterial_, null);
                          } else {
                              getPresenter().addCollection(1, id_, subtitleItemId_, isMaterial_, null);
                             }
                    } else {
                        id_ = answerParamList.get(postionPaper - 1).getItemId();
                        isCurrentFavorite=questionAnalyzeFragmentLists.get(postionPaper - 1).isFavorite();
                        subtitleItemId_= questionAnalyzeFragmentLists.get(postionPaper - 1).getSubtitleItemId_();
                        isMaterial_=questionAnalyzeFragmentLists.get(postionPaper - 1).getIsMaterial_();
                            if (isCurrentFavorite){
                            getPresenter().cancleCollection(1,id_,subtitleItemId_,isMaterial_,null);
                            }else{
                            getPresenter().addCollection(1,id_,subtitleItemId_,isMaterial_,null);
                            }
                    }
                } else {
                    showToast("内容为空，不能收藏");
                }
                break;
            case 2:    //分享
                shareDialog.show(QuestionAnalyzeActivity.this);
                break;
            case 3:    //反馈
                // Composite questions send feedback about the sub-question id with subtitleStatus
                // 1; others send the question's own item id with subtitleStatus 0.
                // Integer.valueOf(1).equals also treats a null flag as non-composite.
                if (answerParamList != null && answerParamList.size() > 0) {
                    int referenceId;
                    if (postionPaper == 0) {
                        isMaterial_ = questionAnalyzeFragmentLists.get(postionPaper).getIsMaterial_();
                        if (Integer.valueOf(1).equals(isMaterial_)) {
                            bundle.putInt("subtitleStatus", 1);    //0为父节点  1为子节点
                            referenceId= questionAnalyzeFragmentLists.get(postionPaper).getSubtitleItemId_();
                         } else {
                             bundle.putInt("subtitleStatus", 0);
                             referenceId= answerParamList.get(postionPaper).getItemId();
                            }
                    } else {
                        isMaterial_ = questionAnalyzeFragmentLists.get(postionPaper - 1).getIsMaterial_();
                        if (Integer.valueOf(1).equals(isMaterial_)) {
                            bundle.putInt("subtitleStatus", 1);    //0为父节点  1为子节点
                            referenceId= questionAnalyzeFragmentLists.get(postionPaper-1).getSubtitleItemId_();
                        } else {
                            bundle.putInt("subtitleStatus", 0);
                            referenceId= answerParamList.get(postionPaper-1).getItemId();
                             }
                    }
                    // The feedback screen receives type "3" plus the subjectId chosen in onCreate
                    // from isHaveSubjectId.
                    bundle.putInt("referenceId", referenceId);
                     bundle.putInt("subjectId", subjectId);
                     bundle.putString("type", "3");
                     OpinionBackActivity.start(QuestionAnalyzeActivity.this,bundle);
                } else {
                    showToast("内容为空，不能提交");
                }
                break;

                case 4:   //小号字体
                      // Each font choice stores a size code ("1", "2" or "3") in TextFontPref so
                      // it persists. It then posts the matching AnalyzeFontEvent on RxBus for
                      // subscribers to apply.
                      TextFountSize fountSize=new TextFountSize("1");
                      TextFontPref.set(this,fountSize);
                      AnalyzeFontEvent analyzeFontEvent=new AnalyzeFontEvent(1);
                      RxBus.getDefault().post(analyzeFontEvent);
                     break;

                     case 5:   //中号字体
                           TextFountSize textFountSize1=new TextFountSize("2");
                           TextFontPref.set(this,textFountSize1);
                           AnalyzeFontEvent analyzeFontEvent1=new AnalyzeFontEvent(2);
                           RxBus.getDefault().post(analyzeFontEvent1);
                          break;

                          case 6:   //大号字体
                                TextFountSize textFountSize2=new TextFountSize("3");
                                TextFontPref.set(this,textFountSize2);
                                AnalyzeFontEvent analyzeFontEvent2=new AnalyzeFontEvent(3);
                                RxBus.getDefault().post(analyzeFontEvent2);
                                break;

        }
    }
}
