/*
 * A custom IM message content under the tag app:test, flagged ISCOUNTED. It carries two integer
 * ids and two texts. The byte[] constructor and encode map these to and from a UTF-8 JSON object.
 * The Parcel constructor, writeToParcel and CREATOR carry them with the ints first and the strings
 * after, and both sides must keep that order.
 */
package com.valrevio.kdtk.main.body.imchat.custome;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 班组课后测消息：课后测id、试卷id、标题和说明，卡片由RongTestMessageProvider显示
 */
@MessageTag(value = "app:test", flag = MessageTag.ISCOUNTED)
public class RongTestMessage extends MessageContent {
    /**
     * A fixed charset keeps the bytes the same across devices.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private int id;
    private int paperId;
    private String title;
    private String description;

    /**
     * Decodes the JSON body the IM server delivers; a missing id reads as 0 and a missing text as
     * "".
     */
    public RongTestMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF_8));
            // optInt also accepts numeric text and truncates fractions: "id":"12" and "id":12.7
            // both give 12, while "id":"x" gives 0.
            id = json.optInt("id");
            paperId = json.optInt("paperId");
            title = json.optString("title");
            description = json.optString("description");
        } catch (JSONException e) {
            // Only text that is not a JSON object ends here, with the JSON error as the cause.
            throw new IllegalArgumentException("Not a test message: " + e.getMessage(), e);
        }
    }

    /**
     * Two readInt calls then two readString calls, matching writeToParcel; a swap would shift
     * every field.
     */
    protected RongTestMessage(Parcel in) {
        id = in.readInt();
        paperId = in.readInt();
        title = in.readString();
        description = in.readString();
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            // The ids are written as JSON numbers; a null title or description is left out by put
            // and decodes as "".
            json.put("id", id);
            json.put("paperId", paperId);
            json.put("title", title);
            json.put("description", description);
            return json.toString().getBytes(UTF_8);
        } catch (JSONException e) {
            // With constant keys, ints and strings, put has nothing to reject, so the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The after-class test's id, as getChallengeDetial takes it.
     */
    public int getId() {
        return id;
    }

    /**
     * paperId is carried through unchanged from the received JSON, 0 when it was absent.
     */
    public int getPaperId() {
        return paperId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(id);
        dest.writeInt(paperId);
        dest.writeString(title);
        dest.writeString(description);
    }

    /**
     * Parcel needs this static CREATOR to rebuild the message from the Parcel constructor.
     */
    public static final Parcelable.Creator<RongTestMessage> CREATOR = new Parcelable.Creator<RongTestMessage>() {
        @Override
        public RongTestMessage createFromParcel(Parcel source) {
            return new RongTestMessage(source);
        }

        @Override
        public RongTestMessage[] newArray(int size) {
            return new RongTestMessage[size];
        }
    };
}
