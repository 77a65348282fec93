/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity), not served: an item
 * that tells BaseMultiItemQuickAdapter which view type (and so which layout) it uses. */
package com.chad.library.adapter.base.entity;

/**
 * A list item with its own view type.
 */
public interface MultiItemEntity {

    int getItemType();
}
