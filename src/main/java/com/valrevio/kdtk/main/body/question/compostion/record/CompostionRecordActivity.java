/*
 * Shows a list of composition records. onCreate binds the header views and the RecyclerView. It
 * then fills compstionRecordLists with four fixed sample records through testData and hands that
 * list to a new CompostionRecordAdapter. The presenter comes from createPresenter, but no shown
 * path feeds it records into the adapter. Tapping the back area finishes the activity.
 */
package com.valrevio.kdtk.main.body.question.compostion.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.adapter.CompostionRecordAdapter;
import com.valrevio.kdtk.main.model.CompstionRecord;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class CompostionRecordActivity extends AppMvpActivity<CompostionRecordContract.Presenter> implements CompostionRecordContract.View, View.OnClickListener {

    private static final String TAG = CompostionRecordActivity.class.getSimpleName();
    private RecyclerView rv_compostion_record_list;
    private List<CompstionRecord> compstionRecordLists;
    private CompostionRecordAdapter compostionRecordAdapter;
    private RelativeLayout rl_left;
    private ImageView img_left_icon;
    private TextView tv_title;

    /**
     * Starts this screen from the given Context with no extras, so the screen needs no input.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CompostionRecordActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_compostion_record);
        rl_left = (RelativeLayout)findViewById(R.id.rl_left_back);
        img_left_icon = (ImageView)findViewById(R.id.img_left_icon);
        tv_title = (TextView)findViewById(R.id.tv_title);
        rv_compostion_record_list = (RecyclerView)findViewById(R.id.ac_compostion_record_rv);
        rv_compostion_record_list.setNestedScrollingEnabled(true);
        rv_compostion_record_list.setHasFixedSize(false);
        // getLayoutManager() is dereferenced directly, so the layout must already attach a layout
        // manager to this RecyclerView; without one this line throws.
        rv_compostion_record_list.getLayoutManager().setItemPrefetchEnabled(false);
        // Must run before the adapter is built, because setCompstionRecordLists receives
        // compstionRecordLists, which stays null until testData assigns it.
        testData();

        compostionRecordAdapter = new CompostionRecordAdapter();
        compostionRecordAdapter.setCompstionRecordLists(compstionRecordLists);
        rv_compostion_record_list.setAdapter(compostionRecordAdapter);
        // Only the back area gets a listener here, so onClick sees only that id from this screen.
        rl_left.setOnClickListener(this);
    }

    @Override
    public CompostionRecordContract.Presenter createPresenter() {
        return new CompostionRecordPresenter();
    }

    @Override
    public void updateCompostions(List<CompstionRecord> compstionRecordLists) {

    }

    @Override
    public void goInPage() {

    }

    // Fills the list with sample records
    public void testData()
    {
        // Assigns a fresh list each call, so calling testData again drops the earlier records. The
        // four records keep their add order, ids 1 to 4.
        compstionRecordLists = new ArrayList<>();
        CompstionRecord compstionRecord = new CompstionRecord(1,"2015年真题(1)","2014年4月28日","33:33");
        CompstionRecord compstionRecord1 = new CompstionRecord(2,"2015年真题(2)","2015年4月28日","33:33");
        CompstionRecord compstionRecord2 = new CompstionRecord(3,"2015年真题(4)","2017年4月28日","33:33");
        CompstionRecord compstionRecord3 = new CompstionRecord(4,"2015年真题(6)","2019年4月28日","33:33");
        compstionRecordLists.add(compstionRecord);
        compstionRecordLists.add(compstionRecord1);
        compstionRecordLists.add(compstionRecord2);
        compstionRecordLists.add(compstionRecord3);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the id is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId())
        {
            // Any id other than the back area falls through without action.
            case R.id.rl_left_back:
                finish();
                break;
        }
    }
}
