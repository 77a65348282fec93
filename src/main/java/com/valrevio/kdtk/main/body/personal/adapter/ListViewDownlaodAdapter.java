/*
 * Fills a ListView with DownloaderWrapper items, showing each one's title, status label, progress
 * text and a 0–100 progress bar. A checkbox area is shown only when the item's download info has
 * isShow set. Row taps and checkbox changes go to the OnShowClickListener with type 1 or 2 and the
 * row position. Checkbox changes are also written back to the item's download info, so a recycled
 * row is rebound with the correct state.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.downloadutil.DownloaderWrapper;

import java.util.List;

public class ListViewDownlaodAdapter extends BaseAdapter{
    private Context context;

    private List<DownloaderWrapper> downloadInfos;


    private OnShowClickListener onShowClickListener;

    public void setOnShowClickListener(OnShowClickListener onShowClickListener) {
        this.onShowClickListener = onShowClickListener;
    }

    public ListViewDownlaodAdapter(Context context,List<DownloaderWrapper> downloadInfos) {
        this.context = context;
        this.downloadInfos = downloadInfos;

    }

    /**
     * Replaces the backing list without notifying; the caller must call notifyDataSetChanged.
     */
    public void setDownloadInfos(List<DownloaderWrapper> downloadInfos) {
        this.downloadInfos = downloadInfos;
    }


    @Override
    public int getCount() {
        return downloadInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return downloadInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so IDs follow row order, not download identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final DownloaderWrapper wrapper = downloadInfos.get(position);
        if (convertView == null) {
            // Inflated without a parent; the holder below caches the looked-up views so later
            // calls skip findViewById.
            convertView = View.inflate(context, R.layout.item_download_firist, null);

            LinearLayout llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);

            RelativeLayout rlCheck = (RelativeLayout) convertView
                    .findViewById(R.id.rl_checked);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_seleted);
            TextView titleView = (TextView) convertView.findViewById(R.id.tv_title);
            TextView statusView = (TextView) convertView.findViewById(R.id.it_tv_status);
            TextView progressView = (TextView) convertView.findViewById(R.id.it_tv_progress);
            ProgressBar downloadProgressBar = (ProgressBar) convertView.findViewById(R.id.it_pb_progress);

            // The bar works in percent. The float value from the wrapper is truncated by the int
            // cast below, so 45.8 displays as 45.
            downloadProgressBar.setMax(100);

            holder = new ViewHolder();
            holder.llItem = llItem;
            holder.rl_checked = rlCheck;
            holder.checkBox = checkBox;
            holder.downloadProgressBar = downloadProgressBar;
            holder.progressView = progressView;
            holder.statusView = statusView;
            holder.titleView = titleView;

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The old listener is cleared before setChecked below. Otherwise, restoring a recycled
        // checkbox to this item's state would fire the listener from the previous row and write
        // the state into that row's item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.titleView.setText(wrapper.getDownloadInfo().getTitle());
        // Maps the numeric status code to a label through getStatusStr.
        holder.statusView.setText(""+getStatusStr(wrapper.getStatus()));

        // 200: 下载中
        if (wrapper.getStatus() == 200) {
            holder.progressView.setText(wrapper.getDownloadProgressText(context));
            holder.downloadProgressBar.setProgress((int) wrapper.getDownloadProgressBarValue());

        } else {
            holder.progressView.setText(wrapper.getDownloadProgressText(context));
            holder.downloadProgressBar.setProgress((int) wrapper.getDownloadProgressBarValue());
        }

        // GONE removes the checkbox area from the layout entirely when selection mode is off for
        // this item.
        if (wrapper.getDownloadInfo().isShow()) {
            holder.rl_checked.setVisibility(View.VISIBLE);
        } else {
            holder.rl_checked.setVisibility(View.GONE);
        }

        // A row tap reports type 1 with b fixed at false; the position is the one captured at bind
        // time.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onShowClickListener != null) {
                    onShowClickListener.onShowClickListener(false,wrapper,1,position);
                }

            }
        });
        // Restores this item's saved state while no listener is attached.
        holder.checkBox.setChecked(wrapper.getDownloadInfo().isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                //只是切换选中状态
                if (b) {
                    // Saving the new state on the model is what lets the next bind restore the
                    // checkbox correctly after the view is reused.
                    wrapper.getDownloadInfo().setChecked(b);
                } else {
                    wrapper.getDownloadInfo().setChecked(b);
                }
                if (onShowClickListener != null) {
                    onShowClickListener.onShowClickListener(b,wrapper,2,position);
                }
            }
        });
        return convertView;
    }

    /**
     * Only 100, 200, 300 and 400 have labels (waiting, downloading, paused, finished); any other
     * code yields null.
     */
    private String getStatusStr(int status){

        String statusStr=null;
        switch (status){
            case 100:
                statusStr="等待下载";
                break;
            case 200:
                statusStr="下载中";
                break;
            case 300:
                statusStr="下载暂停";
                break;
            case 400:
                statusStr="下载完成";
                break;
        }
        return statusStr;
    }

    public class ViewHolder{

        LinearLayout llItem;
        RelativeLayout rl_checked;
        CheckBox checkBox;
        TextView titleView;
        TextView statusView;
        TextView progressView;
        ProgressBar downloadProgressBar;

    }

    /**
     * For type 1 (row tap), b is always false. For type 2 (checkbox change), b is the new checked
     * state. position is the row index at bind time.
     */
    public interface  OnShowClickListener{
        void onShowClickListener(boolean b,DownloaderWrapper wrapper,int type,int position);

    }
}
