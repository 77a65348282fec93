/*
 * Serves a ViewPager with pages built on demand. instantiateItem gets a fresh ViewHolder from the
 * HolderCreator, makes its view, binds it to the wrapped item and adds it to the container. It
 * then returns that same view as the page key, which isViewFromObject and destroyItem rely on. The
 * click listener can be set at any time, because each page's click handler reads the field only
 * when tapped.
 */
package com.valrevio.kdtk.main.widget.bannerview.viewpagerbanner;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Endless pager over the items: page p shows item p % size, each page made by a new ViewHolder from
 * the HolderCreator. A tapped page reports its item index. The pager is the one it is set on.
 */
public class BannerAdapter<T> extends PagerAdapter {
    private final List<T> mDatas;
    private final HolderCreator mHolderCreator;
    private ViewPagerOnItemClickListener mViewPagerOnItemClickListener;

    public BannerAdapter(List<T> datas, ViewPager viewPager, HolderCreator holderCreator) {
        this.mDatas = datas;
        this.mHolderCreator = holderCreator;
    }

    public void setmViewPagerOnItemClickListener(ViewPagerOnItemClickListener listener) {
        this.mViewPagerOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // An empty list gives no pages, so instantiateItem never divides by a size of zero;
        // otherwise the count is effectively unbounded and swiping can go on.
        return mDatas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 items, position 7 gives index 1; a tap reports this item index, not the page
        // position.
        final int index = position % mDatas.size();
        ViewHolder<T> holder = mHolderCreator.createViewHolder();
        View view = holder.createView(container.getContext());
        holder.onBind(container.getContext(), index, mDatas.get(index));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPagerOnItemClickListener != null) {
                    mViewPagerOnItemClickListener.onItemClick(index);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface ViewPagerOnItemClickListener {
        void onItemClick(int position);
    }
}
