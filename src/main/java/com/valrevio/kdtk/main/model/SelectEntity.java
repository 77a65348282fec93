/*
 * Abstract base class giving subclasses a selection flag that starts false; the flag is read
 * through isSelected and changed through setSelected.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public abstract class SelectEntity implements ApiResponseModel {

    public boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
