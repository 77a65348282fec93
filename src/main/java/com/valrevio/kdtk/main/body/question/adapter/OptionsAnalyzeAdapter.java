/*
 * Shows the analysis of a choice question's options in a ListView. Each row has the option label,
 * its description in a RichTextView, and a marker icon picked from the option's type. Rows are
 * recycled through a ViewHolder stored in the view's tag. The list is given once, at construction.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.richtextview.view.RichTextView;
import com.valrevio.kdtk.main.model.OptionsAnalyzeAnswer;

import java.util.List;

/**
 * 单选题目段解析答案Adapter
 */
public class OptionsAnalyzeAdapter extends BaseAdapter {

    private LayoutInflater inflater; // 布局装载器对象
    private Context context;
    private List<OptionsAnalyzeAnswer> optionsAnalyzeAnswerLists;

    public OptionsAnalyzeAdapter (Context c, List<OptionsAnalyzeAnswer> oanswers) {
        context = c;
        inflater = LayoutInflater.from(context);
        this.optionsAnalyzeAnswerLists = oanswers;
    }

    public int getCount() {
        return optionsAnalyzeAnswerLists.size();
    }

    public Object getItem(int postion) {
        return optionsAnalyzeAnswerLists.get(postion);
    }

    public long getItemId(int postion) {
        return postion;
    }

    public View getView(final int postion, View rootview, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (rootview == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root layout parameters of the row layout are not
            // resolved against the list.
            rootview = inflater.inflate(R.layout.item_sinle_choice_analyze, null);
            viewHolder.imgRightOrWrong = (ImageView) rootview.findViewById(R.id.img_right_or_wrong);
            viewHolder.tvAnswer = (TextView) rootview.findViewById(R.id.tv_choice);
            viewHolder.rtvAnswerContent = (RichTextView) rootview.findViewById(R.id.rtv_answer);
            rootview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootview.getTag();
        }
        // Set on every bind because a recycled row still holds the previous option's text.
        viewHolder.tvAnswer.setText(optionsAnalyzeAnswerLists.get(postion).getName());
        viewHolder.rtvAnswerContent.setText(optionsAnalyzeAnswerLists.get(postion).getDesc());
        // Type "1" and type "2" each show a different icon. Any other value hides the icon with
        // INVISIBLE, which keeps its layout space. Visibility is set again in each branch so that
        // a recycled row does not keep an icon from an earlier option.
        if (optionsAnalyzeAnswerLists.get(postion).getType().equals("1")) {
            viewHolder.imgRightOrWrong.setVisibility(View.VISIBLE);
            viewHolder.imgRightOrWrong.setBackgroundResource(R.drawable.ic_zyk);
        } else if (optionsAnalyzeAnswerLists.get(postion).getType().equals("2")) {
            viewHolder.imgRightOrWrong.setVisibility(View.VISIBLE);
            viewHolder.imgRightOrWrong.setBackgroundResource(R.drawable.ic_clear_text_17dp);
        } else {
            viewHolder.imgRightOrWrong.setVisibility(View.INVISIBLE);
        }

        return rootview;
    }

    static class ViewHolder {
        ImageView imgRightOrWrong;
        TextView tvAnswer;
        RichTextView rtvAnswerContent;
    }
}
