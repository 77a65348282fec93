/*
 * Shows a course's practice list and, when a row is tapped, a dialog that summarises that
 * practice's paper. Data enters through setClassPractice, goes through the presenter, and returns
 * through updateClassPractice, which stores the course and list that the click handler later
 * reads; that call must therefore happen before any row can be tapped. A tap on a bought course
 * whose practice has a paper asks the presenter for the paper card. The answer arrives in
 * updatePapeCard, which opens either the paper dialog or the offline dialog. Each kind of dialog
 * is held in its own field, and both are dismissed when the view is destroyed.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.practrice;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.rank.RankListActivity;
import com.valrevio.kdtk.main.model.ClassPractice;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.CoursePaperCard;
import com.valrevio.kdtk.main.widget.itemdecoration.SpacesItemDecoration;

import java.util.List;

/**
 * 课堂练习
 */
public class ClassPracticeFragment extends BaseFragment<ClassPracticeContract.Presenter>
    implements ClassPracticeContract.View {

  private View rootView;

  private RecyclerView fr_course_entity_rv;

  private ClassPracticeAdapter classPracticeAdapter;
  /**
   * Course from the last updateClassPractice call; its bought flag gates row taps, and its id goes
   * into the exam launch bundle.
   */
  private CourseDetail courseDetail_ ;

  private RelativeLayout rl_none;
  private LinearLayout llVisiable;

  private Dialog dialogStartTask;
  private Dialog dialogOffLine;
  /**
   * This is the same list instance the adapter displays, so a tapped position indexes exactly the
   * row the user sees.
   */
  private List<ClassPractice> classPracticeLists_;
  /**
   * Name of the practice whose paper card was last requested; the offline dialog shows it if that
   * request returns a null card. It starts empty.
   */
  private String titleClick_ = "";

  /**
   * The arguments bundle is empty; all content arrives later through setClassPractice.
   */
  public static ClassPracticeFragment newInstance() {

    Bundle args = new Bundle();

    ClassPracticeFragment fragment = new ClassPracticeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 设置课堂练习内容
   *
   * @param classPracticeLists
   * @param course
   */
  public void setClassPractice(List<ClassPractice> classPracticeLists,  CourseDetail course) {
    // Goes through the presenter, which updates this view only if the view is attached at the time
    // of the call.
    getPresenter().setClassPractice(classPracticeLists,course);
  }

  @Nullable
  @Override
  public android.view.View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fr_content_teacher, container, false);
    llVisiable = (LinearLayout) rootView.findViewById(R.id.ll_visiable);
    rl_none = (RelativeLayout) rootView.findViewById(R.id.rl_none);

    fr_course_entity_rv = (RecyclerView) rootView.findViewById(R.id.fr_course_entity_rv);
    classPracticeAdapter = new ClassPracticeAdapter();
    fr_course_entity_rv.setAdapter(classPracticeAdapter);

    // On a bought course there are three outcomes: a null entry opens the offline dialog with an
    // empty title, a paper id of 0 opens it with the practice name, and any other entry records
    // its name in titleClick_ and requests the card by the practice's id. On a course that is not
    // bought, the tap only shows a toast.
    classPracticeAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
      @Override
      public void onClick(android.view.View v, int position) {

        if(courseDetail_.isBought()){
          if(classPracticeLists_.get(position) == null){
            offLineDialog("");

          }else if(classPracticeLists_.get(position).getPaperId() == 0  ){
            offLineDialog(classPracticeLists_.get(position).getName());
          }else {
            titleClick_ = classPracticeLists_.get(position).getName();
            getPresenter().requestPaperCard(classPracticeLists_.get(position).getId());
          }

        }else {
          showToast("请购买或添加课程后再练习");
        }

      }
    });
    // 列表项间距
    int leftRight = UiUtils.dp2px(getActivity(), 10);
    int topBottom = UiUtils.dp2px(getActivity(), 10);
    fr_course_entity_rv.addItemDecoration(new SpacesItemDecoration(leftRight, topBottom));
    return rootView;
  }

  @Override
  public ClassPracticeContract.Presenter createPresenter() {
    return new ClassPracticePresenter();
  }

  @Override
  public void onDestroyView() {
    // Dismissing here keeps either dialog from staying on screen after the fragment's view is
    // gone.
    if (dialogStartTask != null) {
      dialogStartTask.dismiss();
    }
    if (dialogOffLine != null) {
      dialogOffLine.dismiss();
    }
    super.onDestroyView();
  }

  /**
   * 更新练习列表
   *
   * @param classPracticeLists
   * @param course
   */
  @Override
  public void updateClassPractice(List<ClassPractice> classPracticeLists,  CourseDetail course) {
    courseDetail_ = course;
    classPracticeLists_ = classPracticeLists;
    // An empty list hides the list container and shows the empty-state layout; one or more items
    // reverse that.
    if(classPracticeLists.size() > 0 ){
      llVisiable.setVisibility(android.view.View.VISIBLE);
      rl_none.setVisibility(android.view.View.GONE);
    }else {
      llVisiable.setVisibility(android.view.View.GONE);
      rl_none.setVisibility(android.view.View.VISIBLE);
    }
    classPracticeAdapter.setItems(classPracticeLists);
    classPracticeAdapter.notifyDataSetChanged();
  }

  /**
   * 更新试卷信息
   *
   * @param coursePaperCard
   */
  @Override
  public void updatePapeCard(CoursePaperCard coursePaperCard) {
    // A null card opens the offline dialog titled with titleClick_, the name stored when the
    // request was made.
    if(coursePaperCard != null ){
      startTaskDialog(coursePaperCard);
    }else {
      offLineDialog(titleClick_);

    }

  }

  /**
   * 开始刷题弹框
   */
  public void startTaskDialog( CoursePaperCard coursePaperCard ) {
    // Each call dismisses the previous dialog, then builds a new Dialog and replaces the field. The
    // close handlers dismiss whichever dialog was built last.
    if (this.dialogStartTask != null) {
      this.dialogStartTask.dismiss();
    }
    this.dialogStartTask = new Dialog(getActivity(), R.style.TransMydialog);
    android.view.View dialogView = android.view.View.inflate(getActivity(),
        R.layout.dialog_course_practice,
        null);

    RelativeLayout rlOut = (RelativeLayout) dialogView.findViewById(R.id.rl_module_out);
    TextView tv_title_paper = (TextView) dialogView.findViewById(R.id.tv_title);
    TextView tv_num_paper = (TextView) dialogView.findViewById(R.id.tv_num);

    TextView tv_rate_paper = (TextView) dialogView.findViewById(R.id.tv_rate);
    TextView tv_complete_time_paper = (TextView) dialogView.findViewById(R.id.tv_complete_time);
    TextView tv_score_paper = (TextView) dialogView.findViewById(R.id.tv_score);
    TextView tv_di_paper = (TextView) dialogView.findViewById(R.id.tv_di);
    TextView tv_rank_num_paper = (TextView) dialogView.findViewById(R.id.tv_rank_num);
    TextView tv_ming_paper = (TextView) dialogView.findViewById(R.id.tv_ming);
    LinearLayout ll_visiable_paper = (LinearLayout) dialogView.findViewById(R.id.ll_visiable);

    RecyclerView ac_all_course_rv = (RecyclerView)dialogView.findViewById(R.id.ac_all_course_rv);
    RelativeLayout rl_none_paper = (RelativeLayout)dialogView.findViewById(R.id.rl_none);
    LinearLayout ll_002_paper = (LinearLayout) dialogView.findViewById(R.id.ll_002);

    TextView  tv_start_paper = ( TextView ) dialogView.findViewById(R.id.tv_start);

    ImageView imgX = (ImageView) dialogView.findViewById(R.id.img_delete);

    tv_title_paper.setText(coursePaperCard.getName());

    // With no best attempt, the summary shows zero attempts, grey dashes for rate, time and score,
    // and the not-ranked text, with the rank prefix and suffix views hidden.
    if(coursePaperCard.getBestExercise() ==  null ){
      tv_num_paper.setText("共 "+ coursePaperCard.getExamCounts()  +" 题     已刷 0 次");

      tv_rate_paper.setText("-");
      tv_complete_time_paper.setText("-");
      tv_score_paper.setText("-");
      tv_rank_num_paper.setText(" 暂未入榜");

      tv_rate_paper.setTextColor(getActivity().getResources().getColor(R.color.appTextSecondGrayNine));
      tv_complete_time_paper.setTextColor(getActivity().getResources().getColor(R.color.appTextSecondGrayNine));
      tv_score_paper.setTextColor(getActivity().getResources().getColor(R.color.appTextSecondGrayNine));
      tv_rank_num_paper.setTextColor(getActivity().getResources().getColor(R.color.appMainTextBlackThree));

      tv_di_paper.setVisibility(android.view.View.GONE);
      tv_ming_paper.setVisibility(android.view.View.GONE);

    }else {
      tv_num_paper.setText("共 "+ coursePaperCard.getExamCounts()  +" 题    已刷 " + coursePaperCard.getBestExercise().getTimes() +" 次");

      tv_score_paper.setText(coursePaperCard.getBestExercise().getScore()+"分");

      // The right rate is split into its tens and units parts and shown with one decimal: 875
      // gives 87 and 5, so the text is 87.5%.
      int st = coursePaperCard.getBestExercise().getRightRate() / 10;
      int ge = coursePaperCard.getBestExercise().getRightRate() % 10;

      tv_rate_paper.setText(st +"." + ge   + "%");

      // Times under 60 are shown as plain seconds; otherwise as minutes and remaining seconds, so
      // 125 gives 2 and 5.
      if( coursePaperCard.getBestExercise().getCostTime() < 60  ){
        tv_complete_time_paper.setText(coursePaperCard.getBestExercise().getCostTime()  + "秒");
      }else {
        int st_ = coursePaperCard.getBestExercise().getCostTime() / 60;
        int ge_ = coursePaperCard.getBestExercise().getCostTime() % 60;
        tv_complete_time_paper.setText(st_ +" 分 " + ge_ + " 秒" );
      }


      tv_rate_paper.setTextColor(getActivity().getResources().getColor(R.color.liveCourseRed));
      tv_complete_time_paper.setTextColor(getActivity().getResources().getColor(R.color.liveCourseRed));
      tv_score_paper.setTextColor(getActivity().getResources().getColor(R.color.liveCourseRed));

      // Ranks up to 100 appear in red between the prefix and suffix texts; a rank above 100 hides
      // those texts and shows the not-ranked text instead.
      if( coursePaperCard.getBestExercise().getRank() <= 100 ){
        tv_di_paper.setVisibility(android.view.View.VISIBLE);
        tv_ming_paper.setVisibility(android.view.View.VISIBLE);
        tv_rank_num_paper.setText(""  + coursePaperCard.getBestExercise().getRank() );
        tv_rank_num_paper.setTextColor(getActivity().getResources().getColor(R.color.liveCourseRed));
      }else {
        tv_di_paper.setVisibility(android.view.View.GONE);
        tv_ming_paper.setVisibility(android.view.View.GONE);
        tv_rank_num_paper.setText(" 暂未入榜");
        tv_rank_num_paper.setTextColor(getActivity().getResources().getColor(R.color.appMainTextBlackThree));

      }
    }



    // An empty top-three list shows the empty layout and hides both the ranking container and the
    // row that opens RankListActivity; any entries reverse that.
    if( coursePaperCard.getTop3().size() == 0  ){
      rl_none_paper.setVisibility(android.view.View.VISIBLE);
      ll_visiable_paper.setVisibility(android.view.View.GONE);
      ll_002_paper.setVisibility(android.view.View.GONE);
    }else {
      ll_visiable_paper.setVisibility(android.view.View.VISIBLE);
      rl_none_paper.setVisibility(android.view.View.GONE);
      ll_002_paper.setVisibility(android.view.View.VISIBLE);
    }

    // Each dialog gets a fresh adapter that holds the card's top-three list directly.
    PaperRankAdapter questionRankAdapter = new PaperRankAdapter();
    ac_all_course_rv.setAdapter(questionRankAdapter);
    questionRankAdapter.setStudySubjects(coursePaperCard.getTop3());
    questionRankAdapter.notifyDataSetChanged();


    // Opens the full ranking with type 2 and the paper id as an int extra.
    ll_002_paper.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putInt("paperId", coursePaperCard.getPaperId());
        RankListActivity.start(getActivity(), bundle);

      }
    });


    // Launches ExamQuestionActivity only when the paper has at least one question, passing the ids
    // as strings and exercise type 11. A paper with no questions shows the contact text as a toast
    // instead. The dialog closes in both cases.
    tv_start_paper.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View view) {
          if( coursePaperCard.getExamCounts()  > 0 ){
            Bundle bundle_ = new Bundle();
            bundle_.putString("paperId", coursePaperCard.getPaperId() + "");
            bundle_.putInt("excerType", 11);
            bundle_.putString("type", "0");
            // courseDetail_ is read at tap time, so it reflects the latest updateClassPractice
            // call.
            bundle_.putString("courseId", courseDetail_.getId() + "");
            bundle_.putString("practiceId", coursePaperCard.getId() + "");
            bundle_.putString("title", coursePaperCard.getName() );
            ExamQuestionActivity.start(getActivity(), bundle_);

          }else {
            String contact = getResources().getString(R.string.contact_for_empty_desc);
            showToast(contact);
          }

        dialogStartTask.dismiss();
      }
    });

    imgX.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View view) {
        dialogStartTask.dismiss();
      }
    });

    this.dialogStartTask.setContentView(dialogView);
    this.dialogStartTask.show();

  }

  /**
   * Shows the given title. Tapping the outer layout or the X closes the dialog. Each call dismisses
   * the previous dialog and replaces it in the field.
   */
  public void offLineDialog(String title_) {
    if (this.dialogOffLine != null) {
      this.dialogOffLine.dismiss();
    }
    this.dialogOffLine = new Dialog(getActivity(), R.style.TransMydialog);
    android.view.View dialogView = android.view.View.inflate(getActivity(),  R.layout.dialog_course_paper_offline,   null);
    LinearLayout rlOut = (LinearLayout) dialogView.findViewById(R.id.ll_out);
    TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
    ImageView imgX = (ImageView) dialogView.findViewById(R.id.img_delete);


    // The title is empty when the tapped list entry was null.
    tvTitle.setText(title_);

    rlOut.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View view) {
        dialogOffLine.dismiss();
      }
    });

    imgX.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View view) {
        dialogOffLine.dismiss();
      }
    });

    this.dialogOffLine.setContentView(dialogView);
    this.dialogOffLine.show();

  }




}
