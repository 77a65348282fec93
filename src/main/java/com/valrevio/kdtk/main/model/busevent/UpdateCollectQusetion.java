/*
 * Declares no fields and implements no interface, so an instance carries nothing but its type.
 */
package com.valrevio.kdtk.main.model.busevent;

public class UpdateCollectQusetion {
    public UpdateCollectQusetion() {

    }
}
