/*
 * Teacher detail screen. After the presenter accepts the start intent, it binds the profile views,
 * the collapsible detail text, a read-only rating bar and a course grid, then asks the presenter
 * for the teacher's profile and course list. The presenter answers through updateTeacherDetail and
 * updateCourseList. Course taps go through the presenter and come back to gotoCourseDetail. A
 * rating dialog is built up front, and its confirm score is forwarded to the presenter.
 */
package com.valrevio.kdtk.main.body.course.teacherdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.transitionseverywhere.TransitionManager;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.course.CourseGridRecyclerAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

public class TeacherDetailActivity extends AppMvpActivity<TeacherDetailContract.Presenter> implements TeacherDetailContract.View {

    /**
     * Extra holding the teacher id as a long, written by start; the whole intent is then passed to
     * the presenter's init.
     */
    static final String KEY_TEACHER_ID = "teacher_id";

    private ViewGroup rootView;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvDesc;
    private LinearLayout llTags;
    private TextView tvStudentCount;
    private RatingBar rbRating;
    private TextView tvTagRed;
    private TextView tvTagBlue;
    private TextView tvDetail;
    private ViewGroup vMore;


    private CourseGridRecyclerAdapter adapter;

    private RateTeacherDialog rateTeacherDialog;

    public static void start(Context context, long teacherId) {
        Intent starter = new Intent(context, TeacherDetailActivity.class);
        starter.putExtra(KEY_TEACHER_ID, teacherId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_teacher_detail);
        View toolbar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();

        // On an invalid intent only the error message is shown: no views are bound and no request
        // is made.
        boolean valid = getPresenter().init(getIntent());

        if (!valid) {
            showErrorMessage(getString(R.string.invalid_page_argument));
        } else {


            this.rootView = (ViewGroup) findViewById(R.id.ac_teacher_detail);

            TextView tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
            tvTitle.setText("名师详情");
            ImageView ivLeft = (ImageView) findViewById(R.id.topbar_iv_left);

            ivLeft.setOnClickListener(v -> onBackPressed());

            ImageView ivRight = (ImageView) findViewById(R.id.topbar_iv_right);
            ivRight.setVisibility(View.GONE);

            this.ivAvatar = (ImageView) findViewById(R.id.ac_teacher_detail_iv_avatar);
            this.tvName = (TextView) findViewById(R.id.ac_teacher_detail_tv_name);
            this.tvDesc = (TextView) findViewById(R.id.ac_teacher_detail_tv_desc);
            this.llTags = (LinearLayout) findViewById(R.id.ac_teacher_detail_ll_tags);
            this.tvStudentCount = (TextView) findViewById(R.id.ac_teacher_detail_tv_student_count);
            this.rbRating = (RatingBar) findViewById(R.id.ac_teacher_detail_rb_rating);
            this.tvTagBlue = (TextView) findViewById(R.id.tv_tag_blue);
            this.tvTagRed = (TextView) findViewById(R.id.tv_tag_red);
            this.tvDetail = (TextView) findViewById(R.id.ac_teacher_detail_tv_detail);
            this.vMore = (ViewGroup) findViewById(R.id.ac_teacher_detail_ll_more);
            TextView tvLoadMore = (TextView) findViewById(R.id.tv_load_more);
            ImageView ivMoreArrow = (ImageView) findViewById(R.id.ac_teacher_detail_iv_more_arrow);

            this.vMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null ellipsize before the click means the text is fully shown. This click
                    // then collapses it to 4 lines with an end ellipsis, the arrow at 0° and the
                    // "show more" label. Otherwise it expands to unlimited lines with no ellipsis
                    // and the arrow at 180°. beginDelayedTransition animates the change.
                    boolean isExpand = tvDetail.getEllipsize() == null;//点击之前的状态
                    TransitionManager.beginDelayedTransition(rootView);
                    tvDetail.setMaxLines(isExpand ? 4 : Integer.MAX_VALUE);
                    tvDetail.setEllipsize(isExpand ? TextUtils.TruncateAt.END : null);
                    ivMoreArrow.setRotation(isExpand ? 0 : 180);
                    tvLoadMore.setText(isExpand ? "显示更多" : "收起");
                }
            });

            // The dialog's confirm score goes straight to the presenter's clickRateDialogConfirm.
            this.rateTeacherDialog = new RateTeacherDialog(this,
                    (score) -> getPresenter().clickRateDialogConfirm(score));

            // Returning true consumes every touch, so the user cannot change the rating. The
            // handler only toggles the pressed state, so the bar still reacts visually.
            this.rbRating.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        view.setPressed(false);
                    }
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        view.setPressed(true);
                    }

                    if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                        view.setPressed(false);
                    }
                    return true;
                }
            });

            RecyclerView rvCourses = (RecyclerView) findViewById(R.id.ac_teacher_detail_rv_course);
            rvCourses.setNestedScrollingEnabled(false);
            // Relies on the layout having already given the RecyclerView a layout manager.
            // Auto-measure lets the grid size itself to its content while nested scrolling is off.
            rvCourses.getLayoutManager().setAutoMeasureEnabled(true);
            this.adapter = new CourseGridRecyclerAdapter();
            this.adapter.setItemClickListener((v, position) -> getPresenter().clickCourse(position));
            rvCourses.setAdapter(this.adapter);

            refresh();
        }
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    public TeacherDetailContract.Presenter createPresenter() {
        return new TeacherDetailPresenter();
    }

    /**
     * Asks for the profile and then the course list; each answer arrives through its own view
     * callback.
     */
    private void refresh() {
        getPresenter().requestTeacherDetail();
        getPresenter().requestCourses();
    }

    @Override
    public void updateTeacherDetail(Teacher teacher) {
        Glide.with(this).load(teacher.getHeadImg()).into(ivAvatar);
        tvName.setText(teacher.getName());
        tvDesc.setText(teacher.getDescription());
        UiUtils.fillTextViewWithHtml(tvDetail, teacher.getDetail());
        // The line count is only known after layout, so the check is posted. More than 4 lines
        // clamps the text to 4 and shows the more toggle. Otherwise the toggle is made INVISIBLE,
        // which keeps its space.
        tvDetail.post(new Runnable() {
            @Override
            public void run() {
                if (tvDetail.getLineCount() > 4) {
                    tvDetail.setMaxLines(4);
                    vMore.setVisibility(View.VISIBLE);
                } else {
                    vMore.setVisibility(View.INVISIBLE);
                }
            }
        });

        // One label shows only the blue tag. Two or more show label 0 in blue and label 1 in red,
        // and the rest are ignored. With no labels the tags keep their layout visibility.
        if(teacher.getLabel().size()==1){
            tvTagRed.setVisibility(View.GONE);
            tvTagBlue.setVisibility(View.VISIBLE);
            tvTagBlue.setText(""+teacher.getLabel().get(0));
        } else if (teacher.getLabel().size()>=2){
            tvTagRed.setVisibility(View.VISIBLE);
            tvTagBlue.setVisibility(View.VISIBLE);
            tvTagBlue.setText(""+teacher.getLabel().get(0));
            tvTagRed.setText(""+teacher.getLabel().get(1));
        }
        // The member count is followed by a fixed suffix text. The score is cast to float for the
        // RatingBar.
        tvStudentCount.setText(teacher.getMemberCount() + "人在学");
        rbRating.setRating((float) teacher.getScore());
    }

    @Override
    public void updateCourseList(List<Course> courses) {
        adapter.setItems(courses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRatingDialog(Teacher teacher) {
        rateTeacherDialog.show(teacher);
    }

    @Override
    public void gotoCourseDetail(Course course) {
        // Type "1" opens CourseDetailActivity; any other value, null included, opens
        // LiveCourseDetailActivity.
        if ("1".equals(course.getCourseType())) {
            CourseDetailActivity.start(TeacherDetailActivity.this, course.getId(), 0, 0);
        } else {
            LiveCourseDetailActivity.start(this, course.getId(), 0, 0);
        }
    }


}
