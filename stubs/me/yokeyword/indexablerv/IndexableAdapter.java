/* Stand-in for IndexableRecyclerView 1.3 (me.yokeyword.indexablerv), not served: IndexableAdapter,
 * the data and view-holder source of an IndexableLayout. */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Subclasses create and bind the holders of group titles and of items; the IndexableLayout it is
 * set on does the grouping by first letter (pinyin for Chinese), sorting and the index bar.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {
    private List<T> mDatas;
    private IndexCallback<T> mCallback;
    private OnItemContentClickListener<T> mContentClickListener;
    private OnItemTitleClickListener mTitleClickListener;
    private IndexableLayout mLayout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /** Sets the items; callback gets the grouped rows once they are built. */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        mDatas = datas;
        mCallback = callback;
        if (mLayout != null) {
            mLayout.onDatasChanged();
        }
    }

    public List<T> getItems() {
        return mDatas;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        mTitleClickListener = listener;
    }

    void attach(IndexableLayout layout) {
        mLayout = layout;
    }

    IndexCallback<T> getIndexCallback() {
        return mCallback;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }

    OnItemTitleClickListener getOnItemTitleClickListener() {
        return mTitleClickListener;
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition position in the list given to setDatas
         * @param currentPosition  position in the shown list (titles included)
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }
}
