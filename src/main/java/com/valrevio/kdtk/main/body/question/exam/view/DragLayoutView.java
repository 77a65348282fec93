/*
 * Lets the user drag a header view up and down inside this LinearLayout, with a content view laid
 * out directly below it. A ViewDragHelper, fed by onInterceptTouchEvent and onTouchEvent, moves
 * the header. Each position change updates the shared mTop and mDragOffset, resizes the
 * zhanWeiPart2 placeholder and requests layout, and onLayout then places the header and content
 * from mTop. A release settles the header at the top or the bottom, and a tap on the header slides
 * it to offset 0.4; computeScroll must keep running for any of these animations to progress.
 * Children are found in onFinishInflate, and mDragRange is valid only after the first onLayout.
 */
package com.valrevio.kdtk.main.body.question.exam.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valrevio.kdtk.R;

/**
 * 底部布局带拖动的上下布局
 */

public class DragLayoutView extends LinearLayout {

    /**
     * 拖拽状态机
     */
    private final ViewDragHelper mDragHelper;

    /**
     * 头部布局
     */
    private View mHeaderView;

    /**
     * 内容布局
     */
    private ViewGroup mDescView;
    /**
     * Placeholder child whose layout height is kept equal to mTop, both by setPos and by every
     * drag position change.
     */
    private View zhanWeiPart2;
    /**
     * 最多拖动到的位置 头部布局最多滑动的范围, 就是内容布局的高度
     */
    private int mDragRange;

    /**
     * 头部拖动的偏移位置, 从0~1
     */
    private float mDragOffset;

    //手指按下的位置
    private float mInitialMotionX, mInitialMotionY;

    /**
     * 是否需要处理滚动
     */
    private boolean needComputeScroll = false;

    /**
     * Y值
     */
    private int mTop;

    /**
     * 回调
     */
    public static abstract class DragChangedListener {
        /**
         * 头部布局位置每次变化时调用.
         *
         * @param mTop  头部布局当前的top
         * @param mDrag 当前的拖动偏移, 0 表示在顶部, 1 表示在底部
         */
        public void onDragChanged(int mTop, float mDrag) {
        }
    }

    /**
     * Optional; when it is null, position changes are simply not reported.
     */
    private DragChangedListener listener;

    public DragChangedListener getListener() {
        return listener;
    }

    public void setListener(DragChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 拖动/滑动事件处理.
     * 如果对某个ViewGroup使用了ViewDragHelper，那么这个ViewGroup就能派生出子View，把它从
     * 原有层级中分离出来，并显示再拖动helper的操作界面。在分离的时候，helper使用视差的方式
     * 来报告事件的传递线路，通过处理这个事件的回调，你能把捕获到的view移动到视图层级中任何一个
     * 你想要到地方
     */
    private class DragHelperCallback extends ViewDragHelper.Callback {

        /**
         * 当前window下, 每当传入的子view 能被监测到  都会调用一次
         *
         * @param child     表示新的需要被拖动/监测 的子view
         * @param pointerId 导致view被捕捉的手指id
         * @return 如果这个view不能被拖动, 返回false, 反之返回true
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {

            // Only the header can be captured, so touches on the content view never start a drag.
            return child == mHeaderView;

        }

        /**
         * Called by the helper for every step of a drag or a settle. The offset is top divided by
         * the range: top 450 with a range of 900 gives 0.5. The listener then gets both values,
         * the placeholder height follows the new top, and requestLayout makes onLayout place the
         * header and content again from mTop.
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mTop = top;
            mDragOffset = (float) top / mDragRange;
            if (listener != null) {
                listener.onDragChanged(mTop, mDragOffset);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, mTop);
            zhanWeiPart2.setLayoutParams(lp);
            requestLayout();
        }

        /**
         * 当子 View 被释放时调用
         * 多发生于 手指抬起的地方, 计算当前自view 被拖动到了何处
         *
         * @param releasedChild 被释放的view
         * @param xvel          释放时x的速度
         * @param yvel          释放时y的速度
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A release settles at one of only two places: paddingTop (fully up) or paddingTop
            // plus mDragRange (fully down). For example, a release with no speed at offset 0.6
            // goes down, while any upward fling (negative yvel) goes up whatever the offset.
            int top = getPaddingTop();
            // 向下释放, 或者静止释放且偏移大于1/2时, 就增加一个拖拽的距离/范围
            if (yvel > 0 || (yvel == 0 && mDragOffset > 0.5f)) {
                top += mDragRange;
            }
            // settleCapturedViewAt only starts the animation; invalidate leads to computeScroll,
            // which moves it forward frame by frame.
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
            invalidate();
        }

        /**
         * 获取当前view垂直方向的拖拽范围
         * 用来判断是否能拖拽
         * 主要用来限制 不能太上, 太下
         *
         * @param child 被监测的view
         * @return 如果这个view能被拖动就返回一个非0值
         */
        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero value is what lets the helper treat the header as draggable in the
            // vertical direction; before the first onLayout this is 0.
            return mDragRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {

            final int topBound = getPaddingTop();

            //最大往下面移动到距离底部head的高度
            final int bottomBound = getHeight() - mHeaderView.getHeight() - mHeaderView.getPaddingBottom();
            // Example: a height of 1000, a header height of 100 and a header bottom padding of 0
            // give a lower bound of 900. A requested top of 950 then becomes 900, and -20 becomes
            // paddingTop.
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            return newTop;
        }
    }

    public DragLayoutView(Context context) {
        this(context, null);
    }

    public DragLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayoutView(Context context, AttributeSet attrs, int defStyle) {
        // 表示能拖拽的view越多 拉动范围越大  越不精确
        // 过分敏感则进行修正.
        super(context, attrs);
        // A sensitivity of 1.0 keeps the helper's default touch slop. The callback reads this
        // view's fields, so the helper and this layout share mTop, mDragOffset and mDragRange.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFinishInflate() {
        // Children are found by id here, so the inflated layout must contain dragView, contentView
        // and zhanwei_part2. The starting position is 100dp with an offset of 0.4.
        mHeaderView = findViewById(R.id.dragView);
        mDescView = (ViewGroup)findViewById(R.id.contentView);
        zhanWeiPart2 = findViewById(R.id.zhanwei_part2);
        setPos(dp2px(getResources(), 100), 0.4f);

    }

    /**
     * Sets the header position with no animation. pos is in pixels, and posScale is stored as
     * given rather than worked out from pos, so the two match only if the caller passes matching
     * values.
     */
    public void setPos(int pos, float posScale) {
        mTop = pos;
        mDragOffset = posScale;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mTop);
        zhanWeiPart2.setLayoutParams(lp);
    }

