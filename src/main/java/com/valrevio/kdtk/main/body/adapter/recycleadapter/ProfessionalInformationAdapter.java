/*
 * Shows professional information rows by implementing the plain create, bind and count hooks of
 * LoadMoreRecyclerAdapter. Each row loads its image with Glide and GlideRoundTransform, sets a
 * title, two prices and a member count, and shows the top header only on the first row. The list
 * and the click listener are set through setters that issue no notify call. The listener must be
 * set before holders are created, because each holder takes it in its constructor.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.ratioimageview.GlideRoundTransform;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.ProfessionalInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：专业资讯的Adapter
 */
public class ProfessionalInformationAdapter extends LoadMoreRecyclerAdapter<ProfessionalInformationAdapter.ViewHolder> {

    /**
     * Empty by default so getPlainItemCount returns 0 before data is set.
     */
    private List<ProfessionalInformation> professionalInformationLists=new ArrayList<>();
    private Context context;

    public ProfessionalInformationAdapter(Context context){
        this.context=context;
    }

    /**
     * Read once per holder in onCreatePlainViewHolder, so a listener set later does not reach
     * existing holders.
     */
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public void setProfessionalInformationLists(List<ProfessionalInformation> professionalInformationLists) {
        this.professionalInformationLists = professionalInformationLists;
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_professional_information,parent,false),onRecyclerItemClickListener);
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, final int position) {
        // The position is passed along so bind can treat the first row differently.
        holder.bind(professionalInformationLists.get(position),position);
    }

    @Override
    public int getPlainItemCount() {
        return professionalInformationLists.size();
    }

    final class ViewHolder extends ClickableViewHolder{

        private LinearLayout ll_top;
        private ImageView imgIcon;
        private TextView tvTitle,tvPrice,tvOiginPrice,tvNum;

        public ViewHolder(View itemView,OnRecyclerItemClickListener clickListener) {
            super(itemView,clickListener);
            ll_top= (LinearLayout) itemView.findViewById(R.id.ll_top);
            imgIcon= (ImageView) itemView.findViewById(R.id.img_icon);
            tvTitle= (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice= (TextView) itemView.findViewById(R.id.tv_price);
            tvOiginPrice= (TextView) itemView.findViewById(R.id.tv_original_price);
            tvNum= (TextView) itemView.findViewById(R.id.tv_buy_num);
            setOnItemViewClickListener();
        }

        public void bind(ProfessionalInformation professionalInformation, int pos) {

            // Only position 0 shows ll_top. The else branch is needed because a recycled holder
            // last bound at position 0 would otherwise keep the header visible.
            if (pos==0){
                ll_top.setVisibility(View.VISIBLE);
            }else {
                ll_top.setVisibility(View.GONE);
            }

            // The outer adapter's context is reachable here because ViewHolder is an inner,
            // non-static class; GlideRoundTransform is given the value 4.
            Glide.with(context).load(professionalInformation.getImageUrl())
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(context,4)})
                    .into(imgIcon);

            tvTitle.setText(professionalInformation.getName());
            tvPrice.setText("¥"+professionalInformation.getOriginPriceYuan());
            tvOiginPrice.setText("¥"+professionalInformation.getPriceYuan());
            // setFlags replaces the paint's whole flag set with strike-through alone, rather than
            // adding it to existing flags, and it is reapplied on every bind.
            tvOiginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The struck-through price shows only when getPriceYuan is above 0: for example, 0
            // hides it, while 19.9 shows "¥19.9".
            if (professionalInformation.getPriceYuan()>0){
                tvOiginPrice.setVisibility(View.VISIBLE);
            }else {
                tvOiginPrice.setVisibility(View.GONE);
            }
            // Prefixing "" makes the count a String, so setText does not treat it as a resource
            // id.
            tvNum.setText(""+professionalInformation.getMemberCount());
        }
    }
}
