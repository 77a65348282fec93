/* Stand-in for the CC (bokecc) play SDK's DWIjkMediaPlayer (com.bokecc.sdk.mobile.play), not served:
 * the CC video-on-demand player; no CC video is loaded here, so it offers no definitions. */
package com.bokecc.sdk.mobile.play;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Player of CC on-demand videos, with the definitions (qualities) of the loaded video.
 */
public class DWIjkMediaPlayer {

    public static final int HIGH_DEFINITION = 20;

    private final Map<String, Integer> mDefinitions = new LinkedHashMap<>();

    /**
     * Definition name to definition value, in the order the video offers them.
     */
    public Map<String, Integer> getDefinitions() {
        return mDefinitions;
    }
}
