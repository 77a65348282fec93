/*
 * Binds practice entries into item_practise_layout through BaseQuickAdapter, which inflates each
 * row and calls convert with the item from the list given to the constructor. convert writes the
 * name and member count and loads the cover image with Glide through
 * RoundTopDoubleCornersTransformation. The class and its nested listener interface are
 * package-private. The clickable span field forwards clicks only to the analytics agent and keeps
 * the text's draw state unchanged.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.ratioimageview.RoundTopDoubleCornersTransformation;
import com.valrevio.kdtk.main.model.QuestionBankPractise;

import java.util.List;

/**
 * 描述：练手列表的Adapter
 */
final class PractiseAdapter extends BaseQuickAdapter<QuestionBankPractise, BaseViewHolder> {

    public PractiseAdapter(List<QuestionBankPractise> teachers) {
        super(R.layout.item_practise_layout, teachers);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBankPractise item) {
        helper.setText(R.id.it_tv_name,item.getName());
        ImageView ivCover= helper.getView(R.id.iv_cover);
        // Prefixing "" makes the count a String, so the CharSequence setText is used instead of an
        // overload taking an int resource id.
        helper.setText(R.id.it_tv_learn_num,""+item.getMemberCount());
        // mContext comes from the base adapter; dontAnimate skips Glide's fade so a recycled row
        // shows its new cover at once.
        Glide.with(mContext).load(item.getImage())
                .bitmapTransform(new RoundTopDoubleCornersTransformation(mContext,3))
                .dontAnimate()
                .into(ivCover);
    }


    ClickableSpan clickableSpan=new ClickableSpan() {
        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
    interface OnPractiseClickListener{
        void onPractiseClickListener();
    }
}
