/* Stand-in for ShareSDK Wechat (cn.sharesdk.wechat.friends), not served: only the platform name passed to
 * ShareSDK.getPlatform. */
package cn.sharesdk.wechat.friends;

/**
 * 微信好友.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
