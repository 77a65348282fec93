/*
 * Renders answer options for material-based questions, one ExamAnswers per row with a letter badge
 * and an HTML description drawn through RichText. The multi- or single-choice styling comes from
 * the choiceType given to the constructor and applies to all rows alike, not per item. convert
 * strips paragraph tags, loads the HTML with an image-size callback that triples image dimensions,
 * sets the badge letter and applies the stored font size. A payload rebind only restyles the
 * badge, using the adapter position shifted past any header views.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.AppApplication;
import com.valrevio.kdtk.main.model.ExamAnswers;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.pref.TextFontPref;
import com.valrevio.kdtk.main.widget.richtext.ImageHolder;
import com.valrevio.kdtk.main.widget.richtext.RichText;
import com.valrevio.kdtk.main.widget.richtext.callback.ImageFixCallback;

import java.util.List;

public class MaterialChoiceAdapter extends BaseQuickAdapter<ExamAnswers, BaseViewHolder> {

    private static final int defaultHeight = 100;
    /**
     * updateBackground compares this value with "1". It is fixed per adapter, so all rows share
     * one style family.
     */
    private String choiceType;

    public MaterialChoiceAdapter(String choiceType, List<ExamAnswers> data) {
        super(R.layout.item_second_single_choice, data);
        this.choiceType = choiceType;
    }

    /**
     * choiceType stays null here, so updateBackground uses the single-choice shapes.
     */
    public MaterialChoiceAdapter() {
        super(R.layout.item_second_single_choice);
    }

    public MaterialChoiceAdapter(String choiceType) {
        super(R.layout.item_second_single_choice);
        this.choiceType = choiceType;

    }

    @Override
    protected void convert(BaseViewHolder helper, ExamAnswers item) {
        TextView textView = helper.getView(R.id.rtv_answer);
        CheckedTextView tv_choice = helper.getView(R.id.ctv_choice);
        helper.setVisible(R.id.rtv_answer, true);
        Log.i("HeaderAndFooterAdapter", "Description" + item.getDescription());

        String text = item.getDescription();
        String regex = "<p\\s*[^>]*>";
        // Removes opening p tags with any attributes, then closing p tags and self-closed br tags.
        // A null description throws NullPointerException.
        String descResult = text.replaceAll(regex, "").replace("</p>", "").replace("<br/>", "");

        // Loads the stripped HTML into the answer view with singleLoad and autoFix turned off,
        // leaving image sizing to the callback below.
        RichText.fromHtml(descResult).singleLoad(false).autoFix(false).cache(0).fix(new ImageFixCallback() {

            @Override
            public void onInit(ImageHolder holder) {
            }

            @Override
            public void onLoading(ImageHolder holder) {
            }

            @Override
            public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
            }

            @Override
            public void onImageReady(ImageHolder holder, int width, int height) {
                // A holder that already has positive dimensions is tripled once and flagged
                // withHeight, so a later callback does not triple it again; for example, 100x50
                // becomes 300x150. Otherwise the reported image size is tripled and setHeight is
                // flagged, which also stops the first branch from applying on a later call.
                if (holder.getHeight() > 0 && holder.getWidth() > 0) {
                    if (!holder.isSetHeight() && !holder.isWithHeight()) {
                        holder.setHeight(holder.getHeight() * 3);
                        holder.setWidth(holder.getWidth() * 3);
                        holder.setWithHeight(true);
                    }
                } else {
                    holder.setHeight(height * 3);
                    holder.setWidth(width * 3);
                    holder.setSetHeight(true);
                }
            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {
            }
        }).scaleType(7).into(textView);
        // The index serves as a character code, so 65 shows as A.
        char choiceLetter = (char) item.getIndex();
        helper.setText(R.id.ctv_choice, choiceLetter + "");
        updateBackground(tv_choice, item);
        TextFountSize textFountSize = TextFontPref.get(AppApplication.getInstance());
        if (textFountSize != null) {
            String textFont = textFountSize.getTextFont();
            setFontSize(helper, AppApplication.getInstance(), textFont);

        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only rows whose root is a RelativeLayout are restyled. Subtracting the header count
        // turns the adapter position into a data index; with one header, for example, position 3
        // maps to item 2.
        if (!payloads.isEmpty()) {
            View itemView = holder.itemView;
            if (itemView instanceof RelativeLayout) {
                TextView textView = holder.getView(R.id.ctv_choice);
                updateBackground(textView, getItem(position - getHeaderLayoutCount()));
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 更新选项背景
     */
    public void updateBackground(TextView view, ExamAnswers item) {
        if (item != null) {
            // Selected multi-choice and single-choice badges both get white text here, and only
            // the drawable differs between them.
            if ("1".equals(choiceType)) {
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
                    view.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.white));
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


        // Maps "1", "2" and "3" to 15, 18 and 20 sp, and other values keep the current size.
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
