/*
 * Contract the adapter relies on when binding a session row. It casts each child holder to this
 * type and passes positions, data, the purchase flag, the edge flags and the click listener.
 */
package com.valrevio.kdtk.main.widget.expandable.liveitem.base;

import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.widget.expandable.ExpandableRecyclerAdapter;

/**
 * 类描述：子类型item 直播页面目录item 接口
 */

public interface LiveVideoChildViewHolderInterface {
    void bind(int parentPosition,
              int childPosition,
              CourseChapter.Child course,
              boolean isPurchased,
              boolean isFirst,
              boolean isLast,
              ExpandableRecyclerAdapter.OnItemClickListener onItemClickListener);
}
