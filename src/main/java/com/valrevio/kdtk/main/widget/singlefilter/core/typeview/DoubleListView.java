/*
 * Shows two equal-width ListViews side by side. A left click asks the left listener for the
 * right-hand items, and a right click reports the browsed left item together with the clicked
 * right item. Three positions carry over between clicks: the left row being browsed, and the left
 * and right rows of the last right click, so that coming back to that left row re-checks its right
 * row. Clicks are ignored until both adapters are set.
 */
package com.valrevio.kdtk.main.widget.singlefilter.core.typeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valrevio.kdtk.main.widget.singlefilter.core.adapter.BaseBaseAdapter;
import com.valrevio.kdtk.main.widget.singlefilter.core.adapter.SimpleTextAdapter;

import java.util.List;

/**
 *  二级级联列表：a left row picks the right list, a right click confirms the pick. Both adapters
 *  must be set before setLeftList / setRightList.
 */
public class DoubleListView<LEFTD, RIGHTD> extends LinearLayout implements AdapterView.OnItemClickListener {

    private final ListView lv_left;
    private final ListView lv_right;

    private BaseBaseAdapter<LEFTD> mLeftAdapter;
    private BaseBaseAdapter<RIGHTD> mRightAdapter;

    private OnLeftItemClickListener<LEFTD, RIGHTD> mOnLeftItemClickListener;
    private OnRightItemClickListener<LEFTD, RIGHTD> mOnRightItemClickListener;

    /**
     * Left row whose right list is shown.
     */
    private int mLeftLastPosition;
    /**
     * Left and right rows of the last confirmed pick; the right check comes back when that left
     * row is shown again.
     */
    private int mLeftLastCheckedPosition = -1;
    /**
     * Both stay -1 until a right row is clicked or a position is passed to setLeftList or
     * setRightList.
     */
    private int mRightLastChecked = -1;

    public DoubleListView(Context context) {
        this(context, null);
    }

    public DoubleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        lv_left = new ListView(context);
        lv_right = new ListView(context);
        // Width 0 with weight 1 on both children gives each list half the width.
        addView(lv_left, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(lv_right, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        lv_left.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_right.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_left.setOnItemClickListener(this);
        lv_right.setOnItemClickListener(this);
    }

    public DoubleListView<LEFTD, RIGHTD> leftAdapter(SimpleTextAdapter<LEFTD> leftAdapter) {
        this.mLeftAdapter = leftAdapter;
        lv_left.setAdapter(leftAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> rightAdapter(SimpleTextAdapter<RIGHTD> rightAdapter) {
        this.mRightAdapter = rightAdapter;
        lv_right.setAdapter(rightAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> onLeftItemClickListener(OnLeftItemClickListener<LEFTD, RIGHTD> onLeftItemClickListener) {
        this.mOnLeftItemClickListener = onLeftItemClickListener;
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> onRightItemClickListener(OnRightItemClickListener<LEFTD, RIGHTD> onRightItemClickListener) {
        this.mOnRightItemClickListener = onRightItemClickListener;
        return this;
    }

    /**
     * checkedPosition -1 means no preselection.
     */
    public void setLeftList(List<LEFTD> list, int checkedPosition) {
        mLeftAdapter.setList(list);
        // With -1 the earlier browsed and confirmed positions are kept, and mLeftLastPosition
        // stays at its default of 0 if nothing set it.
        if (checkedPosition != -1) {
            mLeftLastPosition = checkedPosition;
            mLeftLastCheckedPosition = checkedPosition;
            lv_left.setItemChecked(checkedPosition, true);
        }
    }

    public void setRightList(List<RIGHTD> list, int checkedPosition) {
        mRightAdapter.setList(list);
        // The old check is cleared first, otherwise it would stay at the same index in the new
        // list.
        lv_right.clearChoices();
        if (checkedPosition != -1) {
            // Only the right position is recorded here; a later left click restores it only if
            // that left row equals mLeftLastCheckedPosition.
            mRightLastChecked = checkedPosition;
            lv_right.setItemChecked(checkedPosition, true);
        }
    }

    public ListView getLeftListView() {
        return lv_left;
    }

    public ListView getRightListView() {
        return lv_right;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mLeftAdapter == null || mRightAdapter == null) {
            return;
        }
        if (parent == lv_left) {
            mLeftLastPosition = position;
            // A null list from the listener, or no listener, keeps the current right list.
            List<RIGHTD> rights = mOnLeftItemClickListener != null
                    ? mOnLeftItemClickListener.provideRightList(mLeftAdapter.getItem(position), position) : null;
            if (rights != null) {
                mRightAdapter.setList(rights);
                lv_right.clearChoices();
                // Example: after a pick of left 2 and right 5, clicking left 0 shows row 0's list
                // with nothing checked, and clicking left 2 again re-checks right row 5.
                if (position == mLeftLastCheckedPosition && mRightLastChecked != -1) {
                    lv_right.setItemChecked(mRightLastChecked, true);
                }
            }
        } else {
            // The pick is tied to the left row browsed at click time, which is 0 when no left row
            // was clicked or preselected.
            mLeftLastCheckedPosition = mLeftLastPosition;
            mRightLastChecked = position;
            if (mOnRightItemClickListener != null) {
                mOnRightItemClickListener.onRightItemClick(mLeftAdapter.getItem(mLeftLastPosition), mRightAdapter.getItem(position));
            }
        }
    }

    /**
     * 左侧的item被点击后的回调，返回右侧的数据
     */
    public interface OnLeftItemClickListener<LEFTD, RIGHTD> {
        /**
         * Called on each left click with the clicked item and its row. Returning null leaves the
         * right list and its checks unchanged.
         */
        List<RIGHTD> provideRightList(LEFTD leftItem, int position);
    }

    /**
     * 右侧的item被点击后的回调
     */
    public interface OnRightItemClickListener<LEFTD, RIGHTD> {
        void onRightItemClick(LEFTD leftItem, RIGHTD rightItem);
    }
}
