/* Stand-in for the CC (bokecc) live SDK's ChatMessage (com.bokecc.sdk.mobile.live.pojo), not served:
 * a chat message of a live room (none arrive here). */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * A chat message received in a live room.
 */
public class ChatMessage {

    private String userId;
    private String userName;
    private String avatar;
    private String message;
    private String time;
    private boolean isPublic;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
