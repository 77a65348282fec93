/*
 * Builds a multi-type list on BaseMultiItemQuickAdapter, where the constructor maps four item type
 * codes to layouts and the base class inflates the layout registered for each MultipleItem's type.
 * Span handling is delegated to FullSpanUtil twice: once when the adapter is attached to a
 * RecyclerView and once when each holder is attached to the window. The view-holder factory
 * overrides pass straight through to the base class, and one of them logs the requested view type.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.widget.anotherheader.utils.FullSpanUtil;

import java.util.List;

/**
 * 描述：个人中心使用的Adapter
 */
public class PersonalItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem,BaseViewHolder>implements BaseQuickAdapter.OnItemClickListener{


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs every view type created, tagged with TAG from the base adapter.
        Log.i(TAG,"viewType:"+viewType);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return super.createBaseViewHolder(parent, layoutResId);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    /**
     *  配置item多类型的类型
     * @param data
     */
    public PersonalItemQuickAdapter(Context context, List data){
        super(data);
        // Each code pairs the type a MultipleItem reports with the layout inflated for it; an item
        // must report one of 111, 4, 112 or 113 to match a registered layout.
        addItemType(111, R.layout.item_firstline);
        addItemType(4,R.layout.item_question_bank);
        addItemType(112,R.layout.item_collections);
        addItemType(113,R.layout.layout_practise_recycle);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {

        // Branches on the holder's view type; no case here writes to the row, so rows show their
        // layouts as inflated.
        switch (helper.getItemViewType()){
            case 111:
                break;

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Both FullSpanUtil calls pass this adapter and the same value 4, so a change to one
        // should be matched in the other.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView,this,4);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder,this,4);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
