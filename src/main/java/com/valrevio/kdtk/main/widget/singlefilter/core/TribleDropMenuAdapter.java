/*
 * Builds a drop-down filter menu whose first tab is a three-column list of recruit areas, then
 * sections, then subjects, with the lower columns loaded on demand. When a tapped area or section
 * has no child list yet, the adapter asks the request listeners for it by id and position. The
 * caller is expected to push the result back through notifyMiddleDataChanged or
 * notifyRightDataChanged. Those methods forward the data to every registered FilterObserver,
 * including each list view this adapter creates. getView(0) must run before setData, and both
 * request listeners should be set first, since setData calls them without a null check.
 */
package com.valrevio.kdtk.main.widget.singlefilter.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.util.UIUtil;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.module.model.RecruitArea;
import com.valrevio.kdtk.main.module.model.RecruitSection;
import com.valrevio.kdtk.main.module.model.RecruitSubject;
import com.valrevio.kdtk.main.widget.singlefilter.core.adapter.MenuAdapter;
import com.valrevio.kdtk.main.widget.singlefilter.core.adapter.SimpleRelativeAdapter;
import com.valrevio.kdtk.main.widget.singlefilter.core.adapter.SimpleTextAdapter;
import com.valrevio.kdtk.main.widget.singlefilter.core.interfaces.FilterObserver;
import com.valrevio.kdtk.main.widget.singlefilter.core.interfaces.FilterObserverable;
import com.valrevio.kdtk.main.widget.singlefilter.core.interfaces.OnTribleFilterDoneListener;
import com.valrevio.kdtk.main.widget.singlefilter.core.typeview.TribleListView;
import com.valrevio.kdtk.main.widget.singlefilter.core.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the menu adapter and as the subject that relays late-arriving column data to its
 * observers.
 */
public class TribleDropMenuAdapter implements MenuAdapter, FilterObserverable {

    /**
     * All three defaults select index 0, the first row, and setData also passes them as the left
     * and middle positions in its data requests.
     */
    public static final int LEFT_DEFAULT_CHECK = 0;
    public static final int MIDDLE_DEFAULT_CHECK = 0;
    public static final int RIGHT_DEFAULT_CHECK = 0;

    private final Context mContext;
    private String[] titles;
    private OnTribleFilterDoneListener onTribleFilterDoneListener;
    /**
     * Holds the three-column view, despite its name. It stays null until createTribleListView runs
     * through getView(0).
     */
    private TribleListView<RecruitArea, RecruitSection, RecruitSubject> comTypeDoubleListView;

    /**
     * Observers in registration order. Every call to createTribleListView adds its new view here,
     * and earlier views stay registered unless removed.
     */
    private List<FilterObserver> list = new ArrayList<>();

    public TribleDropMenuAdapter(Context context, String[] titles, OnTribleFilterDoneListener onTribleFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onTribleFilterDoneListener = onTribleFilterDoneListener;
    }

    /**
     * Last list passed to setData; package-private and not read elsewhere in this class.
     */
    List<RecruitArea> filterList;
    public MiddleItemDataRequestListener middleItemDataRequestListener;
    public RightItemDataRequestListener rightItemDataRequestListener;

    public void setMiddleItemDataRequestListener(MiddleItemDataRequestListener middleItemDataRequestListener) {
        this.middleItemDataRequestListener = middleItemDataRequestListener;
    }

    public void setRightItemDataRequestListener(RightItemDataRequestListener rightItemDataRequestListener) {
        this.rightItemDataRequestListener = rightItemDataRequestListener;
    }

    /**
     * Called with an area id and that area's left position when the area's sections are still
     * null.
     */
    public interface MiddleItemDataRequestListener {
        public void middleItemRequest(int id, int leftPosition);
    }

    /**
     * Called with a section id plus the current left and middle positions when that section's
     * subjects are still null.
     */
    public interface RightItemDataRequestListener {
        public void rightItemRequest(int id, int leftPosition, int middlePosition);
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Position 3 gets no bottom margin, and every other position gets 140 passed through
        // UIUtil.dp.
        if (position == 3) {
            return 0;
        }
        return UIUtil.dp(mContext, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Positions other than 0 return the container's existing child at that index. Position 0
        // always builds a new view.
        View view = parentContainer.getChildAt(position);

        switch (position) {
            case 0:
                view = createTribleListView();
                break;
            default:
                break;
        }

        return view;
    }


