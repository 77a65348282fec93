/*
 * Lists collected practice questions in a load-more RecyclerView and reports taps on a row to a
 * caller-supplied listener. The caller hands in the backing list and the listener through the two
 * setters. The base adapter then asks for the row count, creates holders from item_collect_subject
 * and binds each position to its CollectSubjectPoint. Each holder fills the question body, its
 * source line and a bracketed question-type label from the point's SubjectReference. Its click
 * handler looks the point up again by adapter position when the row is tapped.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.richtextview.view.RichTextViewCustomer;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.CollectSubjectPoint;
import com.valrevio.kdtk.main.model.SubjectReference;

import java.util.ArrayList;
import java.util.List;

public class CollectSubjectAdapter extends LoadMoreRecyclerAdapter<CollectSubjectAdapter.ViewHolder> {
    private OnShowItemClickListener onShowItemClickListener;// 条目点击事件
    /**
     * Starts empty so the row count is 0 before any data arrives; the setter below replaces this
     * reference instead of copying the list.
     */
    private List<CollectSubjectPoint> collectSubjectPointLists = new ArrayList<>();// 习题数据

    /**
     * Only swaps the reference and triggers no refresh, so the caller must notify the adapter
     * afterwards; a null list would make getPlainItemCount fail on size().
     */
    public void setCollectSubjectPointLists(List<CollectSubjectPoint> collectSubjectPointLists) {
        this.collectSubjectPointLists = collectSubjectPointLists;
    }

    /**
     * 条目点击事件
     *
     * @param onShowItemClickListener
     */
    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    @Override
    public int getPlainItemCount() {
        return collectSubjectPointLists.size();
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collect_subject, parent, false));
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        holder.bind(collectSubjectPointLists.get(position));// 条目绑定数据
    }

    /**
     * This adapter always calls it with isSubject false and type 2, plus the tapped point.
     */
    public interface OnShowItemClickListener {
        void onShowItemClick(boolean isSubject, CollectSubjectPoint collectSubjectPoint, int type);
    }

    final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout llItem;// 条目父布局
        TextView tv_title_type;//标题类型
        TextView tv_title;//知识点
        RichTextViewCustomer tv_content;// 内容html
        TextView tv_web_content;


        public ViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);// 条目父布局
            tv_title_type = (TextView) itemView.findViewById(R.id.tv_title_type);//标题类型
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);//知识点
            tv_content = (RichTextViewCustomer) itemView.findViewById(R.id.rtv_answer);// 内容html
            tv_web_content = (TextView) itemView.findViewById(R.id.tv_second_title);
            llItem.setOnClickListener(this);// 条目父布局
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.ll_item:// 条目父布局
                    if (CollectSubjectAdapter.this.onShowItemClickListener != null) {
                        // The point is looked up by getAdapterPosition() at tap time, so it
                        // matches the row's current place even if items moved since binding; with
                        // no listener set the tap is ignored.
                        CollectSubjectAdapter.this.onShowItemClickListener.onShowItemClick(false,
                                collectSubjectPointLists.get(getAdapterPosition()), 2);
                    }
                    break;
                default:
                    break;
            }
        }

        void bind(CollectSubjectPoint collectSubjectPoint) {
            SubjectReference subjectReference = collectSubjectPoint.getReference();// 习题实体类
            if (subjectReference != null) {
                // Descriptions containing "img" or "png", such as "<img src=a.png>", go to the
                // rich text view, and all others go through UiUtils as HTML into the plain view.
                // Both visibilities are set each time because a recycled holder may still show the
                // other view.
                if (subjectReference.getDescription().contains("img") || subjectReference.getDescription().contains("png")) {
                    tv_web_content.setVisibility(View.GONE);
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setRichText(subjectReference.getDescription());
                    tv_content.requestLayout();
                } else {
                    tv_web_content.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                    UiUtils.fillTextViewWithHtml(tv_web_content, subjectReference.getDescription());
                }
                tv_title.setText(subjectReference.getItemSource());
                // A non-empty answer type text wins, so text T shows as "[T]". Otherwise the
                // numeric item type picks the label; 2, or any value outside 0 to 5, matches no
                // case and leaves the recycled row's old label.
                if (!StringUtils.isEmpty(subjectReference.getAnswerTypeText())) {
                    tv_title_type.setText("[" + subjectReference.getAnswerTypeText() + "]");
                } else {
                    switch (subjectReference.getItemType()) {
                        case 0:// 单选
                            tv_title_type.setText("[单选题]");
                            break;
                        case 1:// 多选
                            tv_title_type.setText("[多选题]");
                            break;
                        case 3:// 判断
                            tv_title_type.setText("[判断题]");
                            break;
                        case 4:// 自测
                            tv_title_type.setText("[自测题]");
                            break;
                        case 5:// 主观
                            tv_title_type.setText("[主观题]");
                            break;
                    }
                }
            } else {
                // Clears all four texts so a recycled row keeps nothing of the previous question;
                // the visibility of the two content views is left as it was.
                tv_content.setText("");
                tv_web_content.setText("");
                tv_title.setText("");
                tv_title_type.setText("");
            }
        }

    }
}
