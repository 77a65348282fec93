/*
 * Keeps every received question keyed by id in arrival order, plus a set of published ids. Each
 * change calls refresh, which rebuilds showQaInfos by filtering on the current viewer id from
 * DWLive and then redraws everything. Answers attach to the QaInfo of their question id, and
 * replay data is marked published in bulk. The list rows read only showQaInfos.
 */
package com.valrevio.kdtk.main.body.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.module.model.QaInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 直播问答列表: 每行一个问题和它的回答。自己提的问题总是显示, 别人的问题在老师发布 (showQuestion)
 * 后才显示; 回放的问答全部显示。"只看我的" 时只留自己提的问题。
 */
public class LiveQaAdapter extends RecyclerView.Adapter<LiveQaAdapter.ViewHolder> {

    private Context context;
    /** 问题id → 问答, 按收到的顺序 */
    private LinkedHashMap<String, QaInfo> qaInfos = new LinkedHashMap<>();
    /** 已发布的问题id */
    private Set<String> shownIds = new HashSet<>();
    /**
     * Defaults to false, which shows the viewer's own questions plus published ones.
     */
    private boolean onlyShowSelf;
    /**
     * Rebuilt from qaInfos on each refresh and never edited elsewhere.
     */
    private List<QaInfo> showQaInfos = new ArrayList<>();

    public LiveQaAdapter(Context context) {
        this.context = context;
    }

    public void addQuestion(Question question) {
        // A repeated question id is ignored, so its stored answers and its place in the order stay
        // as they were.
        if (!qaInfos.containsKey(question.getId())) {
            qaInfos.put(question.getId(), new QaInfo(question));
            refresh();
        }
    }

    public void showQuestion(String questionId) {
        // The id may arrive before its question; it stays in the set, and the question shows as
        // soon as addQuestion adds it.
        shownIds.add(questionId);
        refresh();
    }

    /**
     * An answer to a question not received here is dropped.
     */
    public void addAnswer(Answer answer) {
        QaInfo qaInfo = qaInfos.get(answer.getQuestionId());
        if (qaInfo != null) {
            qaInfo.addAnswer(answer);
            refresh();
        }
    }

    public void addReplayQuestoinAnswer(LinkedHashMap<String, QaInfo> replayQaInfos) {
        // Entries whose id already exists are replaced but keep their original position in the
        // LinkedHashMap.
        qaInfos.putAll(replayQaInfos);
        shownIds.addAll(replayQaInfos.keySet());
        refresh();
    }

    public void resetQaInfos() {
        // shownIds is cleared too, so old publications do not show later questions that reuse an
        // id.
        qaInfos.clear();
        shownIds.clear();
        refresh();
    }

    public void setOnlyShowSelf(boolean onlyShowSelf) {
        this.onlyShowSelf = onlyShowSelf;
        refresh();
    }

    private void refresh() {
        Viewer viewer = DWLive.getInstance().getViewer();
        // With no viewer, no question counts as the viewer's own. Only published ones then show,
        // or none while onlyShowSelf is set.
        String selfId = viewer == null ? null : viewer.getId();
        showQaInfos.clear();
        for (QaInfo qaInfo : qaInfos.values()) {
            Question question = qaInfo.getQuestion();
            boolean isSelf = selfId != null && selfId.equals(question.getQuestionUserId());
            // With onlyShowSelf the only test is isSelf; otherwise a question shows if it is its
            // own or published. Someone else's unpublished question is hidden in both modes.
            if (onlyShowSelf ? isSelf : isSelf || shownIds.contains(question.getId())) {
                showQaInfos.add(qaInfo);
            }
        }
        // The whole list is notified because the filter can add or remove rows at any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return showQaInfos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = UiUtils.dp2px(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QaInfo qaInfo = showQaInfos.get(position);
        Question question = qaInfo.getQuestion();
        // For example, a question "x?" by A with one answer "y" by T renders as two lines, "问
        // A：x?" and "答 T：y".
        StringBuilder text = new StringBuilder("问 ").append(question.getQuestionUserName())
                .append("：").append(question.getContent());
        for (Answer answer : qaInfo.getAnswers()) {
            text.append("\n答 ").append(answer.getAnswerUserName()).append("：").append(answer.getContent());
        }
        holder.tvQa.setText(text);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQa;

        ViewHolder(TextView itemView) {
            super(itemView);
            tvQa = itemView;
        }
    }
}
