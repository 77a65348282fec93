/*
 * Renders one answer option of a question in a list: its letter, a right/wrong mark, a letter
 * badge styled by question type, and the option text. convert builds each row in a fixed order:
 * letter, mark, badge, body, then font size. The body goes to one of two views. Text that mentions
 * images is shown through RichText with scaled pictures, and plain HTML goes through UiUtils. The
 * font size is read from TextFontPref on every bind, so a changed setting shows on the next rebind
 * of each row.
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
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.AppApplication;
import com.valrevio.kdtk.main.model.ExamAnswers;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.pref.TextFontPref;
import com.valrevio.kdtk.main.widget.richtext.ImageHolder;
import com.valrevio.kdtk.main.widget.richtext.RichText;
import com.valrevio.kdtk.main.widget.richtext.callback.SimpleImageFixCallback;

public class SearchDetailAdapter extends BaseQuickAdapter<ExamAnswers, BaseViewHolder> {

    public SearchDetailAdapter() {
        super(R.layout.item_sinle_choice_analyze);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamAnswers item) {
        ImageView imgRightOrWrong = helper.getView(R.id.img_right_or_wrong);
        TextView tvNum = helper.getView(R.id.tv_choice);
        TextView tvAnswerContent = helper.getView(R.id.tv_qanswer);
        TextView tvMolAnswerContent = helper.getView(R.id.rtv_answer);

        //展示A/B/C/D
        char stopWordsArr = (char) (item.getIndex() + 65);
        helper.setText(R.id.tv_choice, "" + stopWordsArr);

        int orderNum = item.getIndex();
        // An option counts as picked when the answer string contains its index as text; for
        // example, answer "0,2" with index 2 is picked.
        if(item.getAnwserStr().contains(orderNum+"")){
            // A picked, true option gets the blue tick; a picked, false option gets the red cross.
            if(item.getTrueOption()==1){
                imgRightOrWrong.setVisibility(View.VISIBLE);
                imgRightOrWrong.setBackgroundResource(R.drawable.ic_right_blue);
            }else{
                imgRightOrWrong.setVisibility(View.VISIBLE);
                imgRightOrWrong.setBackgroundResource(R.drawable.ic_wrong_red);
            }
        }else{
            // An unpicked option that is true still gets the blue tick, so the correct answer is
            // marked. Otherwise the icon is INVISIBLE rather than GONE, so it keeps its space and
            // the row layout does not shift.
            if (item.getTrueOption() == 1) {
                imgRightOrWrong.setVisibility(View.VISIBLE);
                imgRightOrWrong.setBackgroundResource(R.drawable.ic_right_blue);
            }else{
                imgRightOrWrong.setVisibility(View.INVISIBLE);
            }
        }

        // Choice type "1" uses the "_new" badge shapes and every other type uses the older ones.
        // In both cases a true option gets a filled badge with white text.
        if (item.getChoiceType().equals("1")) {
            if (item.getTrueOption() == 1) {
                tvNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_single_choice_select_new));
                tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tvNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_single_choice_default_new));
                tvNum.setTextColor(mContext.getResources().getColor(R.color.appMainTextBlackThree));
            }
        } else {
            if (item.getTrueOption() == 1) {
                tvNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_single_choice_select));
                tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tvNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_single_choice_default));
                tvNum.setTextColor(mContext.getResources().getColor(R.color.appMainTextBlackThree));
            }
        }

        // Any description containing "img" or "png" is routed to the rich-text view, and the plain
        // view is hidden. Both visibilities are set on every bind because rows are recycled.
        if (item.getDescription().contains("img") || item.getDescription().contains("png")) {
            helper.setVisible(R.id.rtv_answer, true);
            helper.setVisible(R.id.tv_qanswer, false);

            String regex = "<p\\s*[^>]*>";
            // Removes paragraph open tags with any attributes, closing tags and <br/>. For
            // example, "<p class=x>A<img src=a.png/></p>" becomes "A<img src=a.png/>".
            String descResult = item.getDescription().replaceAll(regex, "").replace("</p>", "").replace("<br/>", "");

            RichText.fromHtml(descResult).singleLoad(true).autoFix(false)
                    .cache(0)
                    .fix(new SimpleImageFixCallback() {
                        @Override
                        public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                            super.onSizeReady(holder, imageWidth, imageHeight, sizeHolder);
                            int scale=3;
                            // With no size on the holder, the image's own size is tripled (40x20
                            // becomes 120x60) and setHeight is flagged. A holder that already has
                            // a size is tripled only if neither flag is set, and withHeight then
                            // stops a repeat callback from tripling it again.
                            if(holder.getHeight()<=0 || holder.getWidth()<=0) {
                                holder.setHeight(imageHeight * scale);
                                holder.setWidth(imageWidth* scale);
                                holder.setSetHeight(true);
                            }else{
                                if(!holder.isSetHeight() && !holder.isWithHeight()){
                                    holder.setHeight(holder.getHeight() * scale);
                                    holder.setWidth(holder.getWidth()* scale);
                                    holder.setWithHeight(true);
                                }
                            }
                        }
                    }).scaleType(7).into(tvMolAnswerContent);
        } else {
            helper.setVisible(R.id.rtv_answer, false);
            helper.setVisible(R.id.tv_qanswer, true);

            UiUtils.fillTextViewWithHtml(tvAnswerContent, item.getDescription());
        }
        // A null preference leaves the views at their layout text size.
        TextFountSize textFountSize = TextFontPref.get(AppApplication.getInstance());
        if (textFountSize != null) {
            setFontSize(helper, AppApplication.getInstance(), textFountSize.getTextFont());
        }

    }

    /**
     * Applies the same dip size to both body views, whichever is visible. Values "1", "2" and "3"
     * map to 15, 18 and 20dp, and any other value changes nothing.
     */
    public void setFontSize(BaseViewHolder helper, Context context, String textFont) {
        TextView tv_desc = (TextView) helper.getView(R.id.tv_qanswer);
        TextView rtv_answer = (TextView) helper.getView(R.id.rtv_answer);
        switch (textFont) {
            case "1":
                rtv_answer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                break;
            case "2":
                rtv_answer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                break;
            case "3":
                rtv_answer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                break;
            default:
                break;
        }
    }
}
