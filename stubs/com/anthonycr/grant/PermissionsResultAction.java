/* Stand-in for Grant (com.anthonycr.grant), not served: the callback of a permission request. */
package com.anthonycr.grant;

/**
 * Told once, on the main thread, how a permission request ended: {@link #onGranted()} when every
 * permission is held, otherwise {@link #onDenied(String)} with the first one refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
