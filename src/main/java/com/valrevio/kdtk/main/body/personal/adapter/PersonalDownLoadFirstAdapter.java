/*
 * Lists DownloaderWrapper entries in a RecyclerView, each row showing a title, a status label from
 * getStatusStr, and a progress text and progress bar read from the wrapper. Holders are inflated
 * from item_download_firist and receive the adapter itself as their OnRecyclerItemClickListener;
 * rl_checked is registered with ClickableViewHolder for clicks. The list starts empty and is
 * replaced by reference through setDownlandFirstLists, and getItemCount and onBindViewHolder read
 * it directly.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.downloadutil.DownloaderWrapper;
import com.valrevio.kdtk.main.model.DownlandFirst;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 缓存列表
 **/
public class PersonalDownLoadFirstAdapter extends RecyclerView.Adapter<PersonalDownLoadFirstAdapter.ViewHolder> implements OnRecyclerItemClickListener {

    /**
     * Starts as an empty list, so getItemCount returns 0 until a list is set.
     */
    private List<DownloaderWrapper> downlandFirstLists = new ArrayList<>();
    private OnShowItemClickListener onShowItemClickListener;
    private ActionListener actionListener;

    public void setItemClickListener(ActionListener listener) {
        actionListener = listener;
    }

    /**
     * Replaces the list by reference without notifying; the caller must call a notify method for
     * the RecyclerView to rebind.
     */
    public void setDownlandFirstLists(List<DownloaderWrapper> downlandFirstLists) {
        this.downlandFirstLists = downlandFirstLists;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it appear on the next
     * bind.
     */
    public List<DownloaderWrapper> getDownlandFirstLists(){
        return downlandFirstLists;
    }

    public PersonalDownLoadFirstAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the row's layout params resolve against the RecyclerView;
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_firist, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(downlandFirstLists.get(position));
    }

    @Override
    public int getItemCount() {
        return downlandFirstLists.size();
    }

    @Override
    public void onClick(View v, int position) {

    }

    /**
     * A non-static inner class so that bind can call the adapter's getStatusStr.
     */
    final class ViewHolder extends ClickableViewHolder {

        private LinearLayout ll_item;
        private RelativeLayout rl_checked;
        private CheckBox cb_seleted;
        private TextView tv_title, tv_progress;
        private ProgressBar pb_progress;
        private TextView tv_status;

        public ViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            rl_checked = (RelativeLayout) itemView.findViewById(R.id.rl_checked);
            cb_seleted = (CheckBox) itemView.findViewById(R.id.cb_seleted);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_progress = (TextView) itemView.findViewById(R.id.it_tv_progress);
            pb_progress = (ProgressBar) itemView.findViewById(R.id.it_pb_progress);
            tv_status = (TextView) itemView.findViewById(R.id.it_tv_status);
            // The bar runs from 0 to 100, so getDownloadProgressBarValue is read as a percentage
            // and cast to int, which drops any fraction (42.9 shows as 42).
            pb_progress.setMax(100);
            // Makes rl_checked a clickable view through ClickableViewHolder, using the adapter
            // passed to the constructor.
            setOnViewClickListener(rl_checked);
        }

        void bind(DownloaderWrapper wrapper) {
            tv_title.setText(wrapper.getDownloadInfo().getTitle());
            // Concatenating with "" turns the label returned by getStatusStr into a String for
            // setText.
            tv_status.setText("" + getStatusStr(wrapper.getStatus()));
            // 200: downloading
            if (wrapper.getStatus() == 200) {
                tv_progress.setText(wrapper.getDownloadProgressText(itemView.getContext()));
                pb_progress.setProgress((int) wrapper.getDownloadProgressBarValue());
            } else {
                tv_progress.setText(wrapper.getDownloadProgressText(itemView.getContext()));
                pb_progress.setProgress((int) wrapper.getDownloadProgressBarValue());
            }
        }
    }

    /**
     * Maps 100, 200, 300 and 400 to the labels waiting, downloading, paused and completed; any
     * other status returns null.
     */
    private String getStatusStr(int status) {
        String statusStr = null;

        switch (status) {
            case 100:
                statusStr = "等待中";
                break;
            case 200:
                statusStr = "下载中";
                break;
            case 300:
                statusStr = "已暂停";
                break;
            case 400:
                statusStr = "已完成";
                break;
            default:
                break;
        }

        return statusStr;
    }

    public interface OnShowItemClickListener {

        void onShowItemClick(DownlandFirst bean, int type);

    }

    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    /**
     * Receives a wrapper together with a status value.
     */
    public interface ActionListener {
        void onShowStateListener(DownloaderWrapper wrapper, int status);
    }

}
