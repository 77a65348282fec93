/*
 * Feeds the indexable-list library with majors grouped under letter headings: the library asks for
 * a title holder for each heading and a content holder for each major, then binds the heading text
 * or the major into it. Headings are grey TextViews built in code, while major rows are inflated
 * from item_major. Every view is made with the Context given to the constructor.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.ApplyCollegeMajor;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 按首字母分组的专业列表: 组标题为字母, 每行是专业名称加代码和专业方向 (same row as SearchMajorAdapter)
 */
public class IndextAdapter extends IndexableAdapter<ApplyCollegeMajor> {

    /**
     * Used to build and inflate every row; the parent passed to the create methods is used only as
     * the inflation parent.
     */
    private Context context;

    public IndextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // The heading is a bare TextView, so TitleHolder keeps that same view as tvIndex.
        TextView textView = new TextView(context);
        int padding = UiUtils.dp2px(context, 8);
        // With padding at 8 dp this gives 16 dp on the left, 4 dp on top and bottom, and 8 dp on
        // the right.
        textView.setPadding(padding * 2, padding / 2, padding, padding / 2);
        // A light grey fill sets the heading apart from the major rows.
        textView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TitleHolder(textView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Inflated against parent so item_major's layout params apply, but not attached to it,
        // because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_major, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TitleHolder) holder).tvIndex.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ApplyCollegeMajor entity) {
        ContentHolder contentHolder = (ContentHolder) holder;
        // Name and code are joined with no separator, so a name "Law" with code "0301" shows as
        // "Law0301".
        contentHolder.tvName.setText(entity.getMajorName() + entity.getMajorCode());
        contentHolder.tvDirection.setText(entity.getDirection());
    }

    /**
     * Holder whose whole view is the heading text.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;

        TitleHolder(TextView itemView) {
            super(itemView);
            tvIndex = itemView;
        }
    }

    static class ContentHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDirection;

        /**
         * Both TextViews are looked up once per holder, so binding a row needs no view search.
         */
        ContentHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDirection = (TextView) itemView.findViewById(R.id.tv_direction);
        }
    }
}
