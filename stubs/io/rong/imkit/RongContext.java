/* Stand-in for RongCloud IMKit 2.x RongContext (io.rong.imkit), not served: the kit's context exists
 * only once the IM kit has connected, which never happens here. */
package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

/**
 * The IM kit's running context.
 */
public class RongContext {

    private UserInfo mCurrentUserInfo;

    /**
     * Always null: no IM connection is ever made here, so there is no kit context.
     */
    public static RongContext getInstance() {
        return null;
    }

    public UserInfo getCurrentUserInfo() {
        return mCurrentUserInfo;
    }
}
