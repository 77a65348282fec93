/* Stand-in for RongCloud IMLib 2.x Message (io.rong.imlib.model), not served: one stored IM message,
 * its content and when it was sent. */
package io.rong.imlib.model;

/**
 * A message of a conversation.
 */
public class Message {

    private MessageContent content;
    private long sentTime;

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    /**
     * When the message was sent, in epoch milliseconds.
     */
    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
