/* Stand-in for RongCloud IMKit 2.x RongIM (io.rong.imkit), not served: the IM cloud can't be reached
 * from here, so connect always reports an error to its callback; nothing is ever connected. */
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * Entry point of the IM kit: connection and the current user's info.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private UserInfo mCurrentUserInfo;
    private boolean mMessageAttachedUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * There is no IM server here, so the callback always gets onError on the main thread, as the
     * kit delivers its callbacks.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
    }

    /**
     * Whether outgoing messages would carry the current user's info.
     */
    public void setMessageAttachedUserInfo(boolean attached) {
        mMessageAttachedUserInfo = attached;
    }
}
