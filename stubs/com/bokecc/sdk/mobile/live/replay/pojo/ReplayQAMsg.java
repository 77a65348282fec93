/* Stand-in for the CC (bokecc) live SDK's ReplayQAMsg (com.bokecc.sdk.mobile.live.replay.pojo), not served:
 * a question and answer of a replay; only the type is used here. */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * A question and answer of a replay.
 */
public class ReplayQAMsg {
}
