/*
 * Shows a question's options as selectable rows: a letter badge plus the option text. The text
 * goes to a rich-text view when the description contains "img" or "png", and otherwise is shown as
 * HTML in a plain TextView. The badge's shape and text color show whether the option matches the
 * one picked answer, using separate shapes for multiple-choice and single-choice questions. Each
 * bind also reads the saved font-size preference and applies it to both text views. The picked
 * answer and the list are set in the constructor and are not replaced here.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.richtextview.view.RichTextViewCustomer;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ExamAnswers;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.pref.TextFontPref;

import java.util.List;

public class OptionsChoiceAdapter extends BaseAdapter {

    private ListView lv;
    private int width;
    private int height;
    private Context context;
    /**
     * Compared by item id against each option's index. Null means nothing has been picked, so
     * every badge is drawn in its default state.
     */
    private AnswerParam questionAnswer; // 选中答案
    private List<ExamAnswers> optionsAnswerLists;

    public OptionsChoiceAdapter(Context c, ListView lv, List<ExamAnswers> answerLists, AnswerParam picked, int width, int height) {
        context = c;
        this.lv = lv;
        questionAnswer = picked;
        optionsAnswerLists = answerLists;
        this.width = width;
        this.height = height;
    }

    /**
     * The ids are list positions, so they stay stable only while the list is not reordered.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    public int getCount() {
        return optionsAnswerLists.size();
    }

    public Object getItem(int position) {
        return optionsAnswerLists.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        OptionsChoiceAdapter.ViewHolder viewHolder;
        if (contentView == null) {
            viewHolder = new OptionsChoiceAdapter.ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_second_single_choice, null);
            viewHolder.ctv = (CheckedTextView) contentView.findViewById(R.id.tv_choice);//ABCD  item
            viewHolder.desc = (RichTextViewCustomer) contentView.findViewById(R.id.rtv_answer);//选择题的选项
            viewHolder.tv_desc = (TextView) contentView.findViewById(R.id.tv_qanswer);//文字选择题选项
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (OptionsChoiceAdapter.ViewHolder) contentView.getTag();
        }
        // The index is cast straight to a character code, so an index of 65 shows "A".
        char c = (char) (optionsAnswerLists.get(position).getIndex());
        viewHolder.ctv.setText(c + "");
        // A plain substring test. Any description containing "img" or "png", such as one with an
        // <img> tag, goes to the rich-text view. The other view is hidden so that only one of them
        // shows.
        if (optionsAnswerLists.get(position).getDescription().contains("img") || optionsAnswerLists.get(position).getDescription().contains("png")) {
            viewHolder.desc.setVisibility(View.VISIBLE);
            viewHolder.tv_desc.setVisibility(View.GONE);
            Log.i("OptionsChoiceAdapter", optionsAnswerLists.get(position).getDescription());
            viewHolder.desc.setRichText(optionsAnswerLists.get(position).getDescription());
        } else {
            viewHolder.desc.setVisibility(View.GONE);
            viewHolder.tv_desc.setVisibility(View.VISIBLE);
            UiUtils.fillTextViewWithHtml(viewHolder.tv_desc, optionsAnswerLists.get(position).getDescription());
        }

        //背景由用户选择状态决定
        updateBackground(viewHolder, position, viewHolder.ctv);

        //设置字体大小
        TextFountSize textFountSize = TextFontPref.get(contentView.getContext());
        // With no saved preference, both text views keep the size they already have.
        if (textFountSize != null) {
            setFontSize(viewHolder, contentView.getContext(), textFountSize.getTextFont());
        }
        return contentView;
    }

    //根据选择的题类型和当前item的位置设置背景
    public void updateBackground(OptionsChoiceAdapter.ViewHolder viewHolder, int position, View view) {
        // Compared with the picked answer's item id, so the option index and the picked id must
        // use the same numbering for the highlight to appear.
        int curId = optionsAnswerLists.get(position).getIndex();
        // Choice type "1" uses the multi-choice shapes, and every other value uses the
        // single-choice shapes. In both cases, only the option whose index equals the picked id is
        // drawn as selected.
        if (optionsAnswerLists.get(position).getChoiceType().equals("1")) {//多选
            Drawable drawable;
            if (questionAnswer != null && curId == questionAnswer.getItemId()) {
                drawable = context.getResources().getDrawable(R.drawable.shape_multi_choice_select);
                viewHolder.ctv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                drawable = context.getResources().getDrawable(R.drawable.shape_multi_choice_default);
                viewHolder.ctv.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
            }
            // getView passes the letter badge as this view, so the shape is applied to the badge
            // only, not to the whole row.
            view.setBackgroundDrawable(drawable);
        } else {//单选
            Drawable drawable;
            if (questionAnswer != null && curId == questionAnswer.getItemId()) {//处于点击状态的Item
                drawable = context.getResources().getDrawable(R.drawable.shape_single_choice_select);
                viewHolder.ctv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                drawable = context.getResources().getDrawable(R.drawable.shape_single_choice_default);
                viewHolder.ctv.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
            }
            view.setBackgroundDrawable(drawable);
        }

    }

    static class ViewHolder {
        CheckedTextView ctv;
        RichTextViewCustomer desc;
        TextView tv_desc;
    }

    /**
     * Maps the preference code to dp sizes: "1" gives 15, "2" gives 18 and "3" gives 20. Any other
     * code matches no case and leaves the current sizes, which on a recycled row may be the sizes
     * set last time.
     */
    public void setFontSize(OptionsChoiceAdapter.ViewHolder viewHolder, Context context, String fontSize) {
        switch (fontSize) {
            case "1":
                viewHolder.desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                viewHolder.tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                break;
            case "2":
                viewHolder.desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                viewHolder.tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                break;
            case "3":
                viewHolder.desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                viewHolder.tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                break;
        }
    }

}
