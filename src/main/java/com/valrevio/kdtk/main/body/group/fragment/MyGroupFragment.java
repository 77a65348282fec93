/*
 * Lists the signed-in user's joined groups in a RecyclerView under a SwipeRefreshLayout, and
 * leaves the data work to MyGroupFragmentPresenter. A load runs once in onCreateView, on each
 * pull, on each MyGroupEvent, and on resume when the login panel is up but the user has since
 * signed in. The presenter answers through updateMyGroupList, updateMyGroupListFail or
 * showLoginNeeded. Each of these stops the spinner, and the first and last also choose the visible
 * panel. Row taps go to the presenter by position, which indexes the same list object the adapter
 * shows.
 */
package com.valrevio.kdtk.main.body.group.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.imchat.ConversationActivity;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.event.MyGroupEvent;
import com.valrevio.kdtk.main.model.event.TurnGroupEvent;

import java.util.List;

/**
 * 我的班组: the groups the user has joined, with pull-to-refresh. A tap stores the group and
 * opens its chat. It shows exactly one of three panels: the list, the empty state, or the login
 * prompt. MyGroupEvent (join, quit, payment, login) reloads it.
 */
public class MyGroupFragment extends BaseFragment<MyGroupFragmentContract.Presenter>
        implements MyGroupFragmentContract.View, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout llNone;
    private LinearLayout llLogin;
    private MyGroupAdapter myGroupAdapter;

    /**
     * The Bundle is empty; the fragment reads no arguments.
     */
    public static MyGroupFragment newInstance() {
        MyGroupFragment fragment = new MyGroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fr_my_group, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        llNone = (LinearLayout) rootView.findViewById(R.id.ll_none);
        llLogin = (LinearLayout) rootView.findViewById(R.id.ll_login);
        TextView tvLogin = (TextView) rootView.findViewById(R.id.tv_login);
        TextView tvGoConcentrate = (TextView) rootView.findViewById(R.id.tv_go_concentrate);

        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.fr_my_group_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        myGroupAdapter = new MyGroupAdapter();
        // The position is looked up in the presenter's list. That list is the same object the
        // adapter received in updateMyGroupList, so tapped row and stored group match.
        myGroupAdapter.setItemClickListener((view, position) -> getPresenter().groupClicked(position));
        rv.setAdapter(myGroupAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // LoginActivity is started with "0" under "type"; when the page returns, onResume
                // checks again whether the user is now signed in.
                bundle.putString("type", "0");
                LoginActivity.start(getActivity(), bundle);
            }
        });
        // GroupFragment switches to its second page, the group camp, on this event.
        tvGoConcentrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new TurnGroupEvent(1));
            }
        });

        // The first load runs only after every view field above is set, because any presenter
        // callback writes to them.
        getPresenter().requestMyGroupList();
        return rootView;
    }

    @Override
    public MyGroupFragmentContract.Presenter createPresenter() {
        return new MyGroupFragmentPresenter();
    }

    @Override
    public void onRefresh() {
        getPresenter().requestMyGroupList();
    }

    @Override
    public void updateMyGroupList(List<GroupChat> groupChatList) {
        // The spinner is stopped whether the load came from a pull, an event or the first request.
        mSwipeRefreshLayout.setRefreshing(false);
        // A list came back, so the user is signed in and the login panel goes.
        llLogin.setVisibility(View.GONE);
        // With an empty list the swipe layout is hidden as well, so the empty panel offers no
        // pull; the next load comes from an event or a recreated view.
        if (groupChatList.size() > 0) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            llNone.setVisibility(View.GONE);
        } else {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        }
        // The adapter takes the presenter's list itself; setItems does not notify, so the notify
        // that follows is what redraws the rows.
        myGroupAdapter.setItems(groupChatList);
        myGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateMyGroupListFail(String msg) {
        // The list already shown, if any, stays.
        mSwipeRefreshLayout.setRefreshing(false);
        showErrorMessage(msg);
    }

    @Override
    public void showLoginNeeded() {
        mSwipeRefreshLayout.setRefreshing(false);
        // The list panel is hidden as well, so stale groups from an earlier sign-in are not left
        // on screen.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        llNone.setVisibility(View.GONE);
        llLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the group chat the way the IM kit addresses a conversation: a uri whose "title"
     * query ConversationActivity reads.
     */
    @Override
    public void gotoConversation(GroupChat groupChat) {
        Uri uri = Uri.parse("rong://" + getActivity().getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath("group")
                .appendQueryParameter("targetId", String.valueOf(groupChat.getId()))
                .appendQueryParameter("title", groupChat.getName())
                .build();
        // The intent names ConversationActivity explicitly and carries the uri as its data, so no
        // intent resolution is involved.
        Intent intent = new Intent(getActivity(), ConversationActivity.class);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void updateEvent(MyGroupEvent myGroupEvent) {
        // The event's contents are not read; any MyGroupEvent triggers a full reload.
        getPresenter().requestMyGroupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening restarts on each resume but stops only in onDestroy, so events posted while
        // the page is paused still reload it.
        getPresenter().listenEvent();
        // Signing in posts MyGroupEvent only once the IM connection is made, so a page still
        // asking for login looks again when it comes back.
        if (llLogin.getVisibility() == View.VISIBLE && UserLoginComponent.isLoggedIn(getActivity())) {
            getPresenter().requestMyGroupList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This ends the event subscription, so no updateEvent reaches a fragment that has been
        // destroyed.
        getPresenter().stopListenEvent();
    }
}
