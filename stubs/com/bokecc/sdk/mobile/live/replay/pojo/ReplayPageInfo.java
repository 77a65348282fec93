/* Stand-in for the CC (bokecc) live SDK's ReplayPageInfo (com.bokecc.sdk.mobile.live.replay.pojo), not served:
 * a document page shown during a replay; only the type is used here. */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * A document page shown during a replay.
 */
public class ReplayPageInfo {
}
