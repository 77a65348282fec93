/*
 * Renders a list of DownloadClass entries, each row showing an icon loaded with Glide, a title,
 * the number of downloaded videos and the total size. The bean's isShow flag switches the row
 * between edit mode and normal mode: edit mode shows the checkbox and hides the arrow container,
 * and normal mode does the opposite. Row widgets are looked up once and cached in a ViewHolder
 * stored as the view tag, so recycled rows skip findViewById. A checkbox toggle writes the new
 * state back into the bean and notifies the registered listener with type 1, and a tap on the row
 * body notifies it with type 2.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.Tools;
import com.valrevio.kdtk.main.model.DownloadClass;

import java.util.List;

/**
 * @desc 缓存列表下的适配器
 **/
public class PersonalDownLoadAdapter extends BaseAdapter {
    /**
     * Caches one inflated row's child views so a recycled row can be rebound without looking them
     * up again.
     */
    static class ViewHolder {
        LinearLayout llItem;
        RelativeLayout rlChecked,rlJiantou;
        CheckBox checkBox;
        ImageView imageIcon;
        TextView tvTitle, tvNum, tvSize;
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and never copied, so getCount, getItem and getView always read whatever
     * list was last set.
     */
    private List<DownloadClass> downloadClassLists;
    /**
     * Optional listener; both click paths check it for null before calling it.
     */
    private OnShowItemClickListener onShowItemClickListener;

    /**
     * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged for
     * the list to redraw.
     */
    public void setDownloadClassLists(List<DownloadClass> downloadClassLists) {
        this.downloadClassLists = downloadClassLists;
    }

    public PersonalDownLoadAdapter(Context context, List<DownloadClass> downloadClassLists) {
        this.context = context;
        this.downloadClassLists = downloadClassLists;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return downloadClassLists.size();
    }

    @Override
    public Object getItem(int position) {
        return downloadClassLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // children are found once; otherwise the cached holder is taken from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root's layout_ attributes are not applied
            // from a parent.
            convertView = this.inflater.inflate(R.layout.item_personal_download, null);
            viewHolder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            viewHolder.rlChecked = (RelativeLayout) convertView.findViewById(R.id.rl_checked);
            viewHolder.rlJiantou = (RelativeLayout) convertView.findViewById(R.id.ll_jiantou);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_seleted);
            viewHolder.imageIcon = (ImageView) convertView.findViewById(R.id.img_head);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvSize = (TextView) convertView.findViewById(R.id.tv_size);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final DownloadClass bean = downloadClassLists.get(position);

        // isShow selects edit mode, which shows the checkbox and its container and hides the arrow
        // container; normal mode reverses all three.
        if (bean.isShow()) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.rlChecked.setVisibility(View.VISIBLE);
            viewHolder.rlJiantou.setVisibility(View.GONE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.rlChecked.setVisibility(View.GONE);
            viewHolder.rlJiantou.setVisibility(View.VISIBLE);
        }
        // Runs on every bind; Glide replaces any request still pending on a recycled ImageView, so
        // a late image does not land in the wrong row.
        Glide.with(context).load(bean.getImgIconPath()).into(viewHolder.imageIcon);
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvNum.setText("已下载 "+bean.getVideoNum()+" 个视频");
        viewHolder.tvSize.setText("共 "+ Tools.bytes2kb(bean.getVideoSize()));
        // The listener is cleared before setChecked so that restoring this bean's state on a
        // recycled checkbox does not fire the previous row's listener, which would overwrite that
        // row's bean and send a false type-1 callback.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(bean.isChecked());
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                VdsAgent.onCheckedChanged(this, arg0, arg1);
                // The new state is mirrored into the bean so it survives recycling and is
                // reapplied by setChecked on the next bind.
                if (arg1) {
                    bean.setChecked(true);
                } else {
                    bean.setChecked(false);
                }
                if (onShowItemClickListener != null) {
                    onShowItemClickListener.onShowItemClick(bean, 1);
                }
            }
        });
        // A new listener is set on each bind so that it captures this position's bean rather than
        // the one the recycled row showed before.
        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onShowItemClickListener != null) {
                    onShowItemClickListener.onShowItemClick(bean, 2);
                }
            }
        });
        return convertView;
    }

    /**
     * type is 1 for a checkbox change and 2 for a tap on the row body.
     */
    public interface OnShowItemClickListener {

        void onShowItemClick(DownloadClass bean, int type);

    }

    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

}
