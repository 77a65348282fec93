/*
 * Exercises a list adapter that supports an empty-state view, pull-to-refresh and load-more.
 * onCreate attaches the adapter to the RecyclerView, then hands it the empty view, the pull frame
 * and the footer layout ids. The refresh and load-more callbacks each wait two seconds on the
 * list's message queue, then append five items through the same method the add-five button uses.
 * The add and clear handlers change the adapter's item list directly and then send the matching
 * change notice.
 */
package com.valrevio.kdtk.test.test7_recycler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.valrevio.kdtk.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TestRecyclerActivity extends AppCompatActivity {

    TestRecyclerAdapter adapter;
    RecyclerView rv;

    public static void start(Context context) {
        Intent starter = new Intent(context, TestRecyclerActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_recycler);
        PtrFrameLayout ptr = (PtrFrameLayout) findViewById(R.id.ac_test_recycler_ptr);
        rv = (RecyclerView) findViewById(R.id.ac_test_recycler_rv);

        adapter = new TestRecyclerAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

        View empty = findViewById(R.id.ac_test_recycler_empty);
        adapter.enableEmptyView(empty);

        // After a 2000 ms delay the refresh appends five items, shows a toast and calls
        // refreshComplete; clickAdd5Items is given null because it never reads its view argument.
        adapter.enablePtr(ptr, (ptrFrame -> rv.postDelayed(() -> {
            clickAdd5Items(null);
            Toast.makeText(this, "wow, refresh!", Toast.LENGTH_SHORT).show();
            adapter.refreshComplete();
        }, 2000)));

        adapter.enableLoadMore(rv, () -> rv.postDelayed(() -> {
            adapter.loadMoreComplete(true);
            clickAdd5Items(null);
            Toast.makeText(this, "wow, load more!", Toast.LENGTH_SHORT).show();
            // Each load first reports true and then appends five items; once the list holds more
            // than 30 items it also reports false, e.g. 30 items plus 5 gives 35, which passes the
            // check.
            if (adapter.getItems().size() > 30) {
                adapter.loadMoreComplete(false);
            }
        }, 2000), R.layout.footer_load_more,
                R.id.footer_load_more_area_loading, R.id.footer_load_more_tv_no_more);
    }

    public void clickClear(View view) {
        adapter.getItems().clear();
        // A full clear is reported as a whole-data change rather than as a removed range.
        adapter.notifyDataSetChanged();
    }

    public void clickAdd1Item(View view) {
        // The size before the add is the index of the new item, e.g. 4 items means the insert is
        // reported at position 4.
        int insertPos = adapter.getItems().size();
        adapter.getItems().add("Some item");
        adapter.notifyItemInserted(insertPos);
    }

    public void clickAdd5Items(View view) {
        int insertPos = adapter.getItems().size();
        for (int i = 1; i <= 5; i++) {
            adapter.getItems().add("Add item " + i);
        }
        // Reports five items starting at the old size, e.g. a size of 10 gives positions 10 to 14.
        adapter.notifyItemRangeInserted(insertPos, 5);
    }
}
