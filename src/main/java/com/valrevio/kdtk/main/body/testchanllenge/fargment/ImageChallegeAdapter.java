/*
 * Adapts a list of ImageChallengeData to a grid of avatar cells. Each cell shows an avatar loaded
 * by Glide and a rank label. Views are recycled through a ViewHolder stored in the view tag. The
 * label text is the item's index string, and the indices "1", "2" and "3" each pick their own
 * badge background.
 */
package com.valrevio.kdtk.main.body.testchanllenge.fargment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.ImageChallengeData;

import java.util.List;

public class ImageChallegeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference. getCount and getView read it on every call, so it must not be null.
     */
    private List<ImageChallengeData> imageChallengeDataList;
    private LayoutInflater inflater;

    public ImageChallegeAdapter(Context context,List<ImageChallengeData> imageChallengeDataList){
        this.context = context;
        this.imageChallengeDataList=imageChallengeDataList;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return imageChallengeDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageChallengeDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated only when none is offered for reuse. Otherwise the holder kept in the
        // tag saves the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_head_image_challenge, parent, false);
            viewHolder.imgHead = (ImageView) convertView.findViewById(R.id.it_iv_avatar);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If the image fails to load, Glide shows the default head drawable instead.
        Glide.with(context).load(imageChallengeDataList.get(position).getImgUrl()).error(R.drawable.img_myhead_list).into(viewHolder.imgHead);
        viewHolder.tvNum.setText(imageChallengeDataList.get(position).getIndex());
        // Only the first three indices set a badge shape. For example, index "4" leaves the
        // label's background unchanged.
        if(imageChallengeDataList.get(position).getIndex().equals("1")){
            viewHolder.tvNum.setBackgroundResource(R.drawable.shape_yellow_first);
        }else if(imageChallengeDataList.get(position).getIndex().equals("2")){
            viewHolder.tvNum.setBackgroundResource(R.drawable.shape_gray_second);
        }else if(imageChallengeDataList.get(position).getIndex().equals("3")){
            viewHolder.tvNum.setBackgroundResource(R.drawable.shape_orange_third);
        }
        return convertView;
    }

    /**
     * Caches the two child views of one cell so that getView can bind without lookups.
     */
    class ViewHolder {
        ImageView imgHead;
        TextView tvNum;
    }
}
