/*
 * Shows a 1-based numbered tab for each page of a ViewPager whose adapter is a
 * ModuleSecondPagerAdapter. A done mark appears on pages that adapter reports as finished. The tab
 * at the current indicator position gets 24dp text and the large done image, while the others get
 * 16dp text and the small image. Tapping a tab moves the pager to that page.
 */
package com.valrevio.kdtk.main.widget.recycletab.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.adapter.fragmentadapter.ModuleSecondPagerAdapter;
import com.valrevio.kdtk.main.widget.recycletab.core.DiscreteRecyclerTabLayout;

public class TabViewAdapter extends DiscreteRecyclerTabLayout.Adapter<TabViewAdapter.ViewHolder> {

    /**
     * Runs after the super constructor has set mViewPager, and is captured once. It is typed as
     * FragmentPagerAdapter, but the cast in onBindViewHolder makes any adapter other than
     * ModuleSecondPagerAdapter fail on the first bind.
     */
    private FragmentPagerAdapter mAdapater = (FragmentPagerAdapter) mViewPager.getAdapter();

    public TabViewAdapter(ViewPager viewPager) {
        super(viewPager);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_done, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The finished state is queried on every bind, so rebinding a tab refreshes its mark.
        boolean isFinish = ((ModuleSecondPagerAdapter)mAdapater).isFinish(position);

        // Position 0 shows "1".
        holder.title.setText(""+(position+1));

        // Both branches set the text size and the image, so recycled holders carry over no state
        // from their previous position.
        if (getCurrentIndicatorPosition() == position) {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            holder.imgDone.setBackgroundResource(R.drawable.ic_havedone);
        } else {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.imgDone.setBackgroundResource(R.drawable.ic_havedone_small);
        }

        if(isFinish){

            holder.imgDone.setVisibility(View.VISIBLE);
        }else{

            // INVISIBLE rather than GONE keeps the image's space, so the row layout stays the same
            // whether or not the page is done.
            holder.imgDone.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mAdapater.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView imgDone;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_index_num);
            imgDone = (ImageView) itemView.findViewById(R.id.img_right_done);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Taps on a holder no longer bound to a position are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        getViewPager().setCurrentItem(position);
                    }
                }
            });
        }

    }
}
