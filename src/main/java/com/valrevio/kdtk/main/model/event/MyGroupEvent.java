/*
 * Declares no fields; an instance holds only its EventModel type.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class MyGroupEvent implements EventModel {

    public MyGroupEvent() {
    }
}
