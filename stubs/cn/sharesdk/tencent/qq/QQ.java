/* Stand-in for ShareSDK QQ (cn.sharesdk.tencent.qq), not served: only the platform name passed to
 * ShareSDK.getPlatform. */
package cn.sharesdk.tencent.qq;

/**
 * QQ.
 */
public class QQ {

    public static final String NAME = "QQ";
}
