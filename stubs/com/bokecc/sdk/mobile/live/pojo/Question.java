/* Stand-in for the CC (bokecc) live SDK's Question (com.bokecc.sdk.mobile.live.pojo), not served:
 * a question asked in a live room (none arrive here); LiveQaAdapter reads its fields. */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * A question asked in a live room.
 */
public class Question {

    private String id;
    private String content;
    private String questionUserId;
    private String questionUserName;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }
}
