/*
 * AppBarLayout behavior that stretches the app bar past its laid-out height when the user keeps
 * pulling down at the top, then returns it on release. On layout it finds the views tagged
 * "overScroll" (image) and "translateContent" in the CoordinatorLayout and records the bar's
 * height once. During nested pre-scroll, translate accumulates the pull in mTotalDy, capped at
 * TARGET_HEIGHT, shifting the image by a quarter and the content and bar bottom by half, and
 * passes any leftover dy to the default behavior. When the gesture stops, recovery brings
 * everything back over 200 ms.
 */
package com.valrevio.kdtk.main.widget.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.valrevio.kdtk._backbone.util.UiUtils;

/**
 * 限制最大平移距离
 */
public class AppBarLayoutTransilationViewBehavior extends AppBarLayout.Behavior {
    private static final String TAG = "TransilationView";
    private static final String IMAGE_TAG = "overScroll";    // 图片
    private static final String CONTENT_TAG = "translateContent";    // 平移内容控件
    private View mTargetImage;
    private int mParentHeight;
    private View mTargetContent;            // 需要平移内容的控件
    private float mTotalDy;
    private boolean isAnimate;    // 是否执行动画
    private boolean mNestedScrolled;
    private int mTargetViewHeight;
    private int mLastBottom;
    /**
     * Static, so each XML-inflated instance overwrites it for all instances with 250 dp in pixels;
     * the 500 default holds only until such a constructor runs.
     */
    private static float TARGET_HEIGHT = 500f;   // 最大平移距离

    public AppBarLayoutTransilationViewBehavior() {
    }

    public AppBarLayoutTransilationViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TARGET_HEIGHT = UiUtils.dp2px(context, 250f);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean superAction = super.onLayoutChild(parent, abl, layoutDirection);

        // initial gene
        if (mTargetImage == null) {
            // The tagged views are searched on each layout until found; initial runs once, on the
            // first layout where the image exists, so the heights it records come from that pass.
            mTargetImage = parent.findViewWithTag(IMAGE_TAG);
            if (mTargetImage != null) {
                initial(abl);
            }
        }

        if (mTargetContent == null) {
            mTargetContent = parent.findViewWithTag(CONTENT_TAG);
        }

        return superAction;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Each gesture starts unmarked; if no pre-scroll arrives, onStopNestedScroll skips both
        // the return animation and super.
        isAnimate = true;
        mNestedScrolled = false;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        // Returns false without calling super, so no fling is consumed here and the scrolling
        // child keeps the whole fling.
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        // Stretch path: pulling down (dy < 0) while the bar's bottom is at or past its laid-out
        // height, or pushing up (dy > 0) while it is still stretched; otherwise the default
        // collapse logic runs.
        if (mTargetImage != null
                && ((dy < 0 && abl.getBottom() >= mParentHeight) || (dy > 0 && abl.getBottom() > mParentHeight))) {
            float leftDy = translate(abl, target, dy);
            Log.i(TAG, "leftDy:===========" + leftDy);
            if (leftDy > 0) {
                // The stretch part is marked consumed on top of what super takes of the rest. For
                // example, with mTotalDy 30 and dy 50, leftDy is 20 and the stretch part is 30. When
                // leftDy is 0 the stretch takes all of dy and super is skipped.
                super.onNestedPreScroll(coordinatorLayout, abl, target, dx, (int) leftDy, consumed, type);
            }
            consumed[1] += dy - ((int) leftDy);
        } else {
            Log.i(TAG, "super.onNestedPreScroll");
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        }
        mNestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        Log.i(TAG, "type----:" + type);
        if (mNestedScrolled) {
            recovery(abl);
            super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        }
    }

    private void initial(AppBarLayout abl) {
        abl.setClipChildren(false);
        mParentHeight = abl.getHeight();
        mTargetViewHeight = mTargetImage.getHeight();
    }

    /**
     * 平移view
     */
    private float translate(AppBarLayout abl, View target, int dy) {
        // mTotalDy is the pull so far, positive downward. With mTotalDy 0, dy -40 gives 40: the
        // image moves 10, bar bottom and content move 20, nothing is left over; a following dy of
        // 60 gives -20, so all resets and leftDy = 60 - 40 = 20 goes on to super.
        float tempTotalDy = mTotalDy - dy;  // 用于记录可以平移的距离
        float leftDy = 0;   // 实际将要消耗的距离
        if (tempTotalDy >= 0) {
            // The pull is capped at TARGET_HEIGHT, so the bar grows by at most half of it.
            tempTotalDy = Math.min(tempTotalDy, TARGET_HEIGHT);
            Log.i(TAG, "dy------:" + dy + "tempTotalDy:" + tempTotalDy);
            ViewCompat.setTranslationY(mTargetImage, tempTotalDy / 4);
            // The cast binds before the division, so 41 px of pull stretches the bottom by 20.
            mLastBottom = mParentHeight + ((int) tempTotalDy / 2);  // 相当于本控件的bottom
            ViewCompat.setTranslationY(mTargetContent, mLastBottom - mParentHeight);
            abl.setBottom(mLastBottom);
            // Holding the scrolling child at the top keeps its content still while the bar
            // stretches.
            target.setScrollY(0);
        } else {
            ViewCompat.setTranslationY(mTargetImage, 0);
            mLastBottom = mParentHeight;
            ViewCompat.setTranslationY(mTargetContent, 0);
            abl.setBottom(mLastBottom);
            target.setScrollY(0);
            leftDy = dy - mTotalDy;
            tempTotalDy = 0;
        }
        mTotalDy = tempTotalDy;
        return leftDy;
    }

    /**
     * 回复为初始状态
     */
    private void recovery(final AppBarLayout abl) {
        Log.i(TAG, "recovery");
        // Nothing to undo when the bar is not stretched.
        if (mTotalDy > 0) {
            if (isAnimate) {
                // The image returns from a quarter of the pull, matching translate, while content
                // offset and bar bottom shrink linearly with the animated fraction from their last
                // stretch to the laid-out height.
                ValueAnimator anim = ValueAnimator.ofFloat(mTotalDy / 4, 0).setDuration(200);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        ViewCompat.setTranslationY(mTargetImage, value);
                        float v = animation.getAnimatedFraction();
                        Log.i(TAG, "mTargetContent---translate:" + TARGET_HEIGHT / 2 + "AnimatedFraction:" + v);
                        ViewCompat.setTranslationY(mTargetContent, mLastBottom - mParentHeight - (mLastBottom - mParentHeight) * animation.getAnimatedFraction());
                        int bottom = (int) (mLastBottom - (mLastBottom - mParentHeight) * animation.getAnimatedFraction());
                        Log.i(TAG, "value----:" + value + "bottom----:" + bottom);
                        abl.setBottom(bottom);
                    }
                });
                anim.start();
            } else {
                ViewCompat.setTranslationY(mTargetImage, 0);
                ViewCompat.setTranslationY(mTargetContent, 0);
                abl.setBottom(mParentHeight);
            }
            // Reset right away, not at animation end, so a gesture that begins mid-animation
            // counts its pull from zero.
            mTotalDy = 0;
        }
    }
}
