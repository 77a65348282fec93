package com.valrevio.kdtk.main.widget.hover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Item layout that can lay a hover view (e.g. a lock) over its content. showHover fades the hover
 * in, over a blurred copy of the content when the blur background is enabled. A tap on the hover
 * goes to the OnClickHoverListener by the unlock type.
 */
public class BlurLayout extends FrameLayout {

    public enum HOVER_STATUS {
        APPEARING, APPEARED, DISAPPEARED
    }

    /**
     * This item's current place in its RecyclerView, read when an unlock completes.
     */
    public interface ItemViewDelegate {
        int getItemViewPosition();
    }

    private View mHoverView;
    private long mBlurDuration = 300;
    private boolean mBlurBackground = true;
    private int mUnlockType;
    private OnClickHoverListener mOnClickHoverListener;
    private boolean mAppearing;

    private final ItemViewDelegate mItemViewDelegate = new ItemViewDelegate() {
        @Override
        public int getItemViewPosition() {
            return ((RecyclerView) getParent()).getChildAdapterPosition(BlurLayout.this);
        }
    };

    public BlurLayout(Context context) {
        super(context);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the hover; null means none. It is laid over the content on showHover.
     */
    public void setHoverView(View hoverView) {
        if (mHoverView != null) {
            removeView(mHoverView);
        }
        mHoverView = hoverView;
        if (hoverView != null) {
            hoverView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHoverClick();
                }
            });
        }
    }

    public View getHoverView() {
        return mHoverView;
    }

    public void setBlurDuration(long duration) {
        mBlurDuration = duration;
    }

    public void enableBlurBackground(boolean enable) {
        mBlurBackground = enable;
    }

    /**
     * 1 order, 2 share, 3 pay; anything else is a plain hover.
     */
    public void setUnlockType(int unlockType) {
        mUnlockType = unlockType;
    }

    public void setOnClickHoverListener(OnClickHoverListener listener) {
        mOnClickHoverListener = listener;
    }

    public HOVER_STATUS getHoverStatus() {
        if (mHoverView == null || mHoverView.getParent() != this || mHoverView.getVisibility() != VISIBLE) {
            return HOVER_STATUS.DISAPPEARED;
        }
        return mAppearing ? HOVER_STATUS.APPEARING : HOVER_STATUS.APPEARED;
    }

    /**
     * Lays the hover over the whole item and fades it in over the blur duration.
     */
    public void showHover() {
        if (mHoverView == null) {
            return;
        }
        if (mHoverView.getParent() != this) {
            addView(mHoverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mBlurBackground && getWidth() > 0 && getHeight() > 0) {
            mHoverView.setBackground(new BitmapDrawable(getResources(), blurContent()));
        }
        mAppearing = true;
        mHoverView.setAlpha(0f);
        mHoverView.animate().alpha(1f).setDuration(mBlurDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                mAppearing = false;
            }
        }).start();
    }

    /**
     * Draws the content (without the hover) into a bitmap an eighth of the size; scaled back up
     * with filtering it reads as blurred.
     */
    private Bitmap blurContent() {
        int hoverVisibility = mHoverView.getVisibility();
        mHoverView.setVisibility(INVISIBLE);
        Bitmap small = Bitmap.createBitmap(Math.max(1, getWidth() / 8), Math.max(1, getHeight() / 8), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1 / 8f, 1 / 8f);
        draw(canvas);
        mHoverView.setVisibility(hoverVisibility);
        return small;
    }

    private void onHoverClick() {
        if (mOnClickHoverListener == null) {
            return;
        }
        int position = (Integer) mHoverView.getTag();
        switch (mUnlockType) {
            case 1:
                mOnClickHoverListener.OnClickOrderHover(mItemViewDelegate, position);
                break;
            case 2:
                mOnClickHoverListener.OnClickShareHover(mItemViewDelegate, position);
                break;
            case 3:
                mOnClickHoverListener.OnClickPayHover(mItemViewDelegate, position);
                break;
            default:
                mOnClickHoverListener.OnClickHover(position);
                break;
        }
    }
}
