/*
 * Shows Download items in a RecyclerView and also acts as a Fetch FetchListener. Each onUpdate
 * finds the row whose requestId matches the download id and rebinds only that row. Binding looks
 * up the RequestInfo for each Download's requestId in the MediaDownloadComponent singleton and
 * hands both to ViewHolderTwo. For the rl_pause_download view id, onClick builds a RequetInfoEvent
 * from the request id, the info's id and its current status and posts it on the default RxBus; the
 * adapter itself does not change the download.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.RequestInfo;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.component.MediaDownloadComponent;
import com.valrevio.kdtk.main.model.Download;
import com.valrevio.kdtk.main.model.event.RequetInfoEvent;

import java.util.ArrayList;
import java.util.List;

public class PersonalDownLoadRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FetchListener, OnRecyclerItemClickListener {

    private static final String TAG = PersonalDownLoadRecycleAdapter.class.getSimpleName();

    /**
     * Public and replaced by reference through setItems; getItemCount treats a null list as empty.
     */
    public List<Download> items = new ArrayList<>();
    private ActionListener actionListener;

    public void setItemClickListener(ActionListener listener) {
        actionListener = listener;
    }

    public List<Download> getItems() {
        return items;
    }

    public void setItems(List<Download> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderTwo(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_expandable_child_download, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Download download = items.get(position);
        // The RequestInfo is looked up again on every bind, so a row rebound after onUpdate reads
        // the component's current state rather than the values passed to onUpdate.
        RequestInfo info = MediaDownloadComponent.getInstance().getRequestInfo(download.requestId);
        ((ViewHolderTwo) holder).bind(download, info);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {
        // This is a linear search with -1 as the not-found marker. For requestIds [7, 12, 30] and
        // id 12 it finds position 1 and rebinds row 1. For id 99 it logs a warning and redraws
        // nothing.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).requestId == id) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            Log.w(TAG, "onUpdate: can't find Download with id=" + id);
        } else {
            // Only the matching row is rebound; status, progress and the byte counts passed to
            // onUpdate are not used directly here.
            notifyItemChanged(position);
        }
    }

    @Override
    public void onClick(View v, int position) {
        // Positions at or past the end of the list are ignored, for example a position reported
        // after the list has shrunk.
        if (position < items.size()) {
            long requestId = items.get(position).getRequestId();
            RequestInfo info = MediaDownloadComponent.getInstance().getRequestInfo(items.get(position).getRequestId());
            switch (v.getId()) {
                case R.id.rl_pause_download: {
                    // The event carries the status read at click time, so subscribers act on the
                    // state the user saw.
                    RequetInfoEvent requetInfoEvent = new RequetInfoEvent(requestId, info.getId(), info.getStatus());
                    // post event
                    RxBus.getDefault().post(requetInfoEvent);
                    break;
                }
            }
        }
    }


    class ViewHolderTwo extends ClickableViewHolder {

        private TextView tvTitle, tvProgress, tvState, tvTotalProgress;
        private ProgressBar pbProgress;
        private ImageView imgState;
        private CheckBox checkBox;
        private RelativeLayout rlChecked, rl_pause_download;

        /**
         * Passes the adapter to ClickableViewHolder as the click listener.
         */
        public ViewHolderTwo(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
        }

        void bind(Download download, RequestInfo info) {
        }

    }

    /**
     * Maps a download status code to its display label; any code not listed gets the unknown
     * label.
     */
    private static String getStatusString(int status) {
        String string;
        switch (status) {
            case -900:
                string = "无法队列";
                break;
            case 900:
                string = "等待中...";
                break;
            case 901:
                string = "下载中…";
                break;
            case 902:
                string = "暂停中...";
                break;
            case 903:
                string = "已完成";
                break;
            case 904:
                string = "下载失败,点击重新开始";
                break;
            case 905:
                string = "已经移除";
                break;
            default:
                string = "未知";
                break;
        }

        return string;
    }


    /**
     * Maps a download error code to its display label; any code not listed gets the unknown label.
     */
    private static String getErrorString(int error) {
        String string;
        switch (error) {
            case -113:
                string = "相同的下载已经存在";
                break;
            case -112:
                string = "文件已经存在";
                break;
            case -101:
                string = "未知错误";
                break;
            case -110:
                string = "服务器异常";
                break;
            case -107:
                string = "没有存储写入权限";
                break;
            case -111:
                string = "找不到下载文件";
                break;
            case -108:
                string = "存储空间不足";
                break;
            case -109:
                string = "错误";
                break;
            case -117:
                string = "无法加入队列";
                break;
            case -102:
                string = "无法创建文件";
                break;
            case -104:
                string = "连接超时";
                break;
            case -105:
                string = "找不到服务器";
                break;
            case -106:
                string = "链接不存在";
                break;
            case -116:
                string = "错误的请求";
                break;
            case -1:
                string = "正常";
                break;
            default:
                string = "未知";
                break;
        }

        return string;
    }

    /**
     * Receives either a Download with an int type or a request id with its RequestInfo.
     */
    public interface ActionListener {
        void onShowStateCheckListener(Download bean, int type);

        void onState(long requestId, RequestInfo info);
    }

}
