/*
 * Fragment that lists a course's resources and opens the one a user taps. setResource caches a
 * list and passes it to the presenter, which calls upateResouceList when the view is attached;
 * onCreateView replays a non-empty cache. Tapping a bought item of type 1 or 2 asks the presenter
 * to fetch that resource, and upateResouce then either starts ResorsePdfActivity or posts the
 * item's rich text on the EventBus. Items that are not bought only show a toast, and the img_x
 * button hides the ll_richText panel.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.resource;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.question.pdf.ResorsePdfActivity;
import com.valrevio.kdtk.main.model.CourseEntity;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.model.event.ResourseRichText;
import com.valrevio.kdtk.main.widget.itemdecoration.SpacesItemDecoration;

import io.rong.eventbus.EventBus;

import java.util.List;

public final class CourseResourceFragment extends BaseFragment<CourseResourceContract.Presenter> implements CourseResourceContract.View {
    private TextView tvNoneTitle;
    private CourseResourceAdapter adapter;
    private LinearLayout llVisiable;
    private RelativeLayout rlNone;
    /**
     * The same list the adapter shows, used to map a click position back to its CourseSourse.
     * upateResouceList sets both from one list, so their order matches.
     */
    private List<CourseSourse> courseSourseLists;

    private TextView tvCourseOnline;
    private TextView tvCourseEntity;
    private RelativeLayout ll_richText;
    private TextView tvInfo;
    private ImageView imgX;

    public CourseResourceFragment() {
        // needed empty constructor
    }

    public static CourseResourceFragment newInstance() {
        Bundle args = new Bundle();
        CourseResourceFragment fragment = new CourseResourceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Caches the list first, because the presenter may still be null and the views may not exist
     * yet. onCreateView picks up the cache later.
     */
    public void setResource(List<CourseSourse> resources, List<CourseEntity> courseEntityLists) {
        this.courseSourseLists = resources;
        if (getPresenter() != null) {
            getPresenter().setResource(resources);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_course_resource, container, false);
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.fr_course_resource_rv);
        ll_richText = (RelativeLayout) rootView.findViewById(R.id.ll_richText);
        tvInfo = (TextView) rootView.findViewById(R.id.tv_text);
        imgX = (ImageView) rootView.findViewById(R.id.img_x);
        imgX.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO analytics SDK before handling it.
                VdsAgent.onClick(this, view);
                ll_richText.setVisibility(View.GONE);
            }
        });
        llVisiable = (LinearLayout) rootView.findViewById(R.id.ll_visiable);
        rlNone = (RelativeLayout) rootView.findViewById(R.id.rl_none);
        adapter = new CourseResourceAdapter();
        // The same spacing value is used for both gaps and passed to SpacesItemDecoration as the
        // left/right and top/bottom spacing.
        int leftRight = UiUtils.dp2px(getActivity(), 10.0F);
        int topBottom = UiUtils.dp2px(getActivity(), 10.0F);
        rv.addItemDecoration(new SpacesItemDecoration(leftRight, topBottom));
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // This relies on courseSourseLists being in the same order as the adapter's rows,
                // which holds once upateResouceList has set both from the same list.
                CourseSourse courseSourse = courseSourseLists.get(position);
                // Bought items of any type other than 1 or 2 do nothing. For types 1 and 2, the id
                // is narrowed by the int cast and sent with the type; for example, a bought type-2
                // item with id 57 calls requestResource(57, 2).
                if (courseSourse.isBought()) {
                    if (courseSourse.getType()==1){
                        int courseSourseId = (int) courseSourse.getId();
                        getPresenter().requestResource(courseSourseId,1);
                    }else if (courseSourse.getType()==2){
                        int courseSourseId = (int) courseSourse.getId();
                        getPresenter().requestResource(courseSourseId,2);
                    }
                } else {
                    showToast("请购买或添加课程后再打开！");
                }
            }
        });
        // Replays a list that arrived before the views existed; a null or empty cache leaves the
        // layout's default visibility.
        if (courseSourseLists != null && !courseSourseLists.isEmpty()) {
            upateResouceList(courseSourseLists);
        }
        return rootView;
    }


    @Override
    public CourseResourceContract.Presenter createPresenter() {
        return new CourseResourcePresenter();
    }

    @Override
    public void upateResouceList(List<CourseSourse> items) {
        // An empty list shows rlNone and hides the list panel; any other size does the reverse.
        if (items.size() == 0) {
            rlNone.setVisibility(View.VISIBLE);
            llVisiable.setVisibility(View.GONE);
        } else {
            llVisiable.setVisibility(View.VISIBLE);
            rlNone.setVisibility(View.GONE);
        }
        this.courseSourseLists = items;
        // Refills the adapter's own list in place instead of replacing it, then redraws every row.
        this.adapter.getItems().clear();
        this.adapter.getItems().addAll(items);
        this.adapter.notifyDataSetChanged();
    }



    @Override
    public void upateResouce(CourseSourse courseSourse) {
        // Type 1 passes the download URL and name as "pdfUrl" and "title" in a Bundle to
        // ResorsePdfActivity.start. Type 2 posts a ResourseRichText event with the name and rich
        // text to EventBus subscribers. Any other type is ignored.
        if (courseSourse.getType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("pdfUrl", courseSourse.getDownloadUrl());
            bundle.putString("title", courseSourse.getName());
            ResorsePdfActivity.start(getActivity(), bundle);

        } else if (courseSourse.getType() == 2) {
            EventBus.getDefault().post(new ResourseRichText(courseSourse.getName(), courseSourse.getRichText()));
        }
    }
}
