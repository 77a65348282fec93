/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity), not served: a row
 * of a BaseSectionQuickAdapter, either a section header or an item. */
package com.chad.library.adapter.base.entity;

/**
 * A section header (isHeader, header text) or an item row carrying {@code t}.
 */
public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
