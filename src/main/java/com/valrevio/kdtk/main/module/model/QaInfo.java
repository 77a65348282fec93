/*
 * Groups one question with the answers received for it. The answer list starts empty and grows
 * through addAnswer in arrival order.
 */
package com.valrevio.kdtk.main.module.model;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.valrevio.kdtk.core.model.AppInnerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播/回放中的一条问答: 一个问题和它收到的回答，按问题id放在 LinkedHashMap 里交给问答页。
 */
public class QaInfo implements AppInnerModel {

    private Question question;
    private List<Answer> answers = new ArrayList<>();

    public QaInfo(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    /**
     * Returns the field itself, so changes made through it change this QaInfo.
     */
    public List<Answer> getAnswers() {
        return answers;
    }

    public void addAnswer(Answer answer) {
        answers.add(answer);
    }
}
