/*
 * Shows the signed-in user's courses in a two-column grid with pull-to-refresh and load-more, and
 * switches among three panels: the list (llVisiable), an empty state (rlNone) and a login prompt
 * (rlLogin). User actions such as refreshing, reaching the end of the list, tapping an item,
 * tapping login, or receiving an update event are forwarded to the presenter, which answers
 * through the View callbacks here. The adapter is given the presenter's own accumulating list on
 * each refresh, so load-more pages are shown with a range insert alone. The event subscription is
 * opened in onCreate and closed in onDestroy.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.mycourse;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.MyCourse;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public final class MyCourseFragment extends BaseFragment<MyCourseFragmentContract.Presenter> implements MyCourseFragmentContract.View {

    private MyCourseAdapter adapter;
    private FrameLayout flRootView;
    private LinearLayout llVisiable;
    private RelativeLayout rlNone;
    private RelativeLayout rlLogin;
    private TextView tv_login;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public MyCourseFragment() {
    }

    public static MyCourseFragment newInstance() {
        Bundle args = new Bundle();
        MyCourseFragment fragment = new MyCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the subscription exists before any of the panel views are
        // bound.
        getPresenter().listenEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_my_course, container, false);
        flRootView = (FrameLayout) rootView.findViewById(R.id.fr_my_course);
        llVisiable = (LinearLayout) rootView.findViewById(R.id.ll_visiable);
        rlNone = (RelativeLayout) rootView.findViewById(R.id.rl_none);
        rlLogin = (RelativeLayout) rootView.findViewById(R.id.rl_login);
        tv_login = (TextView) rootView.findViewById(R.id.tv_login);

        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.fr_my_course_rv);
        // The span count of 2 here is what the adapter's footer span lookup reads back.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new MyCourseAdapter();
        // Only the adapter position is passed on; the presenter resolves it against its own list.
        adapter.setItemClickListener((view, position) -> getPresenter().courseClicked(position));
        rv.setAdapter(adapter);

        PtrFrameLayout ptr = (PtrFrameLayout) rootView.findViewById(R.id.fr_my_course_ptr);
        // Pull-to-refresh asks for the first page again, and reaching the end asks for the next
        // page.
        adapter.enablePtr(ptr, ptrView -> getPresenter().requestCourseList(true));
        adapter.enableLoadMore(rv, () -> getPresenter().requestCourseList(false));
        // Posted so autoRefresh runs after the view has been laid out; the first load is started
        // by this refresh and not by a direct presenter call.
        ptr.post(ptr::autoRefresh);

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the login screen is opened.
                VdsAgent.onClick(this, v);
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                LoginActivity.start(getActivity(),bundle);
            }
        });

        return rootView;
    }

    @Override
    public MyCourseFragmentPresenter createPresenter() {
        return new MyCourseFragmentPresenter();
    }

    @Override
    public void updateCourseList(boolean isClear, List<MyCourse> allItems, int newItemNum) {
        // On a refresh, the panel is chosen by size: an empty list shows rlNone, and anything else
        // shows the list.
        if (isClear)
        {
            if(allItems.size() == 0){
                llVisiable.setVisibility(View.GONE);
                rlNone.setVisibility(View.VISIBLE);
                rlLogin.setVisibility(View.GONE);
            }else{
                llVisiable.setVisibility(View.VISIBLE);
                rlNone.setVisibility(View.GONE);
                rlLogin.setVisibility(View.GONE);

            }
            adapter.setItems(allItems);
            adapter.notifyDataSetChanged();
            adapter.refreshComplete();
        }
        else
        {
            // allItems is the same list the adapter already holds, so only the new tail is
            // announced; for example, 20 existing plus 20 new gives an insert at index 20 of 20
            // items.
            adapter.notifyItemRangeInserted(allItems.size() - newItemNum, newItemNum);
            // Passes true only when a page of 20 or more arrived, so a short page such as 7 items
            // passes false.
            adapter.loadMoreComplete(newItemNum >= 20);
        }
    }

    @Override
    public void updateCourseListFailed(boolean isClear, String msg) {
        // Ends whichever indicator started the request, the refresh spinner or the load-more
        // footer, then shows the message.
        if (isClear)
        {
            adapter.refreshComplete();
        }
        else
        {
            adapter.loadMoreComplete(false);
        }
        showErrorMessage("加载课程列表失败:" + msg);
    }

    @Override
    public void gotoCourseDetail(String courseType, long courseId) {
        // TextUtils.equals tolerates null, so a null or unknown type opens CourseDetailActivity.
        if (TextUtils.equals(courseType, "2")) {
            LiveCourseDetailActivity.start(getActivity(), courseId,0,0);
        } else {
            CourseDetailActivity.start(getContext(), courseId,0,0);
        }
    }

    @Override
    public void showLoginNeeded() {
        rlLogin.setVisibility(View.VISIBLE);
        llVisiable.setVisibility(View.GONE);
        rlNone.setVisibility(View.GONE);

    }

    @Override
    public void updateEvent(UpdateCourseEvent updateCourseEvent) {
        // Logged-out users get the login panel; otherwise the list is reloaded from the first
        // page.
        if(!UserLoginComponent.isLoggedIn(getActivity())){
            rlLogin.setVisibility(View.VISIBLE);
            llVisiable.setVisibility(View.GONE);
            rlNone.setVisibility(View.GONE);
        }else{
            getPresenter().requestCourseList(true);

        }
    }

    @Override
    public void onDestroy() {
        // Listening starts in onCreate and is stopped here.
        super.onDestroy();
        getPresenter().stopListenEvent();
    }
}
