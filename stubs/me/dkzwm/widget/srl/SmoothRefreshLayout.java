/* Stand-in for SmoothRefreshLayout 1.5/1.6 (me.dkzwm.widget.srl), not served (only 1.7.2.4 is, with
 * another API): a pull-to-refresh layout with a pluggable header, as the project calls it. */
package me.dkzwm.widget.srl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * Vertical pull-to-refresh container. The header view sits above the children; pulling down
 * while the content is at its top edge moves header and children down together. Releasing past
 * the refresh offset starts a refresh, {@link #refreshComplete(long)} ends it.
 * Children are laid out like a FrameLayout (top-left, with margins).
 */
public class SmoothRefreshLayout extends ViewGroup {
    public static final byte SR_STATUS_INIT = 1;
    public static final byte SR_STATUS_PREPARE = 2;
    public static final byte SR_STATUS_REFRESHING = 3;
    public static final byte SR_STATUS_COMPLETE = 5;

    private static final int SCROLL_DURATION = 300;

    private IRefreshView<IIndicator> mHeaderView;
    private OnRefreshListener mRefreshListener;
    private ILifecycleObserver mLifecycleObserver;
    private OnHeaderEdgeDetectCallBack mHeaderEdgeDetectCallBack;
    private IIndicator.IOffsetCalculator mOffsetCalculator;
    private View mScrollTargetView;
    private final Indicator mIndicator = new Indicator();

    private float mRatioOfHeaderHeightToRefresh = 1.1f;
    private float mOffsetRatioToKeepHeaderWhileLoading = 1f;
    private boolean mEnableOverScroll = true;

    private byte mStatus = SR_STATUS_INIT;
    private int mCurrentPos;
    private int mHeaderHeight;
    private boolean mAutoRefreshPending;

    private final int mTouchSlop;
    private int mActivePointerId = -1;
    private float mDownX, mDownY, mLastY;
    private boolean mDragging;
    private boolean mPreventDrag;
    private ValueAnimator mAnimator;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Replaces the current header. */
    @SuppressWarnings("unchecked")
    public void setHeaderView(IRefreshView header) {
        if (mHeaderView != null) {
            removeView(mHeaderView.getView());
        }
        mHeaderView = header;
        View view = header.getView();
        LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof MarginLayoutParams)) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, 0, lp);
    }

    /** Releasing at or past ratio * header height starts a refresh. */
    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    /** While refreshing the header is held at ratio * header height. */
    public void setOffsetRatioToKeepHeaderWhileLoading(float ratio) {
        mOffsetRatioToKeepHeaderWhileLoading = ratio;
    }

    /** Over-scroll bounce is not implemented here; the flag is only kept. */
    public void setEnableOverScroll(boolean enable) {
        mEnableOverScroll = enable;
    }

    public void setIndicatorOffsetCalculator(IIndicator.IOffsetCalculator calculator) {
        mOffsetCalculator = calculator;
    }

    /**
     * The scrollable view inside the content; the header only comes out while it cannot scroll
     * further up. Without one, the first child is checked.
     */
    public void setLoadMoreScrollTargetView(View view) {
        // In this stub the view serves only the header's edge check and there is no footer,
        // whereas SmoothRefreshLayout uses its load-more scroll target to decide when the footer
        // may be pulled up for loading more.
        mScrollTargetView = view;
    }

    /** The observer is told when this layout is attached to and detached from the window. */
    public void setLifecycleObserver(ILifecycleObserver observer) {
        if (mLifecycleObserver != null && isAttachedToWindow()) {
            mLifecycleObserver.onDetached(this);
        }
        mLifecycleObserver = observer;
        if (observer != null && isAttachedToWindow()) {
            observer.onAttached(this);
        }
    }

    public void setOnHeaderEdgeDetectCallBack(OnHeaderEdgeDetectCallBack callBack) {
        mHeaderEdgeDetectCallBack = callBack;
    }

    public boolean isRefreshing() {
        return mStatus == SR_STATUS_REFRESHING;
    }

    /** Scrolls the header out and starts a refresh, as if the user had pulled. */
    public void autoRefresh() {
        if (mStatus != SR_STATUS_INIT || mHeaderView == null) {
            return;
        }
        if (mHeaderHeight == 0) {
            // not measured yet: onLayout starts it
            mAutoRefreshPending = true;
            requestLayout();
            return;
        }
        changeStatus(SR_STATUS_PREPARE);
        startRefresh();
        animateTo(mIndicator.getOffsetToKeepHeaderWhileLoading());
    }

    /**
     * Ends the refresh: the header shows its complete state for stayDuration ms, then scrolls
     * away.
     */
    public void refreshComplete(long stayDuration) {
        if (mStatus != SR_STATUS_REFRESHING) {
            return;
        }
        changeStatus(SR_STATUS_COMPLETE);
        mHeaderView.onRefreshComplete(this, true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshComplete(true);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStatus == SR_STATUS_COMPLETE) {
                    if (mCurrentPos == 0) {
                        reset();
                    } else if (!mDragging) {
                        animateTo(0);
                    }
                }
            }
        }, stayDuration);
    }

    private void startRefresh() {
        changeStatus(SR_STATUS_REFRESHING);
        mHeaderView.onRefreshBegin(this, mIndicator);
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshBegin(true);
        }
    }

    private void reset() {
        changeStatus(SR_STATUS_INIT);
        if (mHeaderView != null) {
            mHeaderView.onReset(this);
        }
    }

    private void changeStatus(byte status) {
        mStatus = status;
    }

    // ---- layout ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLifecycleObserver != null) {
            mLifecycleObserver.onAttached(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mLifecycleObserver != null) {
            mLifecycleObserver.onDetached(this);
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0, maxHeight = 0;
        View header = mHeaderView == null ? null : mHeaderView.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == header) {
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                mHeaderHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View header = mHeaderView == null ? null : mHeaderView.getView();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = child == header
                    ? top + mCurrentPos - mHeaderHeight + lp.topMargin
                    : top + mCurrentPos + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
        if (mAutoRefreshPending && mHeaderHeight > 0) {
            mAutoRefreshPending = false;
            post(new Runnable() {
                @Override
                public void run() {
                    autoRefresh();
                }
            });
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---- moving ----

    private void moveTo(int to) {
        to = Math.max(0, to);
        int delta = to - mCurrentPos;
        if (delta == 0) {
            return;
        }
        if (mStatus == SR_STATUS_INIT && mCurrentPos == 0 && to > 0) {
            changeStatus(SR_STATUS_PREPARE);
            mHeaderView.onRefreshPrepare(this);
        }
        mCurrentPos = to;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        mHeaderView.onRefreshPositionChanged(this, mStatus, mIndicator);
        if (to == 0 && (mStatus == SR_STATUS_PREPARE || mStatus == SR_STATUS_COMPLETE)) {
            reset();
        }
        invalidate();
    }

    private void animateTo(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (to == mCurrentPos) {
            if (to == 0 && mStatus != SR_STATUS_REFRESHING && mStatus != SR_STATUS_INIT) {
                reset();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mCurrentPos, to);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                }
            }
        });
        mAnimator.start();
    }

    private void onFingerUp() {
        if (mStatus == SR_STATUS_PREPARE && mCurrentPos >= mIndicator.getOffsetToRefresh()) {
            startRefresh();
            animateTo(mIndicator.getOffsetToKeepHeaderWhileLoading());
        } else if (mStatus == SR_STATUS_REFRESHING && mCurrentPos > 0) {
            animateTo(mIndicator.getOffsetToKeepHeaderWhileLoading());
        } else {
            animateTo(0);
        }
    }

    private View getContentView() {
        View header = mHeaderView == null ? null : mHeaderView.getView();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** True while the content can still scroll towards its top, so pulling scrolls it instead. */
    private boolean isNotYetInEdgeCannotMoveHeader() {
        View content = getContentView();
        View target = mScrollTargetView != null ? mScrollTargetView : content;
        if (target != null && target.canScrollVertically(-1)) {
            return true;
        }
        return mHeaderEdgeDetectCallBack != null
                && mHeaderEdgeDetectCallBack.isChildNotYetInEdgeCannotMoveHeader(this, content, mHeaderView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mHeaderView == null || getContentView() == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                mPreventDrag = false;
                if (mAnimator != null && mCurrentPos > 0) {
                    // grab the header while it scrolls; the children do not see this gesture
                    mAnimator.cancel();
                    mAnimator = null;
                    mDragging = true;
                    return true;
                }
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                mActivePointerId = ev.getPointerId(index);
                mLastY = ev.getY(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == mActivePointerId) {
                    int newIndex = index == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newIndex);
                    mLastY = ev.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float y = ev.getY(index);
                float dy = y - mLastY;
                mLastY = y;
                if (!mDragging && !mPreventDrag) {
                    float totalY = y - mDownY;
                    float totalX = ev.getX(index) - mDownX;
                    if (Math.abs(totalX) > mTouchSlop && Math.abs(totalX) > Math.abs(totalY)) {
                        // horizontal gesture, leave it to the children
                        mPreventDrag = true;
                    } else if (Math.abs(totalY) > mTouchSlop) {
                        boolean down = totalY > 0;
                        if ((down && mCurrentPos == 0 && !isNotYetInEdgeCannotMoveHeader())
                                || (!down && mCurrentPos > 0)) {
                            mDragging = true;
                            sendCancelToChildren(ev);
                        }
                    }
                }
                if (mDragging) {
                    int status = mCurrentPos > 0 ? IIndicator.MOVING_HEADER : IIndicator.MOVING_CONTENT;
                    float offset = mOffsetCalculator != null
                            ? mOffsetCalculator.calculate(status, mCurrentPos, dy)
                            : dy / 1.65f;
                    moveTo(Math.round(mCurrentPos + offset));
                    if (mCurrentPos == 0 && dy < 0) {
                        // header pushed back in: the children continue the gesture
                        mDragging = false;
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = -1;
                if (mDragging) {
                    mDragging = false;
                    onFingerUp();
                    return true;
                }
                if (mCurrentPos > 0 && mAnimator == null) {
                    onFingerUp();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendCancelToChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private final class Indicator implements IIndicator {
        @Override
        public int getCurrentPos() {
            return mCurrentPos;
        }

        @Override
        public int getHeaderHeight() {
            return mHeaderHeight;
        }

        @Override
        public int getOffsetToRefresh() {
            return Math.round(mHeaderHeight * mRatioOfHeaderHeightToRefresh);
        }

        @Override
        public int getOffsetToKeepHeaderWhileLoading() {
            return Math.round(mHeaderHeight * mOffsetRatioToKeepHeaderWhileLoading);
        }
    }

    public interface OnRefreshListener {
        /** @param isRefresh true for a refresh (this layout has no load-more footer) */
        void onRefreshBegin(boolean isRefresh);

        void onRefreshComplete(boolean isSuccessful);
    }

    /** Told when the layout is attached to / detached from the window. */
    public interface ILifecycleObserver {
        void onAttached(SmoothRefreshLayout layout);

        void onDetached(SmoothRefreshLayout layout);
    }

    /**
     * Extra check before the header may be pulled: returning true keeps it in, in addition to the
     * layout's own check that the scroll target is at its top.
     */
    public interface OnHeaderEdgeDetectCallBack {
        boolean isChildNotYetInEdgeCannotMoveHeader(SmoothRefreshLayout parent, @Nullable View content,
                                                     @Nullable IRefreshView header);
    }
}
