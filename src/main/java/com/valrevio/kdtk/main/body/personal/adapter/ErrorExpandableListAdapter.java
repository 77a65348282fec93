/*
 * Feeds an ExpandableListView with a two-level list of ErrorChildren items. Group rows come from
 * errorChannelsLists, and the rows under group i come from childrenLists.get(i), so the two lists
 * must line up by index. Each row layout is inflated once, its views are cached in a holder stored
 * as the view's tag, and on every call the row's title and "[ n题 ]" mistake count are rebound. A
 * tap on a row's seek text goes to the registered OnCollectShowClickListener with that row's item
 * and a type code: 1 for a group and 2 for a child.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.ErrorChildren;

import java.util.List;

public class ErrorExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<ErrorChildren> errorChannelsLists;

    /**
     * Entry i holds the children of group i in errorChannelsLists; if this list is shorter,
     * getChildrenCount and getChildView throw for the missing groups.
     */
    private List<List<ErrorChildren>> childrenLists;

    /**
     * Optional; while it is null, seek taps are ignored.
     */
    private OnCollectShowClickListener onCollectShowClickListener;

    public void setOnCollectShowClickListener(OnCollectShowClickListener onCollectShowClickListener) {
        this.onCollectShowClickListener = onCollectShowClickListener;
    }

    /**
     * Stores the passed list references as they are, so later edits to those lists appear once the
     * list view is told to refresh.
     */
    public ErrorExpandableListAdapter(Context context,List<ErrorChildren> errorChannelsLists,List<List<ErrorChildren>> childrenLists) {
        this.context = context;
        this.errorChannelsLists = errorChannelsLists;
        this.childrenLists =childrenLists;
    }

    /**
     * 获取组的个数
     */
    @Override
    public int getGroupCount() {
        return errorChannelsLists.size();
    }

    /**
     * 获取指定组中的孩子个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenLists.get(groupPosition).size();
    }

    /**
     * 获取相应的Group
     */
    @Override
    public Object getGroup(int groupPosition) {
        return errorChannelsLists.get(groupPosition);
    }

    /**
     * 获取指定组中的指定子元素数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenLists.get(groupPosition).get(childPosition);
    }

    /**
     * 获取指定组的ID，这个组ID必须是唯一的
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as IDs, and hasStableIds returns false, so the list does not rely on
        // them to track rows across data changes.
        return groupPosition;
    }

    /**
     * 获取子元素的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs restart at 0 in every group, so they identify a child only together with its
        // group position.
        return childPosition;
    }

    /**
     * 组和子元素的ID是否稳定
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 对一级练习项目
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder groupViewHolder = null;
        if (convertView == null) {
            groupViewHolder = new ParentViewHolder();

            // With a null root the inflater ignores the layout params of the XML root, and the
            // ExpandableListView supplies its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_error_parent_layout, null);
            groupViewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
            groupViewHolder.tvTile = (TextView) convertView.findViewById(R.id.tv_title);
            groupViewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            groupViewHolder.tvSeek = (TextView) convertView.findViewById(R.id.tv_seek);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (ParentViewHolder) convertView.getTag();
        }

        // The icon is set on every bind because a recycled row still shows the drawable from the
        // group it last displayed.
        if (isExpanded) {
            groupViewHolder.imgIcon.setBackgroundResource(R.drawable.ic_cuoti_open);


        } else {
            groupViewHolder.imgIcon.setBackgroundResource(R.drawable.ic_cuoti_close);


        }

        groupViewHolder.tvTile.setText(errorChannelsLists.get(groupPosition).getName());
        groupViewHolder.tvNum.setText("[ " + errorChannelsLists.get(groupPosition).getMistakeCount() + "题 ]");
        // Replaces the listener left by the row's previous use; the final groupPosition makes a
        // tap report the group this view was last bound to.
        groupViewHolder.tvSeek.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onCollectShowClickListener != null) {
                    onCollectShowClickListener.onCollectShowClickListener(errorChannelsLists.get(groupPosition), 1);
                }
            }
        });
        return convertView;
    }


    /**
     * 对二级练习项目
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();

            // Same inflate-once-then-reuse pattern as the group rows, using the child layout and
            // ids.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_error_child_layout, null);
            viewHolder.tvTile = (TextView) convertView.findViewById(R.id.tv_title_child);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num_child);
            viewHolder.tvSeek = (TextView) convertView.findViewById(R.id.tv_seek_child);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        viewHolder.tvTile.setText(childrenLists.get(groupPosition).get(childPosition).getName());
        viewHolder.tvNum.setText("[ " + childrenLists.get(groupPosition).get(childPosition).getMistakeCount() + "题 ]");
        // Reports the child item with type 2 so the listener can tell it apart from a group tap,
        // which uses type 1.
        viewHolder.tvSeek.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onCollectShowClickListener != null) {
                    onCollectShowClickListener.onCollectShowClickListener(childrenLists.get(groupPosition).get(childPosition), 2);
                }

            }
        });
        return convertView;
    }

    /**
     * 当前指定组中的ID下的指定位置的子元素是否可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive the list's child-click callbacks.
        return true;
    }

    static class ParentViewHolder {
        ImageView imgIcon;
        TextView tvTile;
        TextView tvNum;
        TextView tvSeek;
    }

    static class ChildViewHolder {
        TextView tvTile;
        TextView tvNum;
        TextView tvSeek;
    }

    /**
     * type is 1 when a group row's seek text is tapped and 2 when a child row's is tapped.
     */
    public interface OnCollectShowClickListener{
        void onCollectShowClickListener(ErrorChildren errorChildren, int type);
    }
}
