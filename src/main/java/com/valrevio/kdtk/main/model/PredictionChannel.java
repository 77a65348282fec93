/*
 * Read-only channel entry with an int channelId, a name and a score. getName returns the field as
 * stored, so it may be null.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class PredictionChannel implements ApiResponseModel {
    private int channelId;
    private String name;
    private int score;

    public int getChannelId() {
        return channelId;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
