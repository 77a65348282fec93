/*
 * Shows a user's addresses in a RecyclerView, with an optional header row that exists only in edit
 * mode and acts as the "new address" entry. Every position-dependent method checks isEditMode:
 * getItemCount adds one row for the header, getItemViewType gives position 0 the header type, and
 * onBindViewHolder subtracts one to reach the address list. Clicks are passed to a single
 * OnItemClickedListener, always with indexes into the address list rather than adapter positions.
 * setEditModeAndNotify changes the mode and tells RecyclerView that the header was added or
 * removed, so the rows stay consistent with these offsets.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.Address;

import java.util.ArrayList;
import java.util.List;

public final class ManageAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0x64;       // 是 HeaderView 的 item
    private static final int VIEW_TYPE_ITEM = 0x65;         // 是普通地址的 item

    /**
     * Address list index i is shown at adapter position i + 1 in edit mode and at position i
     * otherwise.
     */
    private List<Address> items = new ArrayList<>();       // 地址Model的数据源
    /**
     * Starts as true, so the header row is present until setEditModeAndNotify(false) is called.
     */
    private boolean isEditMode = true;                     // 当前页面状态：是否是管理模式
    private OnItemClickedListener itemClickedListener;

    public ManageAddressAdapter() {
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.itemClickedListener = listener;
    }

    /**
     * Keeps the caller's list reference and redraws every row, because the row count and the
     * header offset can both change.
     */
    public void setItemsAndNotify(List<Address> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public boolean getEditMode() {
        return isEditMode;
    }

    public void setEditModeAndNotify(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // The header insert or removal shifts every address row by one. The range change then
        // rebinds all size + 1 positions, so each row shows or hides its edit area and its click
        // handlers capture the new index.
        if (isEditMode) {
            notifyItemInserted(0);              // 插入 header
            notifyItemRangeChanged(0, this.items.size() + 1);
        } else {
            notifyItemRemoved(0);               // 删除 header
            notifyItemRangeChanged(0, this.items.size() + 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.it_ac_manage_address_header, parent, false));
                break;
            case VIEW_TYPE_ITEM:
                holder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.it_ac_manage_address_item, parent, false));
                break;
            default:
                // Only the two types returned by getItemViewType can reach this method, so any
                // other value means the type logic and this switch have diverged.
                throw new IllegalStateException("错误的 ViewType");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // For example, with 3 addresses in edit mode there are 4 rows, and position 2 maps to
            // items.get(1). Outside edit mode, position 2 maps to items.get(2).
            int modelListPosition = position - (isEditMode ? 1 : 0);
            ((ItemViewHolder) holder).bind(items.get(modelListPosition), isEditMode);
            ((ItemViewHolder) holder).bindAction(this.itemClickedListener, modelListPosition);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind();
            ((HeaderViewHolder) holder).bindAction(this.itemClickedListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (isEditMode) {
            viewType = position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
        } else {
            viewType = VIEW_TYPE_ITEM;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // With an empty list in edit mode this is 1, so the header row still appears.
        return isEditMode ? items.size() + 1 : items.size();
    }

    /**
     * 列表 item 的 ViewHolder
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvDefault;
        TextView tvAddress;         // 地址
        CheckBox cbSetDefault;      // “设为默认”的按钮

        LinearLayout llEditArea;    // "修改 删除" 这一栏
        View tvEdit;                // “修改”
        View tvDelete;              // "删除"

        ItemViewHolder(View itemView) {
            super(itemView);
            tvDefault = (TextView) itemView.findViewById(R.id.it_tv_default);
            tvAddress = (TextView) itemView.findViewById(R.id.it_tv_address);
            cbSetDefault = (CheckBox) itemView.findViewById(R.id.it_cb_set_default);
            llEditArea = (LinearLayout) itemView.findViewById(R.id.it_ll_edit);
            tvEdit = itemView.findViewById(R.id.it_tv_edit);
            tvDelete = itemView.findViewById(R.id.it_tv_delete);
        }

        public void bind(Address address, boolean isEditMode) {
            // The "default" label appears only in normal mode and only on the default address. In
            // edit mode the checkbox below shows the default state instead.
            tvDefault.setVisibility(!isEditMode&&address.getDef() ? View.VISIBLE : View.GONE);
            tvAddress.setText(address.getComposedAddress());
            llEditArea.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

            cbSetDefault.setChecked(address.getDef());
        }

        /**
         * The index is captured when the row is bound, so it goes stale if rows move without a
         * rebind. The listener is also read at bind time, so setting a new listener affects only
         * rows bound after that.
         */
        public void bindAction(OnItemClickedListener listener, final int position) {
            // 整个 item 的点击事件
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickedItem(position);
                }
            });

            // 点击“设为默认”的事件
            cbSetDefault.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickedSetDefault(position);
                }
            });

            tvEdit.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickedEdit(position);
                }
            });

            tvDelete.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickedDelete(position);
                }
            });
        }
    }

    /**
     * 列表 head 的 ViewHolder
     */
    static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public void bind() {
        }

        /**
         * Every click on the header reports onClickedNewAddress. The header has no data of its
         * own, so bind() is empty.
         */
        public void bindAction(OnItemClickedListener listener) {
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickedNewAddress();
                }
            });
        }
    }
    /**
     * 定义 item 中子元素可点击的回调
     */
    public interface OnItemClickedListener {
        void onClickedNewAddress();
        void onClickedItem(int position);
        void onClickedSetDefault(int position);
        void onClickedEdit(int position);
        void onClickedDelete(int position);
    }
}
