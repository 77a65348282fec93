/* Stand-in for MobTools UIHandler (com.mob.tools.utils), not served: hands a message to a callback on
 * the main thread. */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs Handler.Callbacks on the main thread.
 */
public class UIHandler {

    /**
     * Queues msg on the main thread's looper; callback.handleMessage gets it there.
     */
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
