/*
 * Pages a ViewPager through Advertisement images. Each page is inflated on demand and its image is
 * loaded with Glide. A click on a page reports the position and the ad to the
 * MultiItemClickListener as a foot banner click. Pages are keyed by their own View, and
 * getItemPosition makes every page get rebuilt when the data changes.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.allcourse;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.inter.MultiItemClickListener;
import com.valrevio.kdtk.main.model.Advertisement;

import java.util.ArrayList;
import java.util.List;

public class BannerBottomAdapter extends PagerAdapter {
    private MultiItemClickListener multiItemClickListener;
    private List<Advertisement> items = new ArrayList<>();
    private SparseArray<View> views = new SparseArray<>();

    public BannerBottomAdapter(List<Advertisement> banners) {
        // Keeps the given list reference without copying it, so later changes to that list appear
        // when pages are rebuilt.
        items = banners;
    }

    /**
     * Only swaps the list; the pager redraws after notifyDataSetChanged, when POSITION_NONE makes
     * it recreate each page.
     */
    public void setItems(List<Advertisement> banners) {
        items = banners;
    }

    public void setItemClickListener(MultiItemClickListener multiItemClickListener) {
        this.multiItemClickListener = multiItemClickListener;
    }

    /**
     * 返回要滑动的VIew的个数
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 判断视图是否与对象关联
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page itself as its key, so identity comparison
        // matches a page with its key.
        return object == view;
    }

    /**
     * Every page is rebuilt after notifyDataSetChanged so it shows and reports the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 实例并添加view 对象
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.it_fr_course_vp_banner, container, false);
        final ImageView ivImg = (ImageView) view.findViewById(R.id.it_iv_main);

        // 加载并显示图片
        Glide.with(container.getContext()).load(items.get(position).getImage()).crossFade(200).into(ivImg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listener and ad are read at click time, so a listener set later or a replaced
                // list takes effect; with no listener the click is ignored.
                if (multiItemClickListener != null) {
                    multiItemClickListener.footBannerClick(position, items.get(position));
                }
            }
        });

        //这个方法需要返回一个和填充视图里面组件有关的对象
        container.addView(view);

        // Tracks the live page by position until destroyItem removes it.
        views.put(position, view);

        return view;
    }

    /**
     * 销毁view对象
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        views.remove(position);
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
