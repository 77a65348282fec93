/* Stand-in for RongCloud IMLib 2.x Conversation (io.rong.imlib.model), not served: a conversation's
 * type and target id, parcelable so it can travel in an Intent. */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A conversation: its type and the id of the user or group it is with.
 */
public class Conversation implements Parcelable {

    public enum ConversationType {
        PRIVATE, GROUP
    }

    private ConversationType conversationType;
    private String targetId;

    public Conversation() {
    }

    protected Conversation(Parcel in) {
        String type = in.readString();
        conversationType = type == null ? null : ConversationType.valueOf(type);
        targetId = in.readString();
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType == null ? null : conversationType.name());
        dest.writeString(targetId);
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
}
