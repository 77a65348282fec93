/*
 * Binds search results into rows of a LoadMoreRecyclerAdapter. The plain-item methods count,
 * inflate and bind entries of questionsModelLists, while the base class drives load more. Each row
 * shows the answer-type text as its title and the description as HTML. Taps are forwarded, with
 * the row position, to the listener set on the adapter.
 */
package com.valrevio.kdtk.main.body.question.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.customview.richtextview.view.RichTextViewCustomer;
import com.valrevio.kdtk.main.model.QuestionsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 主观题搜索结果的adapter
 */
public final class CompositionSearchResultAdapter extends LoadMoreRecyclerAdapter<CompositionSearchResultAdapter.ViewHolder> {
    /**
     * Item点击事件
     */
    private OnRecyclerItemClickListener recyclerItemClickListener;
    /**
     * Replaced by setQuestionsModelLists on each first page. The list given is the presenter's
     * growing list, so appended items appear after an insert notification without another set.
     */
    private List<QuestionsModel> questionsModelLists = new ArrayList<>();

    public List<QuestionsModel> getQuestionsModelLists() {
        return questionsModelLists;
    }

    /**
     * Keeps the reference as given, so later appends by its owner show up here.
     */
    public void setQuestionsModelLists(List<QuestionsModel> questionsModelLists) {
        this.questionsModelLists = questionsModelLists;
    }


    public void setRecyclerItemClickListener(OnRecyclerItemClickListener recyclerItemClickListener) {
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    public int getPlainItemCount() {
        return questionsModelLists.size();
    }

    /**
     * Passes the listener held at this moment, so setRecyclerItemClickListener must run before
     * rows are created.
     */
    public ViewHolder  onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_compostion_search, parent, false), recyclerItemClickListener);
    }

    public void onBindPlainViewHolder(ViewHolder h, int position) {
        h.bind(questionsModelLists.get(position));
    }

    static final class ViewHolder extends ClickableViewHolder {

        TextView tv_title_type;                 //题目出处
        TextView tv_title;                      //搜索结果的标题
        RichTextViewCustomer tv_content;        //搜索结果的内容，（精简过）
        TextView tv_web_text;                   //搜索结果的其实几个字，和结束几个字（格式化了）

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);


            tv_title_type = (TextView) itemView.findViewById(R.id.tv_title_type);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (RichTextViewCustomer) itemView.findViewById(R.id.rtv_answer);
            tv_web_text = (TextView) itemView.findViewById(R.id.tv_web_text);

            // Registers the item view's click with ClickableViewHolder so the stored listener
            // receives the tap.
            setOnItemViewClickListener();
        }

        void bind(QuestionsModel questionsModel) {
            // tv_title gets the answer-type text, and the description HTML fills tv_content.
            tv_title.setText(questionsModel.getAnswerTypeText());
            UiUtils.fillTextViewWithHtml(tv_content, questionsModel.getDescription());
        }
    }
}
