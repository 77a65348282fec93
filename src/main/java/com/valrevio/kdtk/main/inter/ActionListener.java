/*
 * Single-method callback that passes a SelectSubjectModel with its int position and int percentage
 * to a listener.
 */
package com.valrevio.kdtk.main.inter;

import com.valrevio.kdtk.main.model.SelectSubjectModel;

public interface ActionListener {

    void onShowStateCheckListener(SelectSubjectModel selectSubjectModel,int position,int percentage);

}
