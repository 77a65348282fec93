/* Stand-in for the CC (bokecc) live SDK's Answer (com.bokecc.sdk.mobile.live.pojo), not served:
 * an answer to a question asked in a live room (none arrive here); LiveQaAdapter reads its fields. */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * An answer to a question asked in a live room.
 */
public class Answer {

    private String questionId;
    private String content;
    private String answerUserName;

    /** Id of the question this answers. */
    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }
}
