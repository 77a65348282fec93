/*
 * Fragment that shows a course's entity resources, switching between a list panel and an empty
 * panel. Data can arrive before or after the views exist. setCourseEntityList caches the list and
 * forwards it through the presenter, which calls updateChapterList only while the view is
 * attached. onCreateView then replays a cached non-empty list once the adapter exists.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.model.CourseEntity;

import java.util.List;

public class CourseEntitySourseFragment extends BaseFragment<CourseEntitySourseContract.Presenter> implements CourseEntitySourseContract.View {

    private View rootView;
    private LinearLayout llVisiable;
    private RelativeLayout rl_none;
    private RecyclerView fr_course_entity_rv;
    private CourseEntitySourseAdapter courseEntitySourseAdapter;
    /**
     * Kept so that a list delivered before onCreateView can still be shown once the views are
     * built.
     */
    private List<CourseEntity> courseEntityLists;

    public void setCourseEntityList(List<CourseEntity> courseEntityLists) {
        this.courseEntityLists = courseEntityLists;
        // The presenter may not exist yet. The list is still cached above, so onCreateView can
        // show it later.
        if (getPresenter() != null) {
            getPresenter().setResource(courseEntityLists);
        }

    }

    public static CourseEntitySourseFragment newInstance() {
        Bundle args = new Bundle();
        CourseEntitySourseFragment fragment = new CourseEntitySourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_shiti_sourse, container, false);
        llVisiable = (LinearLayout) rootView.findViewById(R.id.ll_visiable);
        rl_none = (RelativeLayout) rootView.findViewById(R.id.rl_none);
        fr_course_entity_rv = (RecyclerView) rootView.findViewById(R.id.fr_course_entity_rv);
        courseEntitySourseAdapter = new CourseEntitySourseAdapter();
        fr_course_entity_rv.setAdapter(courseEntitySourseAdapter);
        // A null or empty cache is skipped, so both panels keep the visibility set in the layout
        // until data arrives.
        if (courseEntityLists != null && !courseEntityLists.isEmpty()) {
            updateChapterList(courseEntityLists);
        }
        return rootView;
    }

    @Override
    public CourseEntitySourseContract.Presenter createPresenter() {
        return new CourseEntitySoursePresenter();
    }

    @Override
    public void updateChapterList(List<CourseEntity> courseEntityLists) {
        // Size 0 hides llVisiable and shows rl_none; any positive size does the reverse. This
        // method uses views found in onCreateView, so it may only run after that.
        if (courseEntityLists.size() > 0) {
            llVisiable.setVisibility(View.VISIBLE);
            rl_none.setVisibility(View.GONE);
        } else {
            llVisiable.setVisibility(View.GONE);
            rl_none.setVisibility(View.VISIBLE);
        }
        courseEntitySourseAdapter.setCourseEntityLists(courseEntityLists);
        // Needed because the adapter's setter does not tell the RecyclerView that the list
        // changed.
        courseEntitySourseAdapter.notifyDataSetChanged();
    }
}
