/*
 * Shows question search results as rows with a type tag and the question description, inside the
 * load-more base adapter that adds a footer after the plain rows. Callers set the click listener
 * and the item list, and the base adapter then creates ViewHolders and calls bind for each row.
 * bind chooses between a rich-text view and an HTML-filled TextView for the description, and
 * derives the tag text from the model.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.customview.richtextview.view.RichTextViewCustomer;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.V2SearchQuestionModel;
import com.valrevio.kdtk.main.widget.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索问题
 */
public class SearchQuestionAdapter extends LoadMoreRecyclerAdapter<SearchQuestionAdapter.ViewHolder> {
    /**
     * Starts empty so the count is 0 until setItems is called.
     */
    private List<V2SearchQuestionModel> items = new ArrayList<>();
    private OnRecyclerItemClickListener listener;

    private OnImageClickListener onImageClickListener;


    private Context mContext;

    public SearchQuestionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Set this before rows are created, because each holder keeps the listener it was given when
     * built.
     */
    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    List<V2SearchQuestionModel> getItems() {
        return items;
    }

    /**
     * Replaces the reference without notifying, so the caller must notify the RecyclerView for
     * rows to update.
     */
    public void setItems(List<V2SearchQuestionModel> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from
                (parent.getContext()).inflate
                        (R.layout.item_question_layout_new, parent, false), listener);
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }


    @Override
    public int getPlainItemCount() {
        return items.size();
    }

    static final class ViewHolder extends ClickableViewHolder {
        private Context context;
        TextView tvTag;
        TextView tvName;
        RichTextViewCustomer tv_content;

        ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            context = itemView.getContext();
            tvTag = (TextView) itemView.findViewById(R.id.it_iv_tag);
            tvName = (TextView) itemView.findViewById(R.id.tv_question);
            tv_content = (RichTextViewCustomer) itemView.findViewById(R.id.rtv_answer);
            setOnItemViewClickListener();

        }

        /**
         * 0:单选题; 1:多选题; 3:判断题; 4:自测题; 5:主观题
         */
        void bind(V2SearchQuestionModel questionsModel) {
            // A description containing the substring img or png goes to the rich-text view, and
            // any other description is filled into tvName as HTML through UiUtils. Only one of the
            // two views is visible at a time. The check is a plain substring match, so any text
            // containing those letters takes the rich-text path.
            if (questionsModel.getDescription().contains("img") || questionsModel.getDescription().contains("png")) {
                tv_content.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                tv_content.setRichText(questionsModel.getDescription());
                // requestLayout asks the row to re-measure after its rich content changes.
                tv_content.requestLayout();
            } else {
                tv_content.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                UiUtils.fillTextViewWithHtml(tvName, questionsModel.getDescription());
            }
            // A non-empty type text from the model takes precedence over the numeric answer type.
            if (!StringUtils.isEmpty(questionsModel.getAnswerTypeText())) {
                tvTag.setText("" + questionsModel.getAnswerTypeText());
            } else {
                // Values not listed here, such as 2, set no text and leave tvTag's text as it was.
                switch (questionsModel.getAnswerType()) {
                    case 0:
                        tvTag.setText("单选题");
                        break;
                    case 1:
                        tvTag.setText("多选题");
                        break;

                    case 3:
                        tvTag.setText("判断题");
                        break;
                    case 4:
                        tvTag.setText("自测题");
                        break;
                    case 5:
                        tvTag.setText("主观题");
                        break;
                }
            }
        }
    }

}
