/*
 * Screen showing a list of images with pull-to-refresh and load-more. Opening the screen or
 * pulling down calls refresh, which asks the presenter for a fresh first page. Scrolling to the
 * end asks for the next page. The presenter answers through listDataReceived, which either clears
 * the list and ends the refresh, or ends the load-more with a flag saying whether more pages
 * exist; it then appends the new rows.
 */
package com.valrevio.kdtk.test.test5_glide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public final class TestGlideActivity extends AppMvpActivity<TestGlideContract.Presenter> implements TestGlideContract.View {

    public static void start(Context context) {
        Intent starter = new Intent(context, TestGlideActivity.class);
        context.startActivity(starter);
    }

    private TestGlideAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_glide);

        PtrFrameLayout ptr = (PtrFrameLayout) findViewById(R.id.ac_test_glide_ptr);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.ac_test_glide_rv);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TestGlideAdapter();
        recycler.setAdapter(adapter);
        adapter.enableLoadMore(recycler, () -> getPresenter().requestListData(false));
        adapter.enablePtr(ptr, ptrView -> refresh());

        // Loads the first page on open, using the same path as a pull-down.
        refresh();
    }

    @Override
    public TestGlideContract.Presenter createPresenter() {
        return new TestGlidePresenter();
    }

    @Override
    public void refresh() {
        getPresenter().requestListData(true);
    }

    @Override
    public void listDataReceived(List<Pair<String, String>> datas, boolean isClear, boolean isCanLoadMore) {
        if (isClear) {
            adapter.getItems().clear();
            adapter.refreshComplete();
        } else {
            adapter.loadMoreComplete(isCanLoadMore);
        }
        // Rows are appended after the clear, so a refresh replaces the list and a load-more
        // extends it; notifyDataSetChanged then redraws every row.
        adapter.getItems().addAll(datas);
        adapter.notifyDataSetChanged();
    }
}