    /**
     * 滑动到顶部(0) 就是内容部分全部露出
     */
    public void maximize() {
        smoothSlideTo(0f);
    }

    /**
     * 滑动到底部(1) 就是内容部分被隐藏
     */
    public void minimize() {
        smoothSlideTo(1f);
    }

    /**
     * 将头部布局平滑滑动到指定的偏移位置
     *
     * @param slideOffset 最大是1 最小是0
     * @return 是否开始了滑动
     */
    boolean smoothSlideTo(float slideOffset) {
        final int topBound = getPaddingTop();
        // Example: offset 0.4 with paddingTop 0 and a range of 900 targets top 360. The helper
        // returns false when the header is already there, and then no frame is posted.
        int y = (int) (topBound + slideOffset * mDragRange);
        if (mDragHelper.smoothSlideViewTo(mHeaderView, mHeaderView.getLeft(), y)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        // A pending tap-triggered slide snaps its offset to 0.4 once it reaches [0.39, 0.4] and
        // clears the flag.
        if (needComputeScroll) {
            // mDragOffset is updated by onViewPositionChanged at each settle step, so this check
            // sees the current offset.
            if (mDragOffset >= 0.39f && mDragOffset <= 0.4f) {
                mDragOffset = 0.4f;
                needComputeScroll = false;
            }
        }
        // Every settle (tap slide, drag release, maximize or minimize) advances here; posting
        // another frame keeps the animation going until the helper reports it is finished.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = MotionEventCompat.getActionMasked(ev);

        // Only ACTION_DOWN is examined here. Any other action cancels the helper's current gesture
        // state and leaves the decision to LinearLayout's default interception.
        if ((action != MotionEvent.ACTION_DOWN)) {
            mDragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }

        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            mDragHelper.cancel();
            return false;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        boolean interceptTap = false;

        switch (action) {
            // On a down event the start point is saved for the slop checks made later. The gesture
            // is intercepted whenever the header lies under the finger, even if the helper itself
            // would not yet intercept.
            case MotionEvent.ACTION_DOWN: {
                mInitialMotionX = x;
                mInitialMotionY = y;
                interceptTap = mDragHelper.isViewUnder(mHeaderView, (int) x, (int) y);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float adx = Math.abs(x - mInitialMotionX);
                final float ady = Math.abs(y - mInitialMotionY);
                final int slop = mDragHelper.getTouchSlop();
                if (ady > slop && adx > ady) {
                    mDragHelper.cancel();
                    return false;
                }
            }
        }

        // The helper's shouldInterceptTouchEvent must also see the down event so that it can begin
        // tracking the pointer.
        return mDragHelper.shouldInterceptTouchEvent(ev) || interceptTap;
    }




    /**
     * 处理其他事件如果有这个自view，则优先尝试拖动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Every event goes to the helper first, so a drag keeps moving no matter what the rest of
        // this method decides.
        mDragHelper.processTouchEvent(ev);
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        boolean isHeaderViewUnder = mDragHelper.isViewUnder(mHeaderView, (int) x, (int) y);
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                mInitialMotionX = x;
                mInitialMotionY = y;
                break;
            }
            case MotionEvent.ACTION_UP: {
                float dx = x - mInitialMotionX;
                float dy = y - mInitialMotionY;
                final int slop = mDragHelper.getTouchSlop();
                // A tap is a down-to-up movement shorter than the touch slop, measured as a
                // squared distance so that no square root is needed. For example, slop 8 with dx 3
                // and dy 4 gives 25 < 64, which is a tap. Only taps on the header count.
                if (dx * dx + dy * dy < slop * slop && isHeaderViewUnder) {
                    needComputeScroll = true;
                    //如果当前已经在0.4位置附近，就不去执行动画了
                    if (mDragOffset >= 0.38f && mDragOffset <= 0.4f) {
                        // Clearing the flag here means computeScroll does no snapping when no
                        // slide is started.
                        needComputeScroll = false;
                        break;
                    }
                    //从当前位置滑动到0.4的位置
                    smoothSlideTo(0.4f);
                }
                break;
            }
        }
        // Consumes the event when it lands on the header, by both the helper's check and the
        // screen bounds, or anywhere on the content view; otherwise it returns false.
        return isHeaderViewUnder && isViewHit(mHeaderView, (int) x, (int) y) || isViewHit(mDescView, (int) x, (int) y) || result;
    }

    /**
     * Turns the point given in this layout's own coordinates into screen coordinates by adding
     * this layout's screen origin, then tests it against the child's screen rectangle. The left
     * and top edges count as inside; the right and bottom edges do not. This works even when the
     * view is nested deeper than a direct child.
     */
    private boolean isViewHit(View view, int x, int y) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        this.getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth() &&
                screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    /**
     * measure 测量view,敲定上下布局的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get this layout's own measure specs unchanged, and the layout then takes the
        // full spec size in both dimensions.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //获取父布局的长宽
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The size passed to resolveSizeAndState1 is the spec size itself, so the result equals
        // that size in every mode and never carries MEASURED_STATE_TOO_SMALL.
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        //将长宽传递给父布局  令其设置自己的长宽
        setMeasuredDimension(resolveSizeAndState1(maxWidth, widthMeasureSpec, 0),
                resolveSizeAndState1(maxHeight, heightMeasureSpec, 0));
    }

    /**
     * 相当于View里面的resolveSizeAndState
     */
    public int resolveSizeAndState1(int size, int measureSpec, int childMeasuredState) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Example: AT_MOST 500 with a wanted size of 600 returns 500 with the too-small bit set,
        // and AT_MOST 500 with 400 returns 400. EXACTLY always returns the spec size, and
        // UNSPECIFIED returns the wanted size. Only the state bits of childMeasuredState are
        // merged in.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                if (specSize < size) {
                    result = specSize | MEASURED_STATE_TOO_SMALL;
                } else {
                    result = size;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result | (childMeasuredState & MEASURED_STATE_MASK);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 如果把他写进 OnFinishInflate 中, 由于子view还没测量完毕就会导致  会出现位移
        mDragRange = getHeight() - mHeaderView.getHeight();

        // The header is centred across the width using its measured width and placed 2px below
        // mTop. The content starts at mTop plus the header's measured height, so both move
        // together whenever mTop changes.
        mHeaderView.layout(getWidth() / 2 - mHeaderView.getMeasuredWidth() / 2, mTop + 2,
                getWidth() / 2 + mHeaderView.getMeasuredWidth() / 2,
                mTop + mHeaderView.getMeasuredHeight() + 2);
        mDescView.layout(0, mTop + mHeaderView.getMeasuredHeight(),
                r, mTop + b);
    }


    /**
     * 将 dp 转换为 px
     *
     * @param res Resource
     * @param dp  像素值
     * @return int
     */
    public static int dp2px(Resources res, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
        // 0.5 = 5.0, which gives 5 px.
        return (int) (res.getDisplayMetrics().density * dp + 0.5f);
    }
}
