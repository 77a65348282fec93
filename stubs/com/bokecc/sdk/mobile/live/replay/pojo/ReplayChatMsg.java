/* Stand-in for the CC (bokecc) live SDK's ReplayChatMsg (com.bokecc.sdk.mobile.live.replay.pojo), not served:
 * a chat message of a replay (none arrive here: the CC stand-in never connects). */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * A chat message of a replay, sent time seconds into it; a TreeSet of them runs in time order.
 */
public class ReplayChatMsg implements Comparable<ReplayChatMsg> {

    private String userId;
    private String userName;
    private String avatar;
    private String content;
    private int time;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int compareTo(ReplayChatMsg other) {
        return Integer.compare(time, other.time);
    }
}
