/* Stand-in for RongCloud IMLib 2.x MessageContent (io.rong.imlib.model), not served: the base of a
 * message's content, which the app's custom messages extend (see MessageTag). */
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Content of one IM message. A subclass encodes itself for sending and is parcelable.
 */
public abstract class MessageContent implements Parcelable {

    /**
     * The content as the bytes sent to the IM server (JSON in UTF-8 for the app's messages).
     */
    public abstract byte[] encode();
}
