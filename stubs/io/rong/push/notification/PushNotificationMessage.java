/* Stand-in for RongCloud Push 2.x PushNotificationMessage (io.rong.push.notification), not served:
 * a pushed notification; only the type is used here. */
package io.rong.push.notification;

/**
 * A notification pushed by the IM push service.
 */
public class PushNotificationMessage {
}
