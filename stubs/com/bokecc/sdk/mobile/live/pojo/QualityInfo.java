/* Stand-in for the CC (bokecc) live SDK's QualityInfo (com.bokecc.sdk.mobile.live.pojo), not served:
 * one video quality a live stream offers; only the type is used here. */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * One video quality a live stream offers.
 */
public class QualityInfo {
}
