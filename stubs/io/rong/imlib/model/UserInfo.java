/* Stand-in for RongCloud IMLib 2.x UserInfo (io.rong.imlib.model), not served: an IM user's id, name
 * and portrait. */
package io.rong.imlib.model;

import android.net.Uri;

/**
 * An IM user's id, name and portrait.
 */
public class UserInfo {

    private String id;
    private String name;
    private Uri portraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public void setPortraitUri(Uri portraitUri) {
        this.portraitUri = portraitUri;
    }
}
