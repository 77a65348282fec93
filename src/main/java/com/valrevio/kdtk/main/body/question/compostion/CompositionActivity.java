/*
 * Shows a scrolling list of Composition entries with a back button. onCreate inflates the layout
 * and calls initView, which finds the views, adds a divider and a leading offset to the
 * RecyclerView, fills compositionLists through testDate and then gives that list to a new
 * CompostionListAdapter before attaching it. The activity gets its CompostionPresenter from
 * createPresenter and implements the contract's view callbacks. Clicks on the back area reach
 * onClick, which closes the screen.
 */
package com.valrevio.kdtk.main.body.question.compostion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.dgreenhalgh.android.simpleitemdecoration.linear.StartOffsetItemDecoration;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.body.question.adapter.CompostionListAdapter;
import com.valrevio.kdtk.main.model.Composition;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class CompositionActivity extends AppMvpActivity<CompostionContract.Presenter> implements CompostionContract.View, View.OnClickListener {

    private static final String TAG = CompositionActivity.class.getSimpleName();

    private TextView tv_title;
    private RelativeLayout rl_left;
    private ImageView img_left_icon;
    private List<Composition> compositionLists;
    private RecyclerView rv_compostion_list;
    private CompostionListAdapter compostionListAdapter;


    /**
     * Launches this screen with an Intent that carries no extras, so the screen needs no input
     * from the caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CompositionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_question_compostion);
        initView();
    }

    public void initView() {
        rl_left = (RelativeLayout) findViewById(R.id.rl_left_back);
        img_left_icon = (ImageView) findViewById(R.id.img_left_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_compostion_list = (RecyclerView) findViewById(R.id.ac_compostion_list_rv);
        // Draws the shape_recyclerview_divider_1x drawable between rows.
        DividerItemDecoration coursesDeco = new DividerItemDecoration(
                ContextCompat.getDrawable(this, R.drawable.shape_recyclerview_divider_1x));
        // Adds a leading offset of item_margin_1x, converted to pixels, to the list.
        StartOffsetItemDecoration coursesStart = new StartOffsetItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.item_margin_1x));
        rv_compostion_list.addItemDecoration(coursesDeco);
        rv_compostion_list.addItemDecoration(coursesStart);
        rv_compostion_list.setNestedScrollingEnabled(true);
        rv_compostion_list.setHasFixedSize(false);
        // No layout manager is set in this code, so the inflated layout must already supply one;
        // otherwise this call throws NullPointerException.
        rv_compostion_list.getLayoutManager().setItemPrefetchEnabled(false);

       // Must run before setCompositionLists so that the adapter receives the filled list rather
       // than null.
       testDate();
        compostionListAdapter = new CompostionListAdapter();
        compostionListAdapter.setCompositionLists(compositionLists);
        compostionListAdapter.setListener(new OnRecyclerItemClickListener(){
            @Override
            public void onClick(View v, int position) {

            }
        });
        rv_compostion_list.setAdapter(compostionListAdapter);

        // Only the back area is routed to this activity's onClick.
        rl_left.setOnClickListener(this);
    }




    /**
     * Builds a new list from four fixed Composition objects and adds each one twice, giving eight
     * rows in which the same instances appear at positions n and n+4.
     */
    public void testDate(){
        compositionLists = new ArrayList<>();
        Composition composition = new Composition(1L,"测试1","1","2","1");
        Composition composition1 = new Composition(1L,"测试2","1","2","1");
        Composition composition2 = new Composition(1L,"测试2","3","3","1");
        Composition composition3 = new Composition(1L,"测试2","4","2","1");
        compositionLists.add(composition);
        compositionLists.add(composition1);
        compositionLists.add(composition2);
        compositionLists.add(composition3);
        compositionLists.add(composition);
        compositionLists.add(composition1);
        compositionLists.add(composition2);
        compositionLists.add(composition3);

    }

    /**
     * Supplies the presenter instance that AppMvpActivity pairs with this view.
     */
    @Override
    public CompostionContract.Presenter createPresenter() {
        return new CompostionPresenter();
    }

    @Override
    public void updateCompostions(List<Composition> compositionLists) {

    }

    @Override
    public void goInPage() {

    }

    /**
     * Reports the click to VdsAgent first, then acts only on the rl_left_back id.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
        }
    }
}
