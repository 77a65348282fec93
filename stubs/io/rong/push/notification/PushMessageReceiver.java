/* Stand-in for RongCloud Push 2.x PushMessageReceiver (io.rong.push.notification), not served: the
 * receiver the IM push service would call for its notifications. No push service runs here, so no
 * notification ever arrives. */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives IM push notifications. Return true from a method to handle the notification yourself.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * No push service runs here, so there is nothing to hand on.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
