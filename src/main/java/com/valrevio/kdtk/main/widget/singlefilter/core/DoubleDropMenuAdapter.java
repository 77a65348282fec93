/*
 * Builds a drop-down filter menu whose first tab is a two-column list, with institution filters on
 * the left and their qualification subjects on the right. The host must obtain the tab view
 * through getView(0) before calling setData. setData fills both columns, preselects the first item
 * of each and reports that pair at once. After that, clicking a left item that has no subjects, or
 * clicking any right item, reports the chosen pair through onFilterDone to the listener given at
 * construction.
 */
package com.valrevio.kdtk.main.widget.singlefilter.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.util.CommonUtil;
import com.baiiu.filter.util.UIUtil;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.module.model.InstitutionFilter;
import com.valrevio.kdtk.main.widget.singlefilter.core.adapter.MenuAdapter;
import com.valrevio.kdtk.main.widget.singlefilter.core.adapter.SimpleTextAdapter;
import com.valrevio.kdtk.main.widget.singlefilter.core.interfaces.OnDoubleFilterDoneListener;
import com.valrevio.kdtk.main.widget.singlefilter.core.typeview.DoubleListView;
import com.valrevio.kdtk.main.widget.singlefilter.core.view.FilterCheckedTextView;

import java.util.List;

public class DoubleDropMenuAdapter implements MenuAdapter {


    /**
     * Index preselected in the left column by setData, which is the first institution filter.
     */
    public static final int LEFT_DEFAULT_CHECK = 0;
    public static final int RIGHT_DEFAULT_CHECK = 0;

    private final Context mContext;
    private String[] titles;
    private OnDoubleFilterDoneListener onFilterDoneListener;

    /**
     * Created by createDoubleListView and null until getView(0) has run, so setData depends on
     * that call having happened first.
     */
    private DoubleListView<InstitutionFilter, InstitutionFilter.QualificationSubjectsBean> comTypeDoubleListView;

    public DoubleDropMenuAdapter(Context context, String[] titles, OnDoubleFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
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
        // Positions other than 0 return whatever child already sits at that index in the
        // container. Position 0 ignores that child and builds a fresh list view on every call.
        View view = parentContainer.getChildAt(position);

        switch (position) {
            case 0:
                view = createDoubleListView();
                break;
            default:
                break;
        }

        return view;
    }


    private View createDoubleListView() {

        // Both adapters start with a null list, and the rows only appear once setData calls
        // setLeftList and setRightList.
        comTypeDoubleListView = new DoubleListView<InstitutionFilter, InstitutionFilter.QualificationSubjectsBean>(mContext)
                .leftAdapter(new SimpleTextAdapter<InstitutionFilter>(null, mContext) {
                    @Override
                    public String provideText(InstitutionFilter section) {
                        return section.getName();
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {

                    }
                })
                .rightAdapter(new SimpleTextAdapter<InstitutionFilter.QualificationSubjectsBean>(null, mContext) {
                    @Override
                    public String provideText(InstitutionFilter.QualificationSubjectsBean subject) {
                        return subject.getName();
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setBackgroundResource(android.R.color.white);
                    }
                })
                .onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<InstitutionFilter, InstitutionFilter.QualificationSubjectsBean>() {
                    @Override
                    public List<InstitutionFilter.QualificationSubjectsBean> provideRightList(InstitutionFilter item, int position) {
                        List<InstitutionFilter.QualificationSubjectsBean> child = item.getQualificationSubjects();
                        if (CommonUtil.isEmpty(child)) {
                            onFilterDone(item, null);
                        }
                        return child;
                    }
                })
                .onRightItemClickListener(new DoubleListView.OnRightItemClickListener<InstitutionFilter, InstitutionFilter.QualificationSubjectsBean>() {
                    @Override
                    public void onRightItemClick(InstitutionFilter leftItem, InstitutionFilter.QualificationSubjectsBean rightItem) {
                        onFilterDone(leftItem, rightItem);
                    }
                });

        return comTypeDoubleListView;
    }




    /**
     * Preconditions: list must be non-empty, and its first element must have a non-empty subject
     * list, because get(0) is applied to both. For example, with areas [A, B] where A has subjects
     * [s1, s2], A and s1 get selected and onFilterDone(A, s1) fires.
     */
    public void setData(List<InstitutionFilter> list) {
        comTypeDoubleListView.setLeftList(list, LEFT_DEFAULT_CHECK);
        comTypeDoubleListView.setRightList(list.get(0).getQualificationSubjects(), RIGHT_DEFAULT_CHECK);
        comTypeDoubleListView.getLeftListView().setBackgroundColor(mContext.getResources().getColor(R.color.b_c_fafafa));
        onFilterDone(list.get(0), list.get(0).getQualificationSubjects().get(0));
    }

    /**
     * 过滤器完成的回调
     * @param item 一级菜单选择的项
     * @param qualificationSubjectsBean 二级菜单选择的项
     */
    private void onFilterDone(InstitutionFilter item, InstitutionFilter.QualificationSubjectsBean qualificationSubjectsBean) {
        // Without a listener, selections are silently dropped. The constant 1 is always passed as
        // the first argument alongside the two chosen items.
        if (onFilterDoneListener != null) {
            onFilterDoneListener.onFilterDone(1, item, qualificationSubjectsBean);

        }
    }


}
