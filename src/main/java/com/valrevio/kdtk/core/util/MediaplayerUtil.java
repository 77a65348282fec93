/*
 * Reads a media source's duration through MediaMetadataRetriever, sending a fixed User-Agent
 * header with the request, and returns it as the raw metadata string in milliseconds, or null.
 */
package com.valrevio.kdtk.core.util;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class MediaplayerUtil {
    public static String getRingDuring(String mUri) {
        String duration = null;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {
            if (mUri != null) {
                HashMap<String, String> headers = null;
                if (headers == null) {
                    headers = new HashMap<String, String>();
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                }
                mmr.setDataSource(mUri, headers);
            }
            // The value is a decimal string, not a number; TimeUtil.getFormatTime(String) can turn
            // it into mm:ss.
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            // duration stays null when the source can't be read
        } finally {
            try {
                // Released in finally so the native retriever is freed whether or not reading
                // succeeded.
                mmr.release();
            } catch (Exception e) {
                // release() declares IOException from SDK 29 on
            }
        }

        return duration;
    }


}
