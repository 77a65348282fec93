/*
 * Receives push notification arrival and click callbacks from the Rong push SDK. Each one only
 * writes an info log under the tag "NotificationReceiver" and returns false, so neither event is
 * reported as handled here.
 */
package com.valrevio.kdtk.main.body.imchat.receiver;

import android.content.Context;
import android.util.Log;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class ConversionNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.i("NotificationReceiver", "onNotificationMessageArrived");
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.i("NotificationReceiver", "onNotificationMessageClicked");
        return false;
    }
}
