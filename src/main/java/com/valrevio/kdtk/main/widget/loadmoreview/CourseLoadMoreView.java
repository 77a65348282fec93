package com.valrevio.kdtk.main.widget.loadmoreview;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valrevio.kdtk.R;

/**
 * Load-more row of the course list: a spinner with 正在加载..., or 已经到底了 for the fail view, with
 * which the course home ends its list (new content comes by pull-to-refresh).
 */
public class CourseLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_course_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.course_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.course_load_more_fail;
    }
}
