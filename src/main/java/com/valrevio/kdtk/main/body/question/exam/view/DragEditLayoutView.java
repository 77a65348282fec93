package com.valrevio.kdtk.main.body.question.exam.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The draggable split layout of the composition writing screen: DragLayoutView, which needs the
 * children R.id.zhanwei_part2, R.id.dragView and R.id.contentView (a ViewGroup).
 */
public class DragEditLayoutView extends DragLayoutView {

    public DragEditLayoutView(Context context) {
        super(context);
    }

    public DragEditLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
