package com.valrevio.kdtk.main.widget.richtext.ig;

/**
 * A Cancelable represents work that can be cancelled.
 */
interface Cancelable {
    /**
     * Attempt to cancel the work represented by the Cancelable.
     */
    void cancel();
}
