/*
 * Drives three single-choice ListViews as a cascade. Clicking a left row asks
 * OnLeftItemClickListener for the middle list. Choosing a middle row, by click or automatically,
 * asks OnMiddleItemClickListener for the right list. Clicking a right row stores all three
 * positions as the confirmed choice and reports the three items. The adapters must be set through
 * the fluent adapter methods before any list is pushed in, because the set and update methods
 * dereference them. updateMiddle and updateRight let a FilterObserverable push lists in. Returning
 * to the confirmed left row reopens the middle column on middleDefaultCheck instead of row 0.
 */
package com.valrevio.kdtk.main.widget.singlefilter.core.typeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baiiu.filter.util.CommonUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.widget.singlefilter.core.adapter.BaseBaseAdapter;
import com.valrevio.kdtk.main.widget.singlefilter.core.adapter.SimpleTextAdapter;
import com.valrevio.kdtk.main.widget.singlefilter.core.interfaces.FilterObserver;

import java.util.ArrayList;
import java.util.List;

/**
 *  三级级联列表
 */
public class TribleListView<LEFTD, MIDDLE, RIGHTD> extends LinearLayout implements AdapterView.OnItemClickListener, FilterObserver<MIDDLE, RIGHTD> {
    private static final String TAG = "TribleListView";

    /**
     * Found by id in the inflated trible_filter_list layout. Each list is single-choice, and
     * onItemClick tells them apart by comparing parent with these references.
     */
    private ListView lv_left;
    private ListView lv_middle;
    private ListView lv_right;

    /**
     * The left, middle and right listeners are null-checked in onItemClick. updateMiddle needs the
     * middle listener set whenever it receives a non-empty list.
     */
    private OnInitDataListener<LEFTD, MIDDLE, RIGHTD> mOnInitDataListener;
    private OnLeftItemClickListener<LEFTD, MIDDLE, RIGHTD> mOnLeftItemClickListener;
    private OnMiddleItemClickListener<LEFTD, MIDDLE, RIGHTD> mOnMiddleItemClickListener;
    private OnRightItemClickListener<LEFTD, MIDDLE, RIGHTD> mOnRightItemClickListener;

    /**
     * The fluent setters only ever assign SimpleTextAdapter instances. onItemClick returns early
     * until the left and right adapters exist, but its left and middle branches also read the
     * middle adapter.
     */
    private BaseBaseAdapter<LEFTD> mLeftAdapter;
    private BaseBaseAdapter<MIDDLE> mMiddleAdapter;
    private BaseBaseAdapter<RIGHTD> mRightAdapter;

    /**
     * Left row currently selected, by setLeftList or a left click. Every middle and right callback
     * takes its left item at this position.
     */
    private int mLeftLastPosition;//记录数据不同时默认选中的左侧item

    /**
     * Middle row currently selected, by setMiddleList, a middle click, or the automatic pick in
     * updateMiddle and the left-click branch.
     */
    private int mMiddleLastPosition;
    /**
     * Right row of the last confirmed choice, or the last setRightList default. It is unchecked
     * whenever the right list is replaced, so a row checked in the old list is not shown checked
     * in the new one.
     */
    private int mRightLastChecked;//上次选择最右侧的项

    /**
     * Stays true until an updateRight call finds an init listener set. Calls made while no
     * listener is set leave it true, so the initial report still happens later.
     */
    private boolean isInitial = true;//是否初始化数据

    /**
     * Left row of the confirmed choice, or -1 after an empty middle list arrives. It is compared
     * with the left position to choose between middleDefaultCheck and row 0.
     */
    private int mLeftLastCheckedPosition;//上次存储默认选中的左侧item
    /**
     * Middle row of the confirmed choice, reset to -1 when an empty right list arrives.
     */
    private int mMiddleLastCheckedPosition;//上次存储默认选中的中间item

    /**
     * Position passed to the last setLeftList call, stored even when it is -1.
     */
    public int leftDefaultCheck;//左侧默认选中的项

