/*
 * Fills the tab strip of a NormalRecyclerTabLayout from the WrongQuestionPagerAdapter that feeds
 * its ViewPager, so tab count and labels follow the pages. Tapping a tab moves the pager to that
 * position.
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

public class WrongQuestionNormalTabAdapter extends NormalRecyclerTabLayout.Adapter<WrongQuestionNormalTabAdapter.ViewHolder> {
    private WrongQuestionPagerAdapter wrongQuestionPagerAdapter;

    /**
     * The ViewPager must already hold a WrongQuestionPagerAdapter when this runs. Its adapter is
     * read and cast only here and never refreshed.
     */
    public WrongQuestionNormalTabAdapter(ViewPager viewPager) {
        super(viewPager);
        wrongQuestionPagerAdapter = (WrongQuestionPagerAdapter) mViewPager.getAdapter();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_tab_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String colorItem = wrongQuestionPagerAdapter.getColorItem(position);
        holder.title.setText(colorItem);
        // Only the tab at getCurrentIndicatorPosition is marked selected, which lets its layout
        // show a distinct state.
        holder.title.setSelected(position == getCurrentIndicatorPosition());
    }

    @Override
    public int getItemCount() {
        return wrongQuestionPagerAdapter.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            title = (TextView) itemView.findViewById(R.id.tv_first_title);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reads the holder's adapter position at tap time rather than a bound index,
                    // so the pager follows the tab's current place in the list.
                    getViewPager().setCurrentItem(getAdapterPosition());
                }
            });
        }
    }
}
