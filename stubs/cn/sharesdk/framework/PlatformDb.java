/* Stand-in for ShareSDK PlatformDb (cn.sharesdk.framework), not served: a platform's stored
 * authorisation. Nothing is ever authorised here, so it stays empty. */
package cn.sharesdk.framework;

/**
 * The token and user id a platform stored after authorisation.
 */
public class PlatformDb {

    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    void removeAccount() {
        token = null;
        userId = null;
    }
}
