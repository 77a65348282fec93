/*
 * Carries a chat conversation, with the id, title and portrait URI shown for it, between screens.
 * The fields are written to a Parcel in a fixed order and read back in that same order.
 */
package com.valrevio.kdtk._backbone.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * The conversation a chat-history search runs in, with the id, title and portrait shown for it.
 * Travels in an Intent to SealSearchChattingDetailActivity.
 */
public class SealSearchConversationResult implements Parcelable {
    private Conversation conversation;
    private String id;
    private String title;
    private String portraitUri;

    public SealSearchConversationResult() {
    }

    protected SealSearchConversationResult(Parcel in) {
        // The Conversation class loader is passed so the nested parcelable can be rebuilt; a field
        // written as null is read back as null.
        conversation = in.readParcelable(Conversation.class.getClassLoader());
        id = in.readString();
        title = in.readString();
        portraitUri = in.readString();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeParcelable(conversation, flags);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(portraitUri);
    }

    /**
     * Android finds this field by name to rebuild the object from an Intent extra, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<SealSearchConversationResult> CREATOR = new Parcelable.Creator<SealSearchConversationResult>() {
        @Override
        public SealSearchConversationResult createFromParcel(Parcel source) {
            return new SealSearchConversationResult(source);
        }

        @Override
        public SealSearchConversationResult[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new SealSearchConversationResult[size];
        }
    };
}
