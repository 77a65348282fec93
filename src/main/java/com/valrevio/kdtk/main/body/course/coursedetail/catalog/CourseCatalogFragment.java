/*
 * Shows a course's chapter catalog as an expandable list and forwards row taps to the hosting
 * activity so it can play a video. onCreateView picks a live or recorded-video adapter from the
 * isLive argument, and both share the parentDatas list. Data arrives through setCatalog, goes
 * through the presenter and comes back into updateChapterList, which refills that list. The
 * presenter's event subscription, started in onCreate and stopped in onDestroy, calls
 * updateVideoPlay to re-mark the playing item. expand toggles all parents between collapsed and
 * expanded and reports the new state to the listener it is given.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.catalog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.event.VideoPlayEvent;
import com.valrevio.kdtk.main.widget.expandable.CourseItemStatus;
import com.valrevio.kdtk.main.widget.expandable.ExpandableRecyclerAdapter;
import com.valrevio.kdtk.main.widget.expandable.ijkvideoitem.IjkVideoExpandableAdapter;
import com.valrevio.kdtk.main.widget.expandable.liveitem.LiveVideoExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CourseCatalogFragment extends BaseFragment<CourseCatalogContract.Presenter> implements  CourseCatalogContract.View,ExpandableRecyclerAdapter.ExpandCollapseListener{
    private static final String TAG = "CourseCatalogFragment";

    /**
     * Argument key under which newInstance stores the live flag that onCreateView reads back.
     */
    public static final String isLiveVideo="isLive";
    /**
     * Assigned only in onCreateView, and notifyRecycleview, expand, updateChapterList and
     * updateVideoPlay all dereference it, so they depend on the view having been created.
     */
    public  ExpandableRecyclerAdapter adapter;
    private List<CourseChapter> chapters_;
    private CourseDetail course;
    private boolean isBought;

    private FABonClickListener fabListener;

    /**
     * This same list instance is handed to whichever adapter is built, so updateChapterList
     * changes it in place with clear and addAll; assigning a new list would leave the adapter
     * reading the old one.
     */
    @Nullable
    private ArrayList<CourseChapter> parentDatas=new ArrayList<>();//保存父数据
    private LinearLayout llVisiable;
    private RelativeLayout rlNone;
    /**
     * State flipped by expand; true means the last toggle expanded all parents, or that no toggle
     * has run yet.
     */
    private boolean isExpandable=true;
    private boolean isLive=false;

    public static CourseCatalogFragment newInstance(boolean isLive) {
        Bundle args = new Bundle();
        args.putBoolean(isLiveVideo,isLive);
        CourseCatalogFragment fragment = new CourseCatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does not touch views directly: the presenter stores the data and calls back
     * updateChapterList only when the view is attached.
     */
    public void setCatalog(List<CourseChapter> items, CourseDetail course, CourseChapter.Child courseChild) {
        getPresenter().setCatalog(items,course,courseChild);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the event subscription for the fragment's lifetime; onDestroy stops it, keeping
        // the two calls paired.
        getPresenter().listenEvent();
    }


    @Override
    public CourseCatalogContract.Presenter createPresenter() {
        return new CourseCatalogPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fr_course_catalog,container,false);
        llVisiable = (LinearLayout) rootView.findViewById(R.id.ll_visiable);
        rlNone= (RelativeLayout) rootView.findViewById(R.id.rl_none);
        // Read before the adapter is built because this flag decides both the adapter class and
        // which activity type the click handler casts to.
        isLive=getArguments().getBoolean(isLiveVideo);
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.fr_course_catalog_rv);
        if (isLive){
            adapter=new LiveVideoExpandableAdapter(getActivity(),parentDatas);
            adapter.setOnItemClickListener(new ExpandableRecyclerAdapter.OnItemClickListener<CourseChapter.Child>() {
                @Override
                public void onItemClick(CourseChapter.Child item, int parentPosition, int childPosition) {
                    // A live catalog assumes it is hosted by LiveCourseDetailActivity, just as the
                    // recorded branch assumes CourseDetailActivity.
                    LiveCourseDetailActivity activity= (LiveCourseDetailActivity) getActivity();
                    activity.playLiveOrReplayItem(item);
                }
            });
        }else {
            adapter=new IjkVideoExpandableAdapter(getActivity(),parentDatas);
            adapter.setOnItemClickListener(new ExpandableRecyclerAdapter.OnItemClickListener<CourseChapter.Child>() {
                @Override
                public void onItemClick(CourseChapter.Child item, int parentPosition, int childPosition) {
                    // Parent and child indices travel as a Pair, the same shape notifyRecycleview
                    // takes to refresh one row.
                    Pair<Integer,Integer> itemPosition=new Pair<>(parentPosition,childPosition);
                    CourseDetailActivity activity= (CourseDetailActivity) getActivity();
                    // The third argument is true only when the child has a non-empty ccid
                    // (TextUtils.isEmpty treats null as empty too); the last argument is always 0
                    // here.
                    activity.playVideoItem(item,itemPosition, !TextUtils.isEmpty(item.getCcid()),0);
                }
            });
        }
        // The fragment receives expand and collapse callbacks itself; only the collapse callback
        // does any work.
        adapter.setExpandCollapseListener(this);
        rv.setAdapter(adapter);


        return rootView;
    }

    /**
     * 更新recyclerView 列表，通知更新状态
     * @param itemPosition
     */
    public void  notifyRecycleview(Pair<Integer,Integer> itemPosition){
        // Refreshes just one child row, with the Pair read as (parent index, child index).
        adapter.notifyChildChanged(itemPosition.first,itemPosition.second,"sdsdgg");

    }
    public void setFABonClickListener(FABonClickListener fabListener) {
        this.fabListener = fabListener;
    }

    /**
     * 收起/展开课程章节列表所有子列表
     */

    public void expand(FABonClickListener fabListener){

        // Each call flips the state: starting from true, the first call collapses all parents and
        // reports false, and the next expands all and reports true. The result goes to the
        // listener passed in as the argument.
        if (isExpandable){
            isExpandable=false;
            adapter.collapseAllParents();
        }else {
            isExpandable=true;
            adapter.expandAllParents();
        }
        fabListener.FABonClick(isExpandable);
    }

    @Override
    public void updateChapterList(List<CourseChapter> items, CourseDetail course, CourseChapter.Child courseChild) {
        this.chapters_=items;
        this.course=course;
        course.getLastWatch();
        // Purchase state is cached so that updateVideoPlay can reuse it without a course object.
        isBought=course.isBought();
        parentDatas.clear();//清除原来的记录，重新加入当前课程列表数据
        parentDatas.addAll(chapters_);
        // An empty chapter list hides the list container and shows the empty-state layout instead;
        // at least one chapter reverses this.
        if (chapters_.size()>0){
            llVisiable.setVisibility(View.VISIBLE);
            rlNone.setVisibility(View.GONE);
        }else {
            llVisiable.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        }
        ((CourseItemStatus)adapter).setItemListStatus(isBought,courseChild);
        // Redraws every parent after the item status above is set from purchase state and the
        // given child; the CourseItemStatus cast requires both adapter classes to implement that
        // interface.
        adapter.notifyParentDataSetChanged(true);
    }

    @Override
    public void updateVideoPlay(VideoPlayEvent videoPlayEvent) {
        ((CourseItemStatus)adapter).setItemListStatus(isBought,videoPlayEvent.getCourseChild());
        // Same refresh as updateChapterList, but the list data stays as it is; only the status
        // moves to the event's child, reusing the cached isBought.
        adapter.notifyParentDataSetChanged(true);
    }

    @Override
    public void onParentExpanded(int parentPosition) {

    }

    @Override
    public void onParentCollapsed(int parentPosition) {
        // Collapsing triggers a full parent refresh, whereas expanding does nothing.
        adapter.notifyParentDataSetChanged(true);
    }

    public interface FABonClickListener{
        /**
         * Receives expand's result: true after all parents were expanded, false after all were
         * collapsed.
         */
        void FABonClick(boolean isExpandable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event stream that onCreate started.
        getPresenter().stopEvent();
    }

}
