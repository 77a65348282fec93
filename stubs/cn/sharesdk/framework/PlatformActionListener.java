/* Stand-in for ShareSDK PlatformActionListener (cn.sharesdk.framework), not served: result of a
 * Platform action (sign-in, user info, share). */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
