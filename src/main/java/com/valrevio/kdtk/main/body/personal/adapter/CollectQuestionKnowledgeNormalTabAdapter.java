/*
 * Drives a horizontal tab strip that mirrors a ViewPager whose adapter is
 * CollectQuestionKnowledgePageAdapter. The tab count and tab titles are read from that pager
 * adapter on each call. The tab at the current indicator position is marked selected, and tapping
 * a tab moves the pager to the same position.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.widget.recycletab.core.NormalRecyclerTabLayout;

public class CollectQuestionKnowledgeNormalTabAdapter extends NormalRecyclerTabLayout.Adapter<CollectQuestionKnowledgeNormalTabAdapter.ViewHolder> {
    /**
     * This initializer runs after the super constructor has returned. The pager must already have
     * its adapter set when this tab adapter is built, or the field is null; an adapter of any
     * other type throws ClassCastException.
     */
    private CollectQuestionKnowledgePageAdapter wrongQuestionPagerAdapter = (CollectQuestionKnowledgePageAdapter) mViewPager.getAdapter();

    public CollectQuestionKnowledgeNormalTabAdapter(ViewPager viewPager) {
        super(viewPager);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_tab_new, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String colorItem = wrongQuestionPagerAdapter.getColorItem(position);
        holder.title.setText(colorItem);
        // Selection is refreshed on every bind, so rebinding after the indicator moves keeps only
        // the current tab highlighted.
        holder.title.setSelected(position == getCurrentIndicatorPosition());
    }

    @Override
    public int getItemCount() {
        // The tab count follows the pager adapter's count, so tabs and pages stay aligned position
        // by position.
        return wrongQuestionPagerAdapter.getCount();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            title = (TextView) itemView.findViewById(R.id.tv_first_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Tab positions match pager page positions, so the tapped tab's adapter
                    // position selects the matching page.
                    getViewPager().setCurrentItem(getAdapterPosition());
                }
            });
        }
    }


}
