/*
 * Plain RecyclerView adapter for the message summary rows. Each row shows a notice's name and
 * title, an unread badge and a time. The time is condensed by how close it is to the current date.
 * A click is forwarded through the listener given to each ViewHolder when it is created.
 */
package com.valrevio.kdtk.main.body.personal.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.core.util.CalendarUtils;
import com.valrevio.kdtk.main.model.OfficialNotice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private OnRecyclerItemClickListener listener;
    /**
     * Held by reference; setMessageLists swaps the list without notifying, so callers must call a
     * notify method afterwards.
     */
    private List<OfficialNotice> messageLists = new ArrayList<>();
    void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public void setMessageLists(List<OfficialNotice> messageLists) {
        this.messageLists = messageLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The listener is captured when the holder is created, so setItemClickListener must be
        // called before rows are inflated.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_news, parent, false),listener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.bind(messageLists.get(position));
    }

    @Override
    public int getItemCount() {
        return messageLists.size();
    }

     final static class ViewHolder extends ClickableViewHolder {
        private ImageView imgRead;
        private TextView tvTime;
        private TextView tvTitle;
        private FrameLayout fl_unread;
         private TextView tv_message_num;
        private TextView tvContent;

        public ViewHolder(View itemView,OnRecyclerItemClickListener clickListener) {
            super(itemView,clickListener);
            imgRead = (ImageView) itemView.findViewById(R.id.img_icon);
            tvTime = (TextView) itemView.findViewById(R.id.tv_date);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_info);
            fl_unread = (FrameLayout) itemView.findViewById(R.id.fl_unread);
            tv_message_num = (TextView)itemView.findViewById(R.id.tv_message_num);
            setOnItemViewClickListener();
        }
        void bind(OfficialNotice officialNotice){
        tvTitle.setText(officialNotice.getName());
        tvContent.setText(officialNotice.getTitle());
            // The badge appears only for a positive count; above 99 the count gets a "+" suffix,
            // e.g. 150 shows "150+", and 99 shows "99".
            if(officialNotice.getUnReadConts() >0){
             fl_unread.setVisibility(View.VISIBLE);
                if(officialNotice.getUnReadConts() > 99){
                  tv_message_num.setText(officialNotice.getUnReadConts()+"+");
                }else{
                    tv_message_num.setText(officialNotice.getUnReadConts()+"");
                }

            }else{
             fl_unread.setVisibility(View.GONE);
            }
            // getTime() must be a numeric string of epoch milliseconds or Long.parseLong throws;
            // an empty string leaves tvTime as it was.
            SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if(officialNotice.getTime().length()>0){
                // Today's date in the same yyyy-MM-dd form, so its parts line up with the
                // formatted notice time.
                String currentTime=CalendarUtils.getNowTime("yyyy-MM-dd");
                String time_=formatter.format(Long.parseLong(officialNotice.getTime()))+"";
                // Same day shows only HH:mm; same year (first "-" field) shows MM/dd; otherwise
                // the full yyyy-MM-dd date part.
                if (currentTime.equals(time_.split(" ")[0])) {
                    tvTime.setText(time_.split(" ")[1]);
                } else if (currentTime.split("-")[0].equals(time_.split("-")[0])){
                    tvTime.setText(time_.split(" ")[0].split("-")[1] + "/" + time_.split(" ")[0].split("-")[2]);
                }else {
                    // The formatter only emits dashes, so the replace leaves the date part as
                    // yyyy-MM-dd.
                    tvTime.setText(time_.split(" ")[0].replace("\\","-"));
                }
            }
        }
    }
}
