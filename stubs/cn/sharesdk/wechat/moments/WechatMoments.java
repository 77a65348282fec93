/* Stand-in for ShareSDK WechatMoments (cn.sharesdk.wechat.moments), not served: only the platform name passed to
 * ShareSDK.getPlatform. */
package cn.sharesdk.wechat.moments;

/**
 * 微信朋友圈.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
