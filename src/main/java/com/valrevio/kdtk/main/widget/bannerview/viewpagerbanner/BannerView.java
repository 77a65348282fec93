/*
 * Custom RelativeLayout that shows a list of Advertisement images in a ViewPager with one
 * indicator dot per item and advances one page every 5000 ms through a Handler. build copies the
 * list, builds the dots, installs a page listener that maps page positions onto dots modulo the
 * real item count and pauses the timer while the user drags, then hands the list to a
 * BannerAdapter with a holder factory. The shared runnable r is queued by startScroll and removed
 * by stopScroll, and these are also driven by window attach and detach. Page clicks reach
 * onItemClick and are forwarded with the current dot index.
 */
package com.valrevio.kdtk.main.widget.bannerview.viewpagerbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.widget.bannerview.BannerItemClickListener;
import com.valrevio.kdtk.main.widget.viewpager.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout implements BannerAdapter.ViewPagerOnItemClickListener {
    private static final String TAG = "BannerView";


    private ViewPager viewPager;
    private LinearLayout points;
    private List<Advertisement> bannerList;
    private int delayTime = 10;
    private int selectRes = R.drawable.bga_banner_point_enabled;
    private int unSelcetRes = R.drawable.bga_banner_point_disabled;
    /**
     * Dot index of the last selected page (page position modulo the real item count); it starts at
     * 0 and is the value reported on clicks.
     */
    private int currrentPos;
    private Handler mHandler = new Handler();
    private boolean mPointVisibilty;
    private boolean scaleTransform;
    private BannerItemClickListener bannerItemClickListener;
    /**
     * Auto-advance step: moves one page forward and re-posts itself, so once started it repeats
     * every 5000 ms until stopScroll removes it from mHandler.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            mHandler.postDelayed(this, 5000);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        // Styleable attributes are read by index: 0 controls dot visibility, 1 the scaled look;
        // both default to true.
        mPointVisibilty = ta.getBoolean(0, true);
        scaleTransform = ta.getBoolean(1, true);
        ta.recycle();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_banner, this, true);
        points = (LinearLayout) findViewById(R.id.layout_banner_points_group);
        viewPager = (ViewPager) findViewById(R.id.layout_banner_viewpager);
        // 12 dp side padding with padding clipping off leaves room at both edges where
        // neighbouring pages stay drawn while ScalePageTransformer runs in reverse drawing order.
        if (scaleTransform) {
            int paddingLR = UiUtils.dp2px(context, 12);
            viewPager.setPadding(paddingLR, 0, paddingLR, 0);
            viewPager.setClipToPadding(false);
            viewPager.setPageTransformer(true, new ScalePageTransformer());
        }
        points.setVisibility(mPointVisibilty ? VISIBLE : GONE);
    }

    public BannerView delayTime(int time) {
        delayTime = time;
        return BannerView.this;
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
        Log.i(TAG, "attachViewToParent:");
    }

    @Override
    protected void detachViewFromParent(View child) {
        super.detachViewFromParent(child);
        Log.i(TAG, "detachViewFromParent:");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-scroll on reattach, but only after build has supplied at least one item.
        if (bannerList != null && !bannerList.isEmpty()) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending step before detaching so the handler does not keep paging a view
        // that is off screen.
        stopScroll();
        super.onDetachedFromWindow();
    }

    public void setPointsRes(int selectRes, int unselcetRes) {
        this.selectRes = selectRes;
        this.unSelcetRes = unselcetRes;
    }

    public List<Advertisement> getBannerList() {
        return bannerList;
    }

    /**
     * Empty input only hides the view and leaves any earlier pages in place; otherwise the items
     * are copied, so later changes to the caller's list do not reach the adapter.
     */
    public void build(List<Advertisement> list) {
        if (list.size() == 0) {
            setVisibility(View.GONE);
        } else {
            bannerList = new ArrayList<>();
            bannerList.addAll(list);
            // pointSize is the real item count, taken before the two-item case doubles the list:
            // for [A, B] the adapter gets [A, B, A, B], only two dots are built, and page 3 maps
            // to dot 1.
            final int pointSize = bannerList.size();
            if (pointSize == 2) {
                bannerList.addAll(list);
            }
            if (points.getChildCount() != 0) {
                points.removeAllViewsInLayout();
            }
            for (int i = 0; i < pointSize; i++) {
                View dot = new View(getContext());
                dot.setBackgroundResource(unSelcetRes);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.dp2px(getContext(), 5), UiUtils.dp2px(getContext(), 5));
                // leftMargin is raw pixels, unlike the 5 dp dot size.
                params.leftMargin = 10;
                dot.setLayoutParams(params);
                dot.setEnabled(false);
                points.addView(dot);
            }
            // Child 0 always exists here because the list is non-empty; it is highlighted as the
            // starting dot.
            points.getChildAt(0).setBackgroundResource(selectRes);
            // Dropping earlier listeners keeps repeated build calls from stacking several dot
            // updaters and timer controllers.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int pos) {
                    // Pages are mapped onto dots modulo the real count, e.g. with three items page
                    // 5001 gives dot 0.
                    int index = pos % pointSize;
                    currrentPos = index;
                    for (int j = 0; j < points.getChildCount(); j++) {
                        points.getChildAt(j).setBackgroundResource(unSelcetRes);
                    }
                    points.getChildAt(index).setBackgroundResource(selectRes);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Idle restarts the five-second countdown from zero and dragging cancels it,
                    // so an auto step does not fire during a touch; the settling state leaves the
                    // timer as it is.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            startScroll();
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            stopScroll();
                            break;
                    }
                }
            });
            BannerAdapter<Advertisement> bannerAdapter = new BannerAdapter<Advertisement>(bannerList,
                    viewPager, new HolderCreator() {
                @Override
                public ViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            viewPager.setAdapter(bannerAdapter);
            // The page listener is already installed, so any selection change here goes through
            // the modulo mapping: with three items page 5000 gives dot 2.
            viewPager.setCurrentItem(5000);
            bannerAdapter.notifyDataSetChanged();
            bannerAdapter.setmViewPagerOnItemClickListener(this);
            startScroll();
        }
    }


    /**
     * Removing first keeps at most one step queued, so repeated calls only reset the 5000 ms
     * delay.
     */
    private void startScroll() {
        stopScroll();
        mHandler.postDelayed(r, 5000);
    }

    private void stopScroll() {
        mHandler.removeCallbacks(r);
    }

    public void destory() {

    }

    @Override
    public void onItemClick(int position) {
        // Reports the dot index from the last page selection rather than the adapter position
        // passed in.
        bannerItemClickListener.bannerItemClick(currrentPos);
    }

    public void setBannerItemClickListener(BannerItemClickListener bannerItemClickListener) {
        this.bannerItemClickListener = bannerItemClickListener;
    }

    /**
     * createView inflates the page layout and keeps its ImageView; onBind then loads the
     * advertisement image into that same view with Glide, center-cropped.
     */
    public static class BannerViewHolder implements ViewHolder<Advertisement> {
        private View view;
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer_banner,null);
            mImageView = (ImageView) view.findViewById(R.id.image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Advertisement data) {
            Glide.with(context).load(data.getImage()).centerCrop().into(mImageView);
        }
    }

}
