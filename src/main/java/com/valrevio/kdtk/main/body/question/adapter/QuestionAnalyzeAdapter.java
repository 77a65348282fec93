/*
 * Shows a question's options in answer-analysis form using BaseQuickAdapter. Each row gets a
 * letter badge from the option's index, a right-or-wrong mark, a badge style for whether the
 * option was chosen, and the option text rendered through RichText. The mark combines two tests:
 * whether the user's answer string contains this option's index, and the option's trueOption flag.
 * As a result, a correct option always shows the right mark, and a wrong option shows the wrong
 * mark only when it was chosen. Before rendering, paragraph and line-break tags are removed and
 * images are scaled to three times their size. The saved font-size preference is applied last on
 * every bind.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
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
import com.valrevio.kdtk.main.widget.richtext.callback.SimpleImageFixCallback;

/**
 * 单选题目段解析答案Adapter
 */
public class QuestionAnalyzeAdapter extends BaseQuickAdapter<ExamAnswers, BaseViewHolder> {

    /**
     * Every row uses the item_sinle_choice_analyze layout, and convert fills it for each option.
     */
    public QuestionAnalyzeAdapter() {
        super(R.layout.item_sinle_choice_analyze);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamAnswers item) {
        ImageView imgRightOrWrong = (ImageView) helper.getView(R.id.img_right_or_wrong);
        TextView tvAnswer = (TextView) helper.getView(R.id.tv_choice);
        TextView tvAnswerContent = (TextView) helper.getView(R.id.tv_qanswer);
        TextView rtvAnswerContent = (TextView) helper.getView(R.id.rtv_answer);
        // Adds 65 to the zero-based index: index 0 gives "A", 1 gives "B", and so on.
        char c = (char) (item.getIndex() + 65);
        helper.setText(R.id.tv_choice, c + "");
        int orderNum = item.getIndex();
        // A substring test on the index written in decimal. With the answer string "0,2", the
        // options at index 0 and index 2 count as chosen.
        if (item.getAnwserStr().contains(orderNum + "")) {//用户选择的位置
            // 用户选择的答案和当前位置正确
            if (item.getTrueOption() == 1) {
                // trueOption 1 marks the correct option. Chosen and correct shows the blue tick;
                // chosen and wrong shows the red cross.
                imgRightOrWrong.setVisibility(View.VISIBLE);
                imgRightOrWrong.setBackgroundResource(R.drawable.ic_right_blue);
            } else {
                imgRightOrWrong.setVisibility(View.VISIBLE);
                imgRightOrWrong.setBackgroundResource(R.drawable.ic_wrong_red);
            }
        } else {
            // 用户选择的答案和当前位置错误 （有正解显示，其余隐藏）
            if (item.getTrueOption() == 1) {
                // For an option that was not chosen, only the correct one is marked, so the right
                // answer still shows. All others are set INVISIBLE, which keeps their space.
                imgRightOrWrong.setVisibility(View.VISIBLE);
                imgRightOrWrong.setBackgroundResource(R.drawable.ic_right_blue);
            } else {
                imgRightOrWrong.setVisibility(View.INVISIBLE);
            }
        }

        // Both choice-type branches apply the same shapes. The badge is styled only by isChoosen,
        // separately from the answer-string test above.
        if (item.getChoiceType().equals("1")) {
            if (item.isChoosen()) {
                tvAnswer.setBackground(mContext.getResources().getDrawable(R.drawable.shape_single_choice_select_new));
                tvAnswer.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tvAnswer.setBackground(mContext.getResources().getDrawable(R.drawable.shape_single_choice_default_new));
                tvAnswer.setTextColor(mContext.getResources().getColor(R.color.appMainTextBlackThree));
            }
        } else {
            if (item.isChoosen()) {
                tvAnswer.setBackground(mContext.getResources().getDrawable(R.drawable.shape_single_choice_select_new));
                tvAnswer.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tvAnswer.setBackground(mContext.getResources().getDrawable(R.drawable.shape_single_choice_default_new));
                tvAnswer.setTextColor(mContext.getResources().getColor(R.color.appMainTextBlackThree));
            }
        }


        // Descriptions containing "img" or "png" are rendered into rtv_answer, and all others into
        // tv_qanswer. Both paths go through the same RichText setup; only the target view and the
        // visibility flags differ.
        if (item.getDescription().contains("img") || item.getDescription().contains("png")) {
            helper.setVisible(R.id.rtv_answer, true);
            helper.setVisible(R.id.tv_qanswer, false);

            //去掉答案内多余的p 标签
            String regex = "<p\\s*[^>]*>";
            // Removes opening p tags with any attributes, closing p tags and "<br/>". For example,
            // "<p class="a">B</p><br/>" becomes "B".
            String descResult = item.getDescription().replaceAll(regex, "");
            descResult = descResult.replace("</p>", "");
            descResult = descResult.replace("<br/>", "");

            RichText.fromHtml(descResult)
                    .singleLoad(true)
                    .autoFix(false)
                    .cache(0)
                    .fix(new SimpleImageFixCallback() {
                        @Override
                        public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                            super.onSizeReady(holder, imageWidth, imageHeight, sizeHolder);
                            //根据图片的长宽进行重新计算，图片尺寸
                            if (holder.getHeight() > 0 && holder.getWidth() > 0) {//设置过高度的计算比例
                                // When the holder already has a positive size that has not been
                                // scaled, its size is tripled and withHeight is set; for example,
                                // 40 by 20 becomes 120 by 60. The two flags stop the same holder
                                // from being tripled again on a later call.
                                if (!holder.isSetHeight() && !holder.isWithHeight()) {
                                    holder.setHeight(holder.getHeight() * 3);
                                    holder.setWidth(holder.getWidth() * 3);
                                    holder.setWithHeight(true);
                                }
                            } else {//未设置过得话，按照默认的比例进行缩放
                                // With no preset size, the image's own size is tripled; for
                                // example, a 50 by 30 image is shown at 150 by 90. setHeight is
                                // then set, so a later call, which will find that size in place,
                                // skips the tripling in the first branch.
                                holder.setHeight(imageHeight * 3);
                                holder.setWidth(imageWidth * 3);
                                holder.setSetHeight(true);
                            }
                        }
                    })
                    .scaleType(7)
                    .into(rtvAnswerContent);

        } else {
            helper.setVisible(R.id.rtv_answer, false);
            helper.setVisible(R.id.tv_qanswer, true);

            //去掉答案内多余的p 标签
            String regex = "<p\\s*[^>]*>";
            String descResult = item.getDescription().replaceAll(regex, "");
            descResult = descResult.replace("</p>", "");
            descResult = descResult.replace("<br/>", "");
            RichText.fromHtml(descResult)
                    .singleLoad(true)
                    .autoFix(false)
                    .cache(0)
                    .fix(new SimpleImageFixCallback() {
                        @Override
                        public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                            super.onSizeReady(holder, imageWidth, imageHeight, sizeHolder);
                            //根据图片的长宽进行重新计算，图片尺寸
                            if (holder.getHeight() > 0 && holder.getWidth() > 0) {//设置过高度的计算比例
                                // Same one-time tripling as in the image branch, guarded by the
                                // same two flags.
                                if (!holder.isSetHeight() && !holder.isWithHeight()) {
                                    holder.setHeight(holder.getHeight() * 3);
                                    holder.setWidth(holder.getWidth() * 3);
                                    holder.setWithHeight(true);
                                }
                            } else {//未设置过得话，按照默认的比例进行缩放
                                // No preset size, so the image's own dimensions are tripled and
                                // setHeight is flagged, as in the image branch.
                                holder.setHeight(imageHeight * 3);
                                holder.setWidth(imageWidth * 3);
                                holder.setSetHeight(true);
                            }
                        }
                    })
                    .scaleType(7)
                    .into(tvAnswerContent);
        }

        //设置字体大小
        TextFountSize textFountSize = TextFontPref.get(AppApplication.getInstance());
        // Read through the application context on every bind. With no saved preference, the text
        // views keep their current sizes.
        if (textFountSize != null) {
            setFontSize(helper, AppApplication.getInstance(), textFountSize.getTextFont());
        }

    }

    /**
     * Applies the same sizes to both description views, whichever one is visible: "1" gives 15 dp,
     * "2" gives 18 and "3" gives 20. Any other code leaves the sizes unchanged.
     */
    public void setFontSize(BaseViewHolder helper, Context context, String fontSize) {
        TextView tv_desc = (TextView) helper.getView(R.id.tv_qanswer);
        TextView rtv_answer = (TextView) helper.getView(R.id.rtv_answer);
        switch (fontSize) {
            case "1":
                rtv_answer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                break;
            case "2":
                rtv_answer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                break;
            case "3":
                rtv_answer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                break;
        }
    }
}
