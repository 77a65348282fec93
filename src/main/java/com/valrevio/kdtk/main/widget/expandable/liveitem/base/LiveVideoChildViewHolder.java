/*
 * Abstract child holder that joins the live-row bind contract to the library's ChildViewHolder and
 * leaves bind to subclasses.
 */
package com.valrevio.kdtk.main.widget.expandable.liveitem.base;

import android.support.annotation.NonNull;
import android.view.View;

import com.valrevio.kdtk.main.widget.expandable.ChildViewHolder;

public abstract class LiveVideoChildViewHolder extends ChildViewHolder implements LiveVideoChildViewHolderInterface {

    public LiveVideoChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }

}
