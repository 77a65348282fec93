/*
 * Load-more adapter for official notice rows. Each row shows a title, the content and a shortened
 * creation time, plus a link marker when the notice has an action URL. When the notice has an
 * image URL, the row also shows that image with rounded corners, loaded through Glide. Rows report
 * clicks through the listener given to each ViewHolder.
 */
package com.valrevio.kdtk.main.body.personal.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.ratioimageview.GlideRoundTransform;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.OfficialNoticeList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageDetailAdapter extends LoadMoreRecyclerAdapter<MessageDetailAdapter.ViewHolder> {
    private OnRecyclerItemClickListener listener;
    /**
     * Held by reference; setMessageLists swaps it without notifying, and getMessageLists returns
     * the live list.
     */
    private List<OfficialNoticeList> messageLists = new ArrayList<>();

    void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public List<OfficialNoticeList> getMessageLists() {
        return messageLists;
    }

    public void setMessageLists(List<OfficialNoticeList> messageLists) {
        this.messageLists = messageLists;
    }

    /**
     * Read on every call, so items appended to the shared list count once a notify call is made.
     */
    @Override
    public int getPlainItemCount() {
        return messageLists.size();
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured when the holder is created, so it must be set before rows are
        // inflated.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_detial, parent, false),listener);
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        holder.bind(messageLists.get(position));
    }

    final static class ViewHolder extends ClickableViewHolder {
        private Context context;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_time;
        private LinearLayout ll_002;
        private RelativeLayout rl_img;
        private ImageView imgIcon;

        public ViewHolder(View itemView,OnRecyclerItemClickListener clickListener) {
            super(itemView,clickListener);
            // Kept for Glide and the rounded-corner transform in bind.
            context = itemView.getContext();
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_002 = (LinearLayout) itemView.findViewById(R.id.ll_002);
            rl_img = (RelativeLayout) itemView.findViewById(R.id.rl_img);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_head);

            setOnItemViewClickListener();
        }
        void bind(OfficialNoticeList officialNoticeList){
            tv_title.setText(officialNoticeList.getTitle());
            tv_content.setText(officialNoticeList.getContent());
            SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // getGmtCreate() is parsed as epoch milliseconds. An empty value clears tv_time.
            if(officialNoticeList.getGmtCreate().length()>0){
                String time_=formatter.format(Long.parseLong(officialNoticeList.getGmtCreate()))+"";
                // substring(2) drops the first two year digits of the 10-character date, leaving
                // yy-MM-dd, followed by two spaces and HH:mm.
                tv_time.setText(time_.split(" ")[0].substring(2, time_.split(" ")[0].length())+"  "+time_.split(" ")[1]);
            }else{
                tv_time.setText("");
            }
            // The link marker is shown only when StringUtils.isEmpty reports a non-empty action
            // URL; both branches set visibility, so recycled rows are reset.
            if(!StringUtils.isEmpty(officialNoticeList.getActionUrl())){
               ll_002.setVisibility(View.VISIBLE);
            }else{
                ll_002.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty((officialNoticeList.getImgUrl()))){
                rl_img.setVisibility(View.VISIBLE);
                // Loads the image with a rounded transform of 4, showing img_myhead_list if the
                // load fails.
                Glide.with(context)
                        .load(officialNoticeList.getImgUrl())
                        .transform(new GlideRoundTransform(context, 4))
                        .error(R.drawable.img_myhead_list)
                        .into(imgIcon);
            }else{
              rl_img.setVisibility(View.GONE);
            }
        }
    }
}
