/* Stand-in for Umeng U-Share (com.umeng.socialize), an outside service not used here: DeviceConfig,
 * which holds the application context. The application sets it at start; UMShareAPI.get and
 * PushAgent.getInstance also fill it when it is still empty. */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    /** The application context. */
    public static Context context;
}
