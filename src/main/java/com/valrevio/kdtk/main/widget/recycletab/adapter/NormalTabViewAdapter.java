/*
 * Binds one text tab per page of a ViewPager whose adapter must be a TabPagerAdapter. Each tab
 * shows the page's name, and only the tab at the current indicator position is marked selected.
 * The item count and titles are read from the pager adapter on every call, and tapping a tab moves
 * the pager to that page.
 */
package com.valrevio.kdtk.main.widget.recycletab.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.inter.OnTabClickListener;
import com.valrevio.kdtk.main.widget.recycletab.core.NormalRecyclerTabLayout;

public class NormalTabViewAdapter extends NormalRecyclerTabLayout.Adapter<NormalTabViewAdapter.ViewHolder> {

    /**
     * Field initialisers run after super(viewPager) returns, so this relies on the super
     * constructor having set mViewPager. The cast throws if the pager holds another adapter type,
     * and the adapter is captured only once.
     */
    private TabPagerAdapter mAdapater = (TabPagerAdapter) mViewPager.getAdapter();

    public NormalTabViewAdapter(ViewPager viewPager, OnTabClickListener onTabClickListener) {
        super(viewPager);
        // Assigned to the inherited field of the same name.
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_tab_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String colorItem = mAdapater.getColorItem(position);

        holder.title.setText(colorItem);
        // Every bind sets the selected flag, true or false, so a recycled holder never keeps a
        // stale selection.
        holder.title.setSelected(position == getCurrentIndicatorPosition());
    }

    @Override
    public int getItemCount() {
        return mAdapater.getCount();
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
                    // NO_POSITION means the item is no longer bound to a position, so the tap is
                    // ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    getViewPager().setCurrentItem(position);
                }
            });
        }
    }
}
