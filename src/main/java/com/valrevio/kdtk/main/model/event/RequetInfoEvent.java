/*
 * Bundles a long requestId, a long id and an int status as an EventModel, all set in one
 * constructor.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class RequetInfoEvent implements EventModel {

    private long requestId;
    private long id;
    private int status;

    public long getRequestId() {
        return requestId;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Both leading parameters are long, so passing requestId and id in swapped order still
     * compiles.
     */
    public RequetInfoEvent(long requestId, long id, int status) {
        this.requestId = requestId;
        this.id = id;
        this.status = status;
    }
}
