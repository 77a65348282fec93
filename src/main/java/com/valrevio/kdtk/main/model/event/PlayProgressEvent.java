/*
 * Carries one int value, lookTotalSeconds, as an EventModel; the constructor fixes it and the
 * getter reads it.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class PlayProgressEvent implements EventModel {

    private int lookTotalSeconds;

    public int getLookTotalSeconds() {
        return lookTotalSeconds;
    }

    public PlayProgressEvent(int lookTotalSeconds) {
        this.lookTotalSeconds = lookTotalSeconds;
    }
}
