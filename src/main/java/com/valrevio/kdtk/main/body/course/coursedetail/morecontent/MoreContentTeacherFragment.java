/*
 * Shows the teacher tab, either as a recycler of teachers or as a placeholder panel with a fixed
 * title when the list is empty. A list can arrive before or after the view exists. setTeacherLists
 * caches it and passes it to the presenter when there is one, and onCreateView replays a cached
 * non-empty list. uodateTeachers switches between the list and the placeholder and gives the list
 * to the adapter. Tapping a row opens the teacher detail screen with that teacher's id.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.morecontent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.course.teacherdetail.TeacherDetailActivity;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.List;

public class MoreContentTeacherFragment extends BaseFragment<MoreContentTeacherContract.Presenter>
 implements MoreContentTeacherContract.View {
    private View rootView;
    private RecyclerView fr_course_entity_rv;
    private MoreContentTeacherAdapter moreContentTeacherAdapter;
    /**
     * Holds the most recent list, which the row click handler reads to turn a position into a
     * teacher id. It stays null until a list is set.
     */
    private List<Teacher> teacherLists_;
    private LinearLayout llVisiable;
    private RelativeLayout rl_none;
    private TextView tvNoneTitle;
    public static MoreContentTeacherFragment newInstance(){
        Bundle args = new Bundle();
        MoreContentTeacherFragment fragment = new MoreContentTeacherFragment();
        fragment.setArguments(args);
        return  fragment;
    }


    public void setTeacherLists(List<Teacher> teacherLists) {
        this.teacherLists_=teacherLists;
        // Without a presenter the list is only cached, and onCreateView shows it later if it is
        // non-empty.
        if(getPresenter() != null){
            getPresenter().setTeachers(teacherLists);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_content_teacher,container,false);
        llVisiable = (LinearLayout)rootView.findViewById(R.id.ll_visiable);
        rl_none= (RelativeLayout) rootView.findViewById(R.id.rl_none);
        tvNoneTitle = (TextView)rootView.findViewById(R.id.tv_none_title);
        // This is the placeholder title shown when the course has no teachers.
        tvNoneTitle.setText("本课程暂无授课老师");
        fr_course_entity_rv = (RecyclerView)rootView.findViewById(R.id.fr_course_entity_rv);
        moreContentTeacherAdapter = new MoreContentTeacherAdapter();
        fr_course_entity_rv.setAdapter(moreContentTeacherAdapter);
        moreContentTeacherAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The position indexes teacherLists_, which uodateTeachers keeps equal to the
                // adapter's list, so the tapped row and the id match.
                TeacherDetailActivity.start(getContext(),teacherLists_.get(position).getId());
            }
        });

        // An empty cached list is not replayed, so both panels keep the visibility set in the
        // layout until uodateTeachers runs.
        if(teacherLists_ != null && !teacherLists_.isEmpty()){
            uodateTeachers(teacherLists_);
        }
        return  rootView;
    }

    @Override
    public MoreContentTeacherContract.Presenter createPresenter() {
        return new MoreContentTeacherPresenter();
    }

    @Override
    public void uodateTeachers(List<Teacher> teacherLists) {
        // This needs a non-null list and the views from onCreateView. For example, 0 teachers
        // hides the list panel and shows the placeholder, while 3 teachers do the reverse.
        if(teacherLists.size( )> 0){
            llVisiable.setVisibility(View.VISIBLE);
            rl_none.setVisibility(View.GONE);
        }else{
            llVisiable.setVisibility(View.GONE);
            rl_none.setVisibility(View.VISIBLE);
        }
        // Caching here too keeps the click handler's lookup on the same list the adapter now
        // binds.
        this.teacherLists_ = teacherLists;
        moreContentTeacherAdapter.setItems(teacherLists);
        moreContentTeacherAdapter.notifyDataSetChanged();

    }
}
