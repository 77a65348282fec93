/*
 * Fills a list of choice options for an answered question. Each row shows the option letter on a
 * single- or multi-choice badge, and the option text either as rich text or as plain HTML text. A
 * tick or cross is chosen from whether the option was picked and whether it is correct, and the
 * text size comes from TextFontPref. Rows reuse their views through a ViewHolder stored as the
 * view's tag.
 */
package com.valrevio.kdtk.main.body.question.search;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.richtextview.view.RichTextViewCustomer;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.ExamAnswers;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.pref.TextFontPref;

import java.util.List;

/**
 * 子页面选择题显示适配器
 */
public class ExamAnswerAdapter extends BaseAdapter {

    private Context context;
    private List<ExamAnswers> optionsAnalyzeAnswerLists;
    private LayoutInflater inflater;
    private int width, height;       //选项框的宽高

    public ExamAnswerAdapter(Context context, List<ExamAnswers> optionsAnalyzeAnswerLists, int width, int height) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.optionsAnalyzeAnswerLists = optionsAnalyzeAnswerLists;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return optionsAnalyzeAnswerLists.size();
    }

    @Override
    public Object getItem(int postion) {
        return optionsAnalyzeAnswerLists.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int postion, View rootview, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        // A new row inflates and caches its child views in a ViewHolder tag; a recycled row reads
        // the holder back. Every check below therefore sets each view in both of its branches, so
        // nothing stale is left from the earlier row.
        if (rootview == null) {
            viewHolder = new ViewHolder();
            rootview = inflater.inflate(R.layout.item_sinle_choice_analyze, null);
            viewHolder.imgRightOrWrong = (ImageView) rootview.findViewById(R.id.img_right_or_wrong);
            viewHolder.tvAnswer = (TextView) rootview.findViewById(R.id.tv_choice);
            viewHolder.tvAnswerContent = (TextView) rootview.findViewById(R.id.tv_qanswer);
            viewHolder.rtvAnswerContent = (RichTextViewCustomer) rootview.findViewById(R.id.rtv_answer);

            rootview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootview.getTag();
        }


        // getIndex holds a character code: 65 shows "A" and 67 shows "C".
        char answerLetter = (char) optionsAnalyzeAnswerLists.get(postion).getIndex();
        viewHolder.tvAnswer.setText(answerLetter + "");

        // choiceType "1" gets the multi-choice badge; any other value gets the single-choice one.
        if (optionsAnalyzeAnswerLists.get(postion).getChoiceType().equals("1")) {
            viewHolder.tvAnswer.setBackgroundResource(R.drawable.shape_multi_choice_default);
        } else {
            viewHolder.tvAnswer.setBackgroundResource(R.drawable.shape_single_choice_default);
        }


        //判断题目内容中是否有图片
        if (optionsAnalyzeAnswerLists.get(postion).getDescription().contains("img") || optionsAnalyzeAnswerLists.get(postion).getDescription().contains("png")) {
            // A description containing "img" or "png" goes to the rich-text view and the plain
            // view is hidden. Otherwise it is the reverse, with the HTML parsed into the plain
            // TextView.
            viewHolder.rtvAnswerContent.setRichText(optionsAnalyzeAnswerLists.get(postion).getDescription());
            viewHolder.tvAnswerContent.setVisibility(View.GONE);
            viewHolder.rtvAnswerContent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvAnswerContent.setVisibility(View.VISIBLE);
            viewHolder.rtvAnswerContent.setVisibility(View.GONE);

            UiUtils.fillTextViewWithHtml(viewHolder.tvAnswerContent, optionsAnalyzeAnswerLists.get(postion).getDescription());
        }


        // Gives a zero-based position: 'A' (65) gives 0 and 'C' (67) gives 2.
        int orderNum = optionsAnalyzeAnswerLists.get(postion).getIndex() - 65;        //ascii码表中字母从65开始
        //选择题
        if (optionsAnalyzeAnswerLists.get(postion).getAnwserStr().contains(orderNum+"")) {

            //选对
            if (optionsAnalyzeAnswerLists.get(postion).getTrueOption() == 1) {
                // The option was picked if its position digit appears in the answer string; answer
                // "02", for example, marks A and C as picked. A picked correct option gets the
                // blue tick, and a picked wrong one gets the red cross.
                viewHolder.imgRightOrWrong.setVisibility(View.VISIBLE);
                viewHolder.imgRightOrWrong.setBackgroundResource(R.drawable.ic_right_blue);

            } else {
                viewHolder.imgRightOrWrong.setVisibility(View.VISIBLE);
                viewHolder.imgRightOrWrong.setBackgroundResource(R.drawable.ic_wrong_red);
            }

        } else {
            // An option that was not picked still shows the tick when it is correct, so every
            // correct option is marked. Other options become INVISIBLE, which keeps their space
            // and leaves the rows aligned.
            if (optionsAnalyzeAnswerLists.get(postion).getTrueOption() == 1) {
                viewHolder.imgRightOrWrong.setVisibility(View.VISIBLE);
                viewHolder.imgRightOrWrong.setBackgroundResource(R.drawable.ic_right_blue);
            } else {
                viewHolder.imgRightOrWrong.setVisibility(View.INVISIBLE);
            }

        }
        // The font size is applied on every bind. With no saved preference the row keeps its
        // current size.
        TextFountSize textFountSize = TextFontPref.get(rootview.getContext());
        if (textFountSize != null) {
            String font = textFountSize.getTextFont();
            setFontSize(viewHolder, rootview.getContext(), font);
        }
        return rootview;
    }


    /**
     * Cached child views of one row, kept in the row's tag.
     */
    static class ViewHolder {
        /**
         * 选项值
         */
        TextView tvAnswer;

        /**
         * 选项内容
         */
        TextView tvAnswerContent;

        //对错图片
        ImageView imgRightOrWrong;

        /**
         * 文本解析框
         */
        RichTextViewCustomer rtvAnswerContent;

    }
    /**
     * 设置字体大小
     */
    public void setFontSize(ViewHolder viewHolder, Context context, String font) {
        // Sizes are in dp: "1" gives 15, "2" gives 18 and "3" gives 20. Any other value leaves
        // both views at their current size, which on a recycled row is the size last set.
        switch (font) {
            case "1":
                viewHolder.rtvAnswerContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                viewHolder.tvAnswerContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                break;
            case "2":
                viewHolder.rtvAnswerContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                viewHolder.tvAnswerContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                break;
            case "3":
                viewHolder.rtvAnswerContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                viewHolder.tvAnswerContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                break;
            default:
                break;
        }
    }
}
