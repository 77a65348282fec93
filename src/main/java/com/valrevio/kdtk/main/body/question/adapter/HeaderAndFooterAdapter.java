/*
 * Renders the answer options of a question through BaseQuickAdapter, one ExamAnswers per row with
 * a letter badge and an HTML description. convert strips paragraph and line-break tags and fills
 * the description as HTML through UiUtils. It then derives the badge letter from the item index,
 * styles the badge and applies the stored font size. A rebind with a non-empty payload only
 * restyles the badge, so toggling a selection refreshes rows without rebuilding their text.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.AppApplication;
import com.valrevio.kdtk.main.model.ExamAnswers;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.pref.TextFontPref;
import com.valrevio.kdtk.main.widget.richtext.callback.OnImageClickListener;

import java.util.List;

public class HeaderAndFooterAdapter extends BaseQuickAdapter<ExamAnswers, BaseViewHolder> {

    private static final int defaultHeight = 100;
    private OnImageClickListener onImageClickListener;

    /**
     * This constructor leaves onImageClickListener null, and that null is what gets passed to
     * UiUtils when the description is filled.
     */
    public HeaderAndFooterAdapter(List<ExamAnswers> data) {
        super(R.layout.item_second_single_choice, data);

    }

    /**
     * The adapter starts with no data, and rows appear only once a list is supplied to the base
     * adapter.
     */
    public HeaderAndFooterAdapter(OnImageClickListener onImageClickListener) {
        super(R.layout.item_second_single_choice);
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamAnswers item) {
        helper.getView(R.id.rl_item);
        TextView richTextViewCustomer = helper.getView(R.id.rtv_answer);
        CheckedTextView tv_choice = helper.getView(R.id.ctv_choice);
        helper.setVisible(R.id.rtv_answer, true);
        Log.i("HeaderAndFooterAdapter", "Description" + item.getDescription());

        // The regex removes opening p tags along with any attributes, and the chained replaces
        // drop closing p tags and self-closed br tags. For example, "<p class=\"a\">A<br/>B</p>"
        // becomes "AB". A null description throws NullPointerException.
        String regex = "<p\\s*[^>]*>";
        String descResult = item.getDescription().replaceAll(regex, "").replace("</p>", "").replace("<br/>", "");

        UiUtils.fillTextViewWithHtml(richTextViewCustomer, descResult, 1, onImageClickListener);
        // The index is used as a character code, so an index of 65 displays as A.
        char choiceLetter = (char) item.getIndex();
        helper.setText(R.id.ctv_choice, choiceLetter + "");
        updateBackground(tv_choice, item);
        // The font preference is read on every bind. When none is stored, the layout's default
        // text size stays.
        TextFountSize textFountSize = TextFontPref.get(AppApplication.getInstance());
        if (textFountSize != null) {
            String textFont = textFountSize.getTextFont();
            setFontSize(helper, AppApplication.getInstance(), textFont);

        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // The position is used directly as the data index, with no header offset.
        if (!payloads.isEmpty()) {
            CheckedTextView textView = holder.getView(R.id.ctv_choice);
            updateBackground(textView, getItem(position));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 更新选项背景
     */
    public void updateBackground(TextView view, ExamAnswers item) {
        if (item != null) {
            // Choice type "1" uses the multi-choice shapes, with white text when selected. Any
            // other type uses the single-choice shapes and keeps dark text in both states. A null
            // choice type throws NullPointerException.
            if (item.getChoiceType().equals("1")) {
                Drawable background;
                int backgroundId;
                if (item.isSelected()) {
                    backgroundId = R.drawable.shape_multi_choice_select;
                    view.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.white));
                } else {
                    backgroundId = R.drawable.shape_multi_choice_default;
                    view.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.appMainTextBlackThree));
                }
                background = AppApplication.getInstance().getResources().getDrawable(backgroundId);
                view.setBackgroundDrawable(background);

            } else {
                Drawable background;
                int backgroundId;
                if (item.isSelected()) {
                    backgroundId = R.drawable.shape_single_choice_select;
                    view.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.appMainTextBlackThree));
                } else {
                    backgroundId = R.drawable.shape_single_choice_default;
                    view.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.appMainTextBlackThree));
                }
                background = AppApplication.getInstance().getResources().getDrawable(backgroundId);
                view.setBackgroundDrawable(background);
            }
        }

    }

    public void setFontSize(BaseViewHolder helper, Context context, String fontSize) {

        TextView rtv_answer = helper.getView(R.id.rtv_answer);


        // "1", "2" and "3" map to 15, 18 and 20 sp, and any other value leaves the current size
        // unchanged. A null value throws NullPointerException from the string switch.
        switch (fontSize) {
            case "1": {

                rtv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;
            }
            case "2": {

                rtv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            }
            case "3": {

                rtv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                break;
            }

        }

    }
}
