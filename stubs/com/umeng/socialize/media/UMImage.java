/* Stand-in for Umeng U-Share (com.umeng.socialize), an outside service not used here: UMImage, a
 * share thumbnail (a drawable resource). */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Context context;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
