/*
 * Shows exam questions in a ListView, each row with the question content as rich text. Rows are
 * recycled through a holder kept in the view's tag. The holder keeps the rich text view and the
 * nested option list view from fr_exam_layout, the layout AnswerItemSecondAdapter uses in
 * RecyclerView form. The list is given at construction and used as is for count, item and binding.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.richtextview.view.RichTextView;
import com.valrevio.kdtk.main.body.question.exam.view.NoScrollListview;
import com.valrevio.kdtk.main.model.ExamAnswer;

import java.util.List;

/**
 * 考试圈
 */

public class ExamChoiceAdapter extends BaseAdapter {

    private List<ExamAnswer> examAnswerLists;

    private OptionsChoiceAdapter optionsChoiceAdapter;

    private LayoutInflater inflater;

    private Context context;

    public ExamChoiceAdapter(Context c, List<ExamAnswer> list) {
        context = c;
        examAnswerLists = list;
        inflater = LayoutInflater.from(c);
    }


    @Override
    public int getCount() {
        // Reads the list passed to the constructor, so that list must not be null.
        return examAnswerLists.size();
    }

    @Override
    public Object getItem(int position) {
        return examAnswerLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. A new row is inflated, its two
        // views are looked up once and the holder is stored in the tag for later calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            context = inflater.getContext();
            convertView = inflater.inflate(R.layout.fr_exam_layout, null);
            viewHolder.rtv_question = (RichTextView) convertView.findViewById(R.id.rtv_question);
            viewHolder.lv_no_scroll = (NoScrollListview) convertView.findViewById(R.id.lv_no_scroll_choice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the question text is bound on each call. A recycled row gets the new content here.
        viewHolder.rtv_question.setText(examAnswerLists.get(position).getContent());

        return convertView;
    }


    static class ViewHolder {
        RichTextView rtv_question;
        NoScrollListview lv_no_scroll;
    }
}
