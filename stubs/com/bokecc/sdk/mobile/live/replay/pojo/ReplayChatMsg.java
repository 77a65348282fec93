/* Stand-in for the CC (bokecc) live SDK's ReplayChatMsg (com.bokecc.sdk.mobile.live.replay.pojo), not served:
 * a chat message of a replay; only the type is used here. */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * A chat message of a replay.
 */
public class ReplayChatMsg {
}
