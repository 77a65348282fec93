/*
 * Shows the user's courses in a two-column grid with pull-to-refresh and load-more, and leaves all
 * loading to PersonalClassesPresenter. Grid gestures call the presenter, which answers through
 * updateCourseList, updateCourseListFailed and gotoCourseDetail. Refresh results replace the
 * adapter's items and choose between the content and empty panels, while load-more results only
 * announce the appended range.
 */
package com.valrevio.kdtk.main.body.personal.classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.body.course.mainfragment.mycourse.MyCourseAdapter;
import com.valrevio.kdtk.main.model.MyCourse;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class PersonalClassesActivity extends AppMvpActivity<PersonalClassesConract.Presenter> implements PersonalClassesConract.View {

    private final static String TAG = PersonalClassesActivity.class.getSimpleName();

    private MyCourseAdapter adapter;
    private RecyclerView rv;
    private TextView tvTitle;
    private LinearLayout llVisiable;
    private RelativeLayout rlNone;

    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalClassesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_class);
        View view = findViewById(R.id.include_topbar_ll);
        setImmersionBar(view).statusBarDarkFont(true, 0.2f).init();
        initView();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        llVisiable = (LinearLayout) findViewById(R.id.ll_visiable);
        rlNone = (RelativeLayout) findViewById(R.id.rl_none);
        tvTitle.setText("我的课程");
        ImageView ivBack = (ImageView) findViewById(R.id.topbar_iv_left);
        ivBack.setOnClickListener(view -> onBackPressed());
        rv = (RecyclerView) findViewById(R.id.fr_my_course_rv);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MyCourseAdapter();
        // Only the grid position is passed on; the presenter maps it to a course.
        adapter.setItemClickListener((view, position) -> getPresenter().courseClicked(position));
        rv.setAdapter(adapter);
        PtrFrameLayout ptr = (PtrFrameLayout) findViewById(R.id.fr_my_course_ptr);
        // Both handlers report back through updateCourseList with isClear equal to the flag passed
        // here: true for a pull, false for load-more.
        adapter.enablePtr(ptr, ptrView -> getPresenter().requestCourseList(true));
        adapter.enableLoadMore(rv, () -> getPresenter().requestCourseList(false));
        // Queued with post rather than run inside onCreate, so the automatic refresh starts only
        // after setup has finished.
        ptr.post(() -> ptr.autoRefresh());
    }

    @Override
    public PersonalClassesConract.Presenter createPresenter() {
        return new PersonalClassesPresenter();
    }

    @Override
    public void updateCourseList(boolean isClear, List<MyCourse> allItems, int newItemNum) {
        // Only a refresh chooses between the content and empty panels; appended pages never change
        // visibility.
        if (isClear) {
            if (allItems.size() == 0) {
                llVisiable.setVisibility(View.GONE);
                rlNone.setVisibility(View.VISIBLE);
            } else {
                llVisiable.setVisibility(View.VISIBLE);
                rlNone.setVisibility(View.GONE);
            }
            adapter.setItems(allItems);
            adapter.notifyDataSetChanged();
            adapter.refreshComplete();
        } else {
            // Assumes the batch is the tail of allItems: with 35 items of which 15 are new,
            // positions 20 to 34 are announced as inserted.
            adapter.notifyItemRangeInserted(allItems.size() - newItemNum, newItemNum);
        }
        // Runs on both paths; a batch of 20 or more items passes true, while 19 items or an empty
        // batch pass false.
        adapter.loadMoreComplete(newItemNum >= 20);
    }

    @Override
    public void updateCourseListFailed(boolean isClear, String msg) {
        // Ends whichever indicator the failed request started before the message is shown.
        if (isClear) adapter.refreshComplete();
        if (!isClear) adapter.loadMoreComplete(false);
        showErrorMessage("加载课程列表失败:" + msg);
    }

    @Override
    public void gotoCourseDetail(MyCourse course) {
        // Type "2" opens the live detail screen and "1" the regular one; any other type leaves the
        // click without effect.
        if(course.getCourse().getCourseType().equals("2")){
            LiveCourseDetailActivity.start(this, course.getCourseId(), 0, 0);
        }else if(course.getCourse().getCourseType().equals("1")){
            CourseDetailActivity.start(this, course.getCourseId(), 0, 0);
        }
    }
}
