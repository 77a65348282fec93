/*
 * Draws the numbered tabs of a DiscreteRecyclerTabLayout from the ViewPager it is built with. The
 * tab count is the pager adapter's page count, and each tab shows its 1-based number. The current
 * tab is drawn larger, and a done mark appears on finished pages. Tapping a tab moves the pager to
 * it.
 */
package com.valrevio.kdtk.main.body.question.modules;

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
import com.valrevio.kdtk.main.inter.OnModuleIsFinish;
import com.valrevio.kdtk.main.widget.recycletab.core.DiscreteRecyclerTabLayout;

public class TabViewModuleAdapter extends DiscreteRecyclerTabLayout.Adapter<TabViewModuleAdapter.ViewHolder> {
    private FragmentPagerAdapter mAdapater;

    public TabViewModuleAdapter(ViewPager viewPager) {
        super(viewPager);
        // The pager must already have its adapter, and that adapter must be a FragmentPagerAdapter
        // that also implements OnModuleIsFinish, or the casts here and in onBindViewHolder fail.
        mAdapater = (FragmentPagerAdapter) mViewPager.getAdapter();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_index_done, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean isFinish = ((OnModuleIsFinish) mAdapater).isFinish(position);

        // The label is the position plus one; for example, position 0 shows "1".
        holder.title.setText(position + 1 + "");
        // The current tab gets 24dp text and the large done icon, and the other tabs get 16dp text
        // and the small one.
        if (getCurrentIndicatorPosition() == position) {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            holder.imgDone.setBackgroundResource(R.drawable.ic_havedone);
        } else {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.imgDone.setBackgroundResource(R.drawable.ic_havedone_small);
        }
        if (isFinish) {
            holder.imgDone.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout.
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
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    getViewPager().setCurrentItem(getAdapterPosition());
                }
            });
        }
    }
}
