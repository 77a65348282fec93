/*
 * Builds a paging, looping image carousel from a horizontal RecyclerView, with a row of dots laid
 * over its bottom. build sets the item count and jumps to a middle position. The adapter reports
 * Integer.MAX_VALUE items and maps each position back with modulo, so swiping seems endless.
 * mPlayTask, posted on mHandler, advances one page per delay. The scroll listener stops it during
 * a drag and, once scrolling settles, syncs mCurrentPosition and the dots and restarts it. Attach
 * and detach also start and stop the task.
 */
package com.valrevio.kdtk.main.widget.bannerview.recyclebanner;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.widget.bannerview.BannerItemClickListener;

import java.util.List;

/**
 * Endless banner on a paging RecyclerView with indicator dots. Each page is an ImageView that the
 * OnSwitchRvBannerListener fills for its item; with more than one item it advances every
 * delayTime seconds and pauses while touched. Without a fixed height it is 2/5 of its width high.
 */
public class RecyclerViewBanner extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final LinearLayout mPoints;
    /**
     * Created on the constructing thread's looper, normally the main thread, so auto-play runs
     * there.
     */
    private final Handler mHandler = new Handler();
    /**
     * In seconds, multiplied by 1000 at each post.
     */
    private int mDelayTime = 5;
    /**
     * The real item count: 0 hides the view, and 1 disables looping, the dots and auto-play.
     */
    private int mSize;
    /**
     * Adapter position of the current page, not the item index; the highlighted dot is this value
     * modulo mSize.
     */
    private int mCurrentPosition;
    private OnSwitchRvBannerListener mOnSwitchRvBannerListener;
    private BannerItemClickListener mBannerItemClickListener;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            // Increments before scrolling. The idle scroll callback then overwrites it with the
            // position actually settled on.
            mRecyclerView.smoothScrollToPosition(++mCurrentPosition);
            // Reposts itself, so once started it keeps running until stopPlay removes it.
            mHandler.postDelayed(this, mDelayTime * 1000L);
        }
    };

    public RecyclerViewBanner(Context context) {
        this(context, null);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Snaps each fling or drag to exactly one page.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(new BannerAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A user drag pauses auto-play so the timer does not move the page under the
                // finger.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    stopPlay();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Pages fill the width, so the completely visible page is the settled one.
                    // When none is fully visible this gives NO_POSITION and the old position is
                    // kept.
                    int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (first != RecyclerView.NO_POSITION) {
                        mCurrentPosition = first;
                        selectPoint();
                    }
                    // Restarted on every idle, after drags and automatic scrolls alike. startPlay
                    // removes the pending post first, so the next advance counts from when the
                    // page settled.
                    startPlay();
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPoints = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = UiUtils.dp2px(context, 8);
        addView(mPoints, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST or UNSPECIFIED heights become 2/5 of the width; for example, 1080 px wide gives
        // 432 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 2 / 5, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Seconds between two automatic page changes.
     */
    public RecyclerViewBanner delayTime(int seconds) {
        mDelayTime = seconds;
        return this;
    }

    /**
     * Shows one page per item (the listener fills them) and starts at the first; no items hide
     * the banner.
     */
    public void build(List<?> datas) {
        stopPlay();
        mSize = datas.size();
        setVisibility(mSize == 0 ? GONE : VISIBLE);
        mPoints.removeAllViews();
        if (mSize > 1) {
            // Dots are 5 dp squares with a 5 dp gap on their left; selectPoint sets their look.
            int size = UiUtils.dp2px(getContext(), 5);
            for (int i = 0; i < mSize; i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = size;
                mPoints.addView(point, lp);
            }
        }
        // Starting in the middle leaves room to swipe backwards; it is a multiple of the size.
        mCurrentPosition = mSize > 1 ? Integer.MAX_VALUE / 2 / mSize * mSize : 0;
        // The item count changes with mSize, so the whole list is rebound.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        // Jumps without animation. With 3 items, Integer.MAX_VALUE / 2 / 3 * 3 = 1073741823, which
        // leaves remainder 0, so the first page shown is item 0.
        mLayoutManager.scrollToPosition(mCurrentPosition);
        selectPoint();
        startPlay();
    }

    public void setOnSwitchRvBannerListener(OnSwitchRvBannerListener listener) {
        mOnSwitchRvBannerListener = listener;
        // Rebinds the visible pages so the new listener fills them.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setBannerItemClickListener(BannerItemClickListener listener) {
        mBannerItemClickListener = listener;
    }

    private void selectPoint() {
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            // Dots exist only when mSize > 1, so this modulo never divides by zero.
            mPoints.getChildAt(i).setBackgroundResource(i == mCurrentPosition % mSize
                    ? R.drawable.bga_banner_point_enabled : R.drawable.bga_banner_point_disabled);
        }
    }

    private void startPlay() {
        stopPlay();
        // The attachment check keeps build from queuing play on a detached view;
        // onAttachedToWindow starts it later.
        if (mSize > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mPlayTask, mDelayTime * 1000L);
        }
    }

    private void stopPlay() {
        mHandler.removeCallbacks(mPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task on detach also lets the handler drop its reference to this view.
        stopPlay();
        super.onDetachedFromWindow();
    }

    /**
     * Fills the page image of item pos.
     */
    public interface OnSwitchRvBannerListener {
        void switchBanner(int pos, ImageView view);
    }

    private class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Maps the endless adapter position back to an item; for example, position 1073741824
            // with 3 items gives index 1.
            final int index = position % mSize;
            if (mOnSwitchRvBannerListener != null) {
                mOnSwitchRvBannerListener.switchBanner(index, (ImageView) holder.itemView);
            }
            // The index is captured per bind, so a recycled view reports the item it currently
            // shows.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerItemClickListener != null) {
                        mBannerItemClickListener.bannerItemClick(index);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // One item gives a single page with no looping, and zero items give an empty list.
            return mSize > 1 ? Integer.MAX_VALUE : mSize;
        }
    }
}
