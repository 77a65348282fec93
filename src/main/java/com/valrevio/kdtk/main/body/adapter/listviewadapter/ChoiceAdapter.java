/*
 * Shows the answer choices of one sub-question from ExamSubtitles. Each row, inflated from
 * item_second_single_choice and cached through a ViewHolder tag, gets a letter from its position,
 * a check mark from ExamAnswers.isSelected and its description drawn as HTML by UiUtils. The
 * adapter only reads the selection; whoever changes isSelected must call notifyDataSetChanged to
 * update the checks.
 */
package com.valrevio.kdtk.main.body.adapter.listviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.ExamAnswers;
import com.valrevio.kdtk.main.model.ExamSubtitles;

import java.util.List;

/**
 * 材料题小题的选项列表: 字母 A, B, C... 和选项内容 (HTML), 选中的选项打勾
 */
public class ChoiceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference from ExamSubtitles, so selection changes made on the models appear on the
     * next redraw.
     */
    private List<ExamAnswers> answers;

    public ChoiceAdapter(Context context, ExamSubtitles examSubtitles) {
        this.inflater = LayoutInflater.from(context);
        this.answers = examSubtitles.getExamSubtitleAnswers();
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the list's layout
            // params without adding it to the list.
            convertView = inflater.inflate(R.layout.item_second_single_choice, parent, false);
            holder = new ViewHolder();
            holder.ctvChoice = (CheckedTextView) convertView.findViewById(R.id.ctv_choice);
            holder.tvAnswer = (TextView) convertView.findViewById(R.id.rtv_answer);
            // The tag caches both child lookups so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamAnswers answer = answers.get(position);
        // The letter comes from the position: 0 gives "A", 2 gives "C".
        holder.ctvChoice.setText(String.valueOf((char) ('A' + position)));
        // Set on every bind because a recycled row still carries the previous item's checked
        // state.
        holder.ctvChoice.setChecked(answer.isSelected());
        UiUtils.fillTextViewWithHtml(holder.tvAnswer, answer.getDescription());
        return convertView;
    }

    static class ViewHolder {
        CheckedTextView ctvChoice;
        TextView tvAnswer;
    }
}
