/* Stand-in for the CC (bokecc) live SDK's Viewer (com.bokecc.sdk.mobile.live.pojo), not served: the
 * viewer signed in to a live room. */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * The signed-in viewer of a live room.
 */
public class Viewer {

    private String id;

    public String getId() {
        return id;
    }
}
