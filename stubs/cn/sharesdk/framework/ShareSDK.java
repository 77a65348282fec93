/* Stand-in for ShareSDK (cn.sharesdk.framework), not served: share and third-party sign-in can't reach
 * their platforms from here, so every Platform reports an error to its listener. */
package cn.sharesdk.framework;

/**
 * Gives the Platform for a platform name (QQ.NAME, Wechat.NAME, ...).
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
