/* Stand-in for the CC (bokecc) live SDK's ReplayQAMsg (com.bokecc.sdk.mobile.live.replay.pojo), not served:
 * a question of a replay with its answers (none arrive here: the CC stand-in never connects). */
package com.bokecc.sdk.mobile.live.replay.pojo;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * A question asked during the recorded session, with the answers it got; a TreeSet of them runs
 * in the order of the questions' ids.
 */
public class ReplayQAMsg implements Comparable<ReplayQAMsg> {

    private Question question;
    private List<Answer> answers = new ArrayList<>();

    public Question getQuestion() {
        return question;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    @Override
    public int compareTo(ReplayQAMsg other) {
        return question.getId().compareTo(other.question.getId());
    }
}
