/*
 * A custom IM message content under the tag app:article, flagged ISCOUNTED. It travels in two
 * forms. The byte[] constructor and encode map it to and from a UTF-8 JSON object with four text
 * fields. The Parcel constructor, writeToParcel and CREATOR carry it through a Parcel. Both paths
 * must list the same fields, and the parcel pair must also keep the same order.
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
 * 班组知识文章消息：标题、简介、封面和文章链接，卡片由RongArticleMessageProvider显示
 */
@MessageTag(value = "app:article", flag = MessageTag.ISCOUNTED)
public class RongArticleMessage extends MessageContent {
    /**
     * A fixed charset makes the bytes decode the same whatever the device default is.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private String title;
    private String description;
    private String imgUrl;
    private String url;

    /**
     * Decodes the JSON body the IM server delivers; a missing field reads as "".
     */
    public RongArticleMessage(byte[] data) {
        try {
            // Malformed UTF-8 bytes are replaced, not rejected; only text that is not a JSON
            // object throws.
            JSONObject json = new JSONObject(new String(data, UTF_8));
            title = json.optString("title");
            description = json.optString("description");
            imgUrl = json.optString("imgUrl");
            url = json.optString("url");
        } catch (JSONException e) {
            // Bad input becomes an unchecked exception that keeps the JSON error as its cause.
            throw new IllegalArgumentException("Not an article message: " + e.getMessage(), e);
        }
    }

    /**
     * The fields are read in writeToParcel's order; a field written as null reads back as null.
     */
    protected RongArticleMessage(Parcel in) {
        title = in.readString();
        description = in.readString();
        imgUrl = in.readString();
        url = in.readString();
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            // org.json's put with a null value removes the key, so a null field is left out and
            // decodes as "" on the other side.
            json.put("title", title);
            json.put("description", description);
            json.put("imgUrl", imgUrl);
            json.put("url", url);
            return json.toString().getBytes(UTF_8);
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, neither of which can occur
            // with these names and strings, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imgUrl);
        dest.writeString(url);
    }

    /**
     * Parcel needs this static CREATOR to rebuild the message, and it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RongArticleMessage> CREATOR = new Parcelable.Creator<RongArticleMessage>() {
        @Override
        public RongArticleMessage createFromParcel(Parcel source) {
            return new RongArticleMessage(source);
        }

        @Override
        public RongArticleMessage[] newArray(int size) {
            return new RongArticleMessage[size];
        }
    };
}
