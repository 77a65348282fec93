/*
 * A custom IM message content under the tag app:file, flagged ISCOUNTED, holding a file name, a
 * size and a download url, all as text. The byte[] constructor and encode map it to and from a
 * UTF-8 JSON object. The Parcel constructor, writeToParcel and CREATOR carry the same three
 * fields, and must keep one order.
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
 * 班组文件消息：文件名、大小（字节数，文本）和下载地址，卡片由RongFileMessageProvider显示
 */
@MessageTag(value = "app:file", flag = MessageTag.ISCOUNTED)
public class RongFileMessage extends MessageContent {
    /**
     * A fixed charset keeps encoding and decoding the same on every device.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private String name;
    private String size;
    private String fileUrl;

    /**
     * Decodes the JSON body the IM server delivers; a missing field reads as "", and a numeric
     * size is kept as its digits, which the provider parses.
     */
    public RongFileMessage(byte[] data) {
        try {
            // Invalid UTF-8 is replaced rather than rejected; only text that is not a JSON object
            // reaches the catch.
            JSONObject json = new JSONObject(new String(data, UTF_8));
            name = json.optString("name");
            // optString turns a JSON number into its text, so "size":2048 becomes "2048".
            size = json.optString("size");
            fileUrl = json.optString("fileUrl");
        } catch (JSONException e) {
            // The JSON error is kept as the cause of the unchecked exception.
            throw new IllegalArgumentException("Not a file message: " + e.getMessage(), e);
        }
    }

    /**
     * The read order must match writeToParcel: name, size, url.
     */
    protected RongFileMessage(Parcel in) {
        name = in.readString();
        size = in.readString();
        fileUrl = in.readString();
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("name", name);
            // size is written back as a string, so a message that arrived with "size":2048 goes
            // out with "size":"2048". A null field is left out, because put drops null values.
            json.put("size", size);
            json.put("fileUrl", fileUrl);
            return json.toString().getBytes(UTF_8);
        } catch (JSONException e) {
            // With constant keys and string values put cannot fail, so the checked exception is
            // only rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * The file size in bytes as text, "" when unknown.
     */
    public String getSize() {
        return size;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(fileUrl);
    }

    /**
     * Parcel needs this static CREATOR, which rebuilds the message through the Parcel constructor.
     */
    public static final Parcelable.Creator<RongFileMessage> CREATOR = new Parcelable.Creator<RongFileMessage>() {
        @Override
        public RongFileMessage createFromParcel(Parcel source) {
            return new RongFileMessage(source);
        }

        @Override
        public RongFileMessage[] newArray(int size) {
            return new RongFileMessage[size];
        }
    };
}
