/* Stand-in for Umeng U-Share (com.umeng.socialize), an outside service not used here: UMShareAPI.
 * No share or sign-in is ever started, so there are no results to finish. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (DeviceConfig.context == null) {
            DeviceConfig.context = context.getApplicationContext();
        }
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** No share flow is pending here, so the result is not for us. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
