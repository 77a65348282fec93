/* Stand-in for the CC (bokecc) live SDK's DWLive (com.bokecc.sdk.mobile.live), not served: the live
 * room can't be joined from here, so the broadcast never leaves PREPARING, there is no viewer, and
 * nothing is sent. */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONException;

/**
 * The live room: its status, the signed-in viewer, public chat and questions.
 */
public class DWLive {

    /**
     * State of the broadcast.
     */
    public enum PlayStatus {
        PLAYING, PREPARING
    }

    private static final DWLive INSTANCE = new DWLive();

    public static DWLive getInstance() {
        return INSTANCE;
    }

    /**
     * Always PREPARING: no live room is joined here.
     */
    public PlayStatus getPlayStatus() {
        return PlayStatus.PREPARING;
    }

    /**
     * The viewer signed in to the room; null, since no room is joined here.
     */
    public Viewer getViewer() {
        return null;
    }

    /**
     * Not connected to a room, so the message goes nowhere.
     */
    public void sendPublicChatMsg(String msg) {
    }

    /**
     * Not connected to a room, so the question goes nowhere.
     */
    public void sendQuestionMsg(String msg) throws JSONException {
    }
}
