/* Stand-in for Umeng Push (com.umeng.message), an outside service not used here: PushAgent. Nothing
 * is registered anywhere; alias calls report failure to their callback. */
package com.umeng.message;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public class PushAgent {
    private static final String NO_SERVICE = "push service not available";
    private static PushAgent sInstance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (DeviceConfig.context == null) {
            DeviceConfig.context = context.getApplicationContext();
        }
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    /** Nothing is bound: the callback gets (false, reason). */
    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(false, NO_SERVICE);
    }

    /** Nothing is bound: the callback gets (false, reason). */
    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(false, NO_SERVICE);
    }
}
