/*
 * Shows the notification center as a pull-to-refresh list of mock notifications. onCreate wires
 * the top bar, the adapter, the pull listener and the load-more listener, then starts a first
 * refresh. A refresh replaces the list with seven mock items. A load-more request appends ten more
 * after a three second delay. Both paths first end the adapter's pending refresh or load-more
 * state, then change the adapter's shared item list and notify it.
 */
package com.valrevio.kdtk.main.body.me.notificationcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.MockUtils;
import com.valrevio.kdtk.main.model.MockModel;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public final class NotificationCenterActivity extends AppMvpActivity<NotificationCenterContract.Presenter>
        implements NotificationCenterContract.View {
    public static void start(Context context) {
        final Intent starter = new Intent(context, NotificationCenterActivity.class);
        context.startActivity(starter);
    }

    private NotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_notification_center);
        ((TextView) findViewById(R.id.topbar_tv_center)).setText("消息中心");
        final ImageView ivLeft = ((ImageView) findViewById(R.id.topbar_iv_left));
        ivLeft.setOnClickListener(view -> onBackPressed());
        ((ImageView) findViewById(R.id.topbar_iv_right)).setVisibility(View.GONE);
        final PtrFrameLayout ptr = (PtrFrameLayout) findViewById(R.id.ac_notification_center_ptr);
        final RecyclerView rv = (RecyclerView) findViewById(R.id.ac_notification_center_rv);
        adapter = new NotificationAdapter();
        // Item clicks only raise a message through showErrorMessage; no detail screen is opened.
        adapter.setItemClickListener((view, position) -> showErrorMessage("clicked"));
        rv.setAdapter(adapter);
        adapter.enablePtr(ptr, new Action1<PtrFrameLayout>() {
            @Override
            public void call(PtrFrameLayout ptrFrameLayout) {
                refresh();
            }
        });
        adapter.enableLoadMore(rv, new Action0() {
            @Override
            public void call() {
                // addMoreItems runs 3000 ms later from the view's message queue, so nothing is
                // added while the load-more state is showing.
                rv.postDelayed(NotificationCenterActivity.this::addMoreItems, 3000);
            }
        });
        // Posting the call runs autoRefresh after onCreate returns, so the first load starts once
        // the screen is set up rather than during creation.
        ptr.post(ptr::autoRefresh);
    }

    @Override
    public NotificationCenterContract.Presenter createPresenter() {
        return new NotificationCenterPresenter();
    }

    @Override
    public void refresh() {
        // The pull state is ended first, and the list is then replaced rather than appended, so
        // every refresh leaves exactly seven items.
        adapter.refreshComplete();
        final List<MockModel.Notification> notifications = MockUtils.mockList(MockModel.Notification::new, 7);
        adapter.getItems().clear();
        adapter.getItems().addAll(notifications);
        adapter.notifyDataSetChanged();
    }

    private void addMoreItems() {
        adapter.loadMoreComplete(true);
        // The old size is read before addAll so the announced range starts at the first new row.
        // For example, with 7 items, 10 new ones are reported as inserted at position 7 with a
        // count of 10.
        final int pos = adapter.getItems().size();
        final List<MockModel.Notification> notifications = MockUtils.mockList(MockModel.Notification::new, 10);
        adapter.getItems().addAll(notifications);
        adapter.notifyItemRangeInserted(pos, notifications.size());
    }
}
