/* Stand-in for ShareSDK SinaWeibo (cn.sharesdk.sina.weibo), not served: only the platform name passed to
 * ShareSDK.getPlatform. */
package cn.sharesdk.sina.weibo;

/**
 * 新浪微博.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