    private View createTribleListView() {

        comTypeDoubleListView = new TribleListView<RecruitArea, RecruitSection, RecruitSubject>(mContext)
                .leftAdapter(new SimpleTextAdapter<RecruitArea>(null, mContext) {
                    @Override
                    public String provideText(RecruitArea filterType) {
                        return filterType.getName();
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {

                    }
                })
                .middleAdapter(new SimpleRelativeAdapter<RecruitSection>(null, mContext) {
                    @Override
                    public String provideText(RecruitSection filterType) {
                        return filterType.getName();
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                            checkedTextView.setBackgroundResource(android.R.color.white);
                    }
                })
                .rightAdapter(new SimpleRelativeAdapter<RecruitSubject>(null, mContext) {
                    @Override
                    public String provideText(RecruitSubject filterType) {
                        return filterType.getName();
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setBackgroundResource(android.R.color.white);
                    }
                })
                .onLeftItemClickListener(new TribleListView.OnLeftItemClickListener<RecruitArea, RecruitSection, RecruitSubject>() {
                    @Override
                    public List<RecruitSection> provideMiddleList(RecruitArea leftFilterType, int position) {
                        List<RecruitSection> recruitSections = leftFilterType.getRecruitSections();
                        if (recruitSections == null && middleItemDataRequestListener != null) {
                            middleItemDataRequestListener.middleItemRequest(leftFilterType.getId(), position);
                        }
                        return recruitSections;
                    }
                })
                .onMiddleItemClickListener(new TribleListView.OnMiddleItemClickListener<RecruitArea, RecruitSection, RecruitSubject>() {
                    @Override
                    public List<RecruitSubject> onMiddleItemClick(RecruitArea leftItem, RecruitSection middleFilterType, int mLeftLastPosition, int middlePosition) {
                        List<RecruitSubject> rightChild = middleFilterType.getRecruitSubject();
                        if (rightChild == null && rightItemDataRequestListener != null) {
                            rightItemDataRequestListener.rightItemRequest(middleFilterType.getId(), mLeftLastPosition, middlePosition);
                        }
                        return rightChild;
                    }
                })
                .onRightItemClickListener(new TribleListView.OnRightItemClickListener<RecruitArea, RecruitSection, RecruitSubject>() {
                    @Override
                    public void onRightItemClick(RecruitArea leftItem, RecruitSection middleItem, RecruitSubject childItem) {
                        onFilterDone(true, leftItem, middleItem, childItem);
                    }
                })
                .onInitDataListener(new TribleListView.OnInitDataListener<RecruitArea, RecruitSection, RecruitSubject>() {
                    @Override
                    public void onInitData(RecruitArea leftItem, RecruitSection middleItem, RecruitSubject childItem) {
                        onFilterDone(false, leftItem, middleItem, childItem);
                    }
                });
        // Registering the view makes later notify calls reach it, which is how on-demand sections
        // and subjects appear.
        registerObserver(comTypeDoubleListView); //注册观察者
        return comTypeDoubleListView;
    }




    /**
     * Trace: if the first area has sections, they are shown with index 0 selected. If that section
     * also has subjects, those are shown too; otherwise subjects are requested with the section id
     * and positions 0, 0. If the first area has no sections, they are requested with its id and
     * position 0. The list must be non-empty, and a non-null section list must be non-empty.
     */
    public void setData(List<RecruitArea> list) {
        filterList = list;
        comTypeDoubleListView.setLeftList(filterList, LEFT_DEFAULT_CHECK);

        if (filterList.get(0).getRecruitSections() != null) {
            comTypeDoubleListView.setMiddleList(filterList.get(0).getRecruitSections(), MIDDLE_DEFAULT_CHECK);
            if (filterList.get(0).getRecruitSections().get(0).getRecruitSubject() != null) {
                comTypeDoubleListView.setRightList(filterList.get(0).getRecruitSections().get(0).getRecruitSubject(), RIGHT_DEFAULT_CHECK);
            } else {
                rightItemDataRequestListener.rightItemRequest(filterList.get(0).getRecruitSections().get(0).getId(), LEFT_DEFAULT_CHECK, MIDDLE_DEFAULT_CHECK);
            }
        } else {
            middleItemDataRequestListener.middleItemRequest(filterList.get(0).getId(), LEFT_DEFAULT_CHECK);
        }

        comTypeDoubleListView.getLeftListView().setBackgroundColor(mContext.getResources().getColor(R.color.b_c_fafafa));
    }

    @Override
    public void registerObserver(FilterObserver o) {
        list.add(o);
    }

    @Override
    public void removeObserver(FilterObserver o) {
        // Removing an observer that is not registered leaves the list unchanged.
        if (!list.isEmpty()) {
            list.remove(o);
        }
    }



    @Override
    public void notifyMiddleDataChanged(List<RecruitSection> sections, int leftPosition) {
        // Delivers the sections to every observer. leftPosition identifies which area they belong
        // to.
        for (int i = 0; i < list.size(); i++) {
            FilterObserver oserver = list.get(i);
            oserver.updateMiddle(sections, leftPosition);
        }
    }

    @Override
    public void notifyRightDataChanged(List<RecruitSubject> subjects, int middlePosition) {
        for (int i = 0; i < list.size(); i++) {
            FilterObserver oserver = list.get(i);
            oserver.updateRight(subjects, middlePosition);
        }
    }

    /**
     * 过滤器完成的回调
     * @param isClose 是否关闭窗口
     */
    private void onFilterDone(boolean isClose, RecruitArea leftItem, RecruitSection middleItem, RecruitSubject childItem) {
        // The constant 1 is always passed after isClose, and nothing happens when no listener was
        // given.
        if (onTribleFilterDoneListener != null) {
            onTribleFilterDoneListener.onFilterDone(isClose, 1, leftItem, middleItem, childItem);

        }
    }
}