    /**
     * Position passed to the last setMiddleList call. It becomes the middle selection whenever the
     * middle list is rebuilt for the confirmed left row.
     */
    public int middleDefaultCheck;//中间默认选中的项

    /**
     * Position passed to the last setRightList call. The initial updateRight report uses the right
     * item at this position and checks that row.
     */
    public int rightDefaultCheck;//右侧默认选中的项


    public TribleListView(Context context) {
        this(context, null);
    }

    public TribleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TribleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from the two- and three-argument constructors; the one-argument constructor delegates
     * with null attributes. Inflating with this as root attaches the lists as children, so
     * findViewById can locate them right after.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);

        inflate(context, R.layout.trible_filter_list, this);

        lv_left = (ListView) findViewById(R.id.lv_left);
        lv_middle = (ListView) findViewById(R.id.lv_middle);
        lv_right = (ListView) findViewById(R.id.lv_right);

        // Single choice lets setItemChecked keep exactly one highlighted row per list, which the
        // cascade relies on to show the current path.
        lv_left.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_middle.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_right.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        lv_left.setOnItemClickListener(this);
        lv_middle.setOnItemClickListener(this);
        lv_right.setOnItemClickListener(this);

    }

    /**
     * Each setter stores the adapter for later data updates, attaches it to its ListView and
     * returns this for chaining.
     */
    public TribleListView<LEFTD, MIDDLE, RIGHTD> leftAdapter(SimpleTextAdapter<LEFTD> leftAdapter) {
        this.mLeftAdapter = leftAdapter;
        lv_left.setAdapter(leftAdapter);
        return this;
    }

    public TribleListView<LEFTD, MIDDLE, RIGHTD> middleAdapter(SimpleTextAdapter<MIDDLE> baseBaseAdapter) {
        this.mMiddleAdapter = baseBaseAdapter;
        lv_middle.setAdapter(mMiddleAdapter);
        return this;
    }

    public TribleListView<LEFTD, MIDDLE, RIGHTD> rightAdapter(SimpleTextAdapter<RIGHTD> adapter) {
        this.mRightAdapter = adapter;
        lv_right.setAdapter(adapter);
        return this;
    }

    /**
     * Replaces the left data. A checkedPosition of -1 means no default and leaves the positions
     * and check state unchanged. Example: setLeftList(areas, 2) checks row 2 and makes it both the
     * current and confirmed left row. A later updateMiddle(list, 2) then restores
     * middleDefaultCheck.
     */
    public void setLeftList(List<LEFTD> datas, int checkedPosition) {
        mLeftAdapter.setList(datas);
        //默认设置选中的项
        leftDefaultCheck = checkedPosition;
        if (checkedPosition != -1) {
            //设置下次拿数据时默认选中的数据位置
            mLeftLastCheckedPosition = checkedPosition;
            mLeftLastPosition = checkedPosition;
            lv_left.setItemChecked(checkedPosition, true);
        }
    }

    /**
     * Same rule for the middle column. A non-negative default also becomes the confirmed and
     * current middle row.
     */
    public void setMiddleList(List<MIDDLE> middles, int checkedPosition) {
        mMiddleAdapter.setList(middles);
        //默认设置选中的项
        middleDefaultCheck = checkedPosition;
        if (checkedPosition != -1) {
            //设置下次拿数据时默认选中的数据位置
            mMiddleLastCheckedPosition = checkedPosition;
            mMiddleLastPosition = checkedPosition;
            lv_middle.setItemChecked(checkedPosition, true);
        }
    }

    /**
     * Same rule for the right column. The default becomes mRightLastChecked, so it is unchecked
     * the next time the right list is replaced.
     */
    public void setRightList(List<RIGHTD> rights, int checkedPosition) {
        mRightAdapter.setList(rights);
        //默认设置选中的项
        rightDefaultCheck = checkedPosition;
        if (checkedPosition != -1) {
            //设置下次拿数据时默认选中的数据位置
            mRightLastChecked = checkedPosition;
            lv_right.setItemChecked(checkedPosition, true);
        }
    }


    /**
     * Observer entry for a middle list that belongs to left row leftPosition. When leftPosition is
     * the confirmed left row, it checks middleDefaultCheck; otherwise it checks row 0. It then
     * asks the middle listener for the matching right list and installs it. The left item for that
     * call is read at mLeftLastPosition, not at leftPosition. Example: confirmed left 1 and
     * middleDefaultCheck 3 give middle 3 for updateMiddle(list, 1) and middle 0 for
     * updateMiddle(list, 0).
     */
    @Override
    public void updateMiddle(List<MIDDLE> middleds, int leftPosition) {
        mMiddleAdapter.setList(middleds);

        //数据发生变化时不是之前默认设置的选中项，所以清空选中标志
        if (CommonUtil.isEmpty(middleds)) {
            // Dropping the confirmed left row here means the next non-empty list for that row
            // starts at middle 0 instead of the stored default.
            mLeftLastCheckedPosition = -1;
        }

        // Counts through the adapter after setList, so the branch follows what the list will
        // actually show.
        if (mMiddleAdapter.getCount() != 0) {

            if (mLeftLastCheckedPosition == leftPosition) {
                // The middle column reopens on middleDefaultCheck for the confirmed left row.
                MIDDLE middleItem = mMiddleAdapter.getItem(middleDefaultCheck);
                lv_middle.setItemChecked(middleDefaultCheck, true);//默认选中第中间一项
                mMiddleLastPosition = middleDefaultCheck;

                List<RIGHTD> rightds = mOnMiddleItemClickListener.onMiddleItemClick(mLeftAdapter.getItem(mLeftLastPosition),
                        middleItem, mLeftLastPosition, middleDefaultCheck);
                // A null right list leaves the right column as it was.
                if (rightds != null) {
                    //通知右侧数据发生变化
                    mRightAdapter.setList(rightds);
                    // Clears the check from the previously confirmed right row, because the right
                    // list now holds different data.
                    lv_right.setItemChecked(mRightLastChecked, false);
                }
            } else {
                MIDDLE middleItem = mMiddleAdapter.getItem(0);
                lv_middle.setItemChecked(0, true);//默认选中第中间一项
                mMiddleLastPosition = 0;

                List<RIGHTD> rightds = mOnMiddleItemClickListener.onMiddleItemClick(mLeftAdapter.getItem(mLeftLastPosition),
                        middleItem, mLeftLastPosition, 0);
                if (rightds != null) {
                    //通知右侧数据发生变化
                    mRightAdapter.setList(rightds);
                    lv_right.setItemChecked(mRightLastChecked, false);
                }
            }
        }else {
            //通知右侧数据发生变化
            mRightAdapter.setList(new ArrayList<RIGHTD>());
        }
    }

    /**
     * Observer entry for a new right list. It installs the list and unchecks the previously
     * confirmed right row. The first call that finds an init listener reports the current left and
     * middle items together with the right item at rightDefaultCheck.
     */
    @Override
    public void updateRight(List<RIGHTD> rights, int rightPosition) {
        mRightAdapter.setList(rights);
        lv_right.setItemChecked(mRightLastChecked, false);

        //数据发生变化时不是之前默认设置的选中项，所以清空选中标志
        if (CommonUtil.isEmpty(rights)) {
            // An empty right list means no confirmed middle row can still apply.
            mMiddleLastCheckedPosition = -1;
        }

        if (isInitial) {
            if (mOnInitDataListener != null) {
                mOnInitDataListener.onInitData(mLeftAdapter.getItem(mLeftLastPosition), mMiddleAdapter.getItem(mMiddleLastPosition), mRightAdapter.getItem(rightDefaultCheck));

                // Checked after the callback, so only the initial default right row ends up
                // highlighted.
                lv_right.setItemChecked(rightDefaultCheck, true);
                isInitial = false;
            }
        }
    }


    /**
     * Each listener setter replaces the previous listener and returns this for chaining.
     */
    public TribleListView<LEFTD, MIDDLE, RIGHTD> onLeftItemClickListener(OnLeftItemClickListener<LEFTD, MIDDLE, RIGHTD> onLeftItemClickListener) {
        this.mOnLeftItemClickListener = onLeftItemClickListener;
        return this;
    }

    public TribleListView<LEFTD, MIDDLE, RIGHTD> onMiddleItemClickListener(OnMiddleItemClickListener<LEFTD, MIDDLE, RIGHTD> onMiddleItemClickListener) {
        this.mOnMiddleItemClickListener = onMiddleItemClickListener;
        return this;
    }

    public TribleListView<LEFTD, MIDDLE, RIGHTD> onRightItemClickListener(OnRightItemClickListener<LEFTD, MIDDLE, RIGHTD> onRightItemClickListener) {
        this.mOnRightItemClickListener = onRightItemClickListener;
        return this;
    }

    public TribleListView<LEFTD, MIDDLE, RIGHTD> onInitDataListener(OnInitDataListener<LEFTD, MIDDLE, RIGHTD> onInitDataListener) {
        this.mOnInitDataListener = onInitDataListener;
        return this;
    }


    /**
     * Exposes the inner lists. Replacing their item click listener would bypass the cascade in
     * onItemClick.
     */
    public ListView getLeftListView() {
        return lv_left;
    }


    public ListView getMiddleListView() {
        return lv_middle;
    }


    public ListView getRightListView() {
        return lv_right;
    }


    /**
     * One handler for all three lists. A left click refreshes the middle column and auto-selects a
     * middle row. A middle click refreshes the right column. A right click commits the choice.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click goes to VdsAgent before the adapter guard, so it is passed on even when the
        // method returns early.
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (mLeftAdapter == null || mRightAdapter == null) {
            return;
        }

        if (parent == lv_left) {
            // Stored before provideMiddleList, so the automatic middle callback below reads the
            // new left item.
            this.mLeftLastPosition = position;

            // With no left listener, or a null list from it, the middle and right columns stay
            // unchanged. An empty list instead clears the right column.
            final List<MIDDLE> middleds = mOnLeftItemClickListener != null ? mOnLeftItemClickListener.provideMiddleList(mLeftAdapter.getItem(position), position) : null;

            if (middleds != null) {
                //更新中间部分数据，并更新右侧数据
                mMiddleAdapter.setList(middleds);

                //数据发生变化时不是之前默认设置的选中项，所以清空选中标志
                if (CommonUtil.isEmpty(middleds)) {
                    mLeftLastCheckedPosition = -1;
                }

                if (mMiddleAdapter.getCount() != 0) {
                   // Same selection rule as updateMiddle, except that the middle listener is
                   // null-checked here.
                   if (mLeftLastCheckedPosition == position) {

                        // The confirmed left row reopens the middle column on its default row and
                        // fetches the matching right list; other rows start at the first row.
                        MIDDLE middleItem = mMiddleAdapter.getItem(middleDefaultCheck);
                        lv_middle.setItemChecked(middleDefaultCheck, true);//默认选中第中间一项
                        mMiddleLastPosition = middleDefaultCheck;

                        if (mOnMiddleItemClickListener != null) {
                            List<RIGHTD> rightds = mOnMiddleItemClickListener.onMiddleItemClick(mLeftAdapter.getItem(mLeftLastPosition),
                                    middleItem, mLeftLastPosition, middleDefaultCheck);
                            if (rightds != null) {
                                //通知右侧数据发生变化
                                mRightAdapter.setList(rightds);
                                lv_right.setItemChecked(mRightLastChecked, false);
                            }
                        }
                    } else {
                        // Any other left row starts at the first middle row.
                        MIDDLE middleItem = mMiddleAdapter.getItem(0);
                        lv_middle.setItemChecked(0, true);//默认选中第中间一项
                        mMiddleLastPosition = 0;

                        if (mOnMiddleItemClickListener != null) {
                            List<RIGHTD> rightds = mOnMiddleItemClickListener.onMiddleItemClick(mLeftAdapter.getItem(mLeftLastPosition),
                                    middleItem, mLeftLastPosition, 0);
                            if (rightds != null) {
                                //通知右侧数据发生变化
                                mRightAdapter.setList(rightds);
                                lv_right.setItemChecked(mRightLastChecked, false);
                            }
                        }
                    }
                }else {
                    //通知右侧数据发生变化
                    mRightAdapter.setList(new ArrayList<RIGHTD>());
                }

            }
        } else if (parent == lv_middle) {
            // Stores the middle row, then fetches its right list with the current left item. A
            // null result leaves the right column unchanged.
            this.mMiddleLastPosition = position;

            final List<RIGHTD> rightds = mOnMiddleItemClickListener != null ? mOnMiddleItemClickListener.onMiddleItemClick(mLeftAdapter.getItem(mLeftLastPosition), mMiddleAdapter.getItem(position), mLeftLastPosition, position) : null;
            if (rightds != null) {
                mRightAdapter.setList(rightds);

                //数据发生变化时不是之前默认设置的选中项，所以清空选中标志
                if (CommonUtil.isEmpty(rightds)) {
                    mMiddleLastCheckedPosition = -1;
                }

                lv_right.setItemChecked(mRightLastChecked, false);
            }
        } else {
            //上次选择的项存储变量
            mLeftLastCheckedPosition = mLeftLastPosition;
            mMiddleLastCheckedPosition = mMiddleLastPosition;
            // This row is unchecked when the right list is next replaced.
            mRightLastChecked = position;

            if (mOnRightItemClickListener != null) {
                // The middle item is read at mMiddleLastPosition, which may have been
                // auto-selected rather than clicked.
                mOnRightItemClickListener.onRightItemClick(mLeftAdapter.getItem(mLeftLastPosition), mMiddleAdapter.getItem(mMiddleLastPosition), mRightAdapter.getItem(position));
            }

        }
    }


    /**
     * 用于初始化列表时，第一次选中默认项，并获取相应的数据
     */
    public interface OnInitDataListener<LEFTD, MIDDLE, RIGHTD> {
        /**
         * Called by the first updateRight that finds this listener set, with the item at
         * rightDefaultCheck as the right argument.
         */
        void onInitData(LEFTD leftData, MIDDLE middle, RIGHTD right);
    }

    /**
     * 常使用加载下一级别的数据，左侧的item被点击后的回调
     */
    public interface OnLeftItemClickListener<LEFTD, MIDDLE, RIGHTD> {
        /**
         * A null return keeps the middle and right columns unchanged; an empty list clears the
         * right column.
         */
        List<MIDDLE> provideMiddleList(LEFTD leftItem, int leftPosition);
    }

    /**
     * 常使用加载下一级别的数据
     */
    public interface OnMiddleItemClickListener<LEFTD, MIDDLE, RIGHTD> {
        /**
         * Called on middle clicks and whenever a left click or updateMiddle auto-selects a middle
         * row. A null return keeps the right column unchanged.
         */
        List<RIGHTD> onMiddleItemClick(LEFTD parent, MIDDLE middle, int leftPosition, int middlePosition);
    }

    /**
     * 最后一级的item被点击后的回调
     */
    public interface OnRightItemClickListener<LEFTD, MIDDLE, RIGHTD> {
        /**
         * Called on every right click, after the three positions have been stored as the confirmed
         * choice.
         */
        void onRightItemClick(LEFTD parent, MIDDLE middle, RIGHTD right);
    }
}
