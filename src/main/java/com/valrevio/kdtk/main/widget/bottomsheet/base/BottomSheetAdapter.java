/*
 * Supplies the header, row and bottom holders from which BottomDialogFrag builds its content.
 * Creation and binding are left to subclasses, except the row bind, which links row taps to the
 * item listener. The dialog registers itself through setBottomDialog. notifyDatasetChanged,
 * resetView and close forward to that dialog, so they need that link first.
 */
package com.valrevio.kdtk.main.widget.bottomsheet.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog.BottomDialogFrag;

public abstract class BottomSheetAdapter<T extends SheetHolder,E extends HeaderHolder,F extends HeaderHolder> {
    private OnItemClickListener onItemClickListener;
    private BottomDialogFrag bottomDialog;

    public BottomDialogFrag getBottomDialog() {
        return bottomDialog;
    }

    public abstract int getCount();

    public abstract T createViewHolder(ViewGroup listView, int position);
    public abstract E createHeadViewHolder(LinearLayout listView);
    public abstract void onBindHeadViewHolder(E headerHolder);
    /**
     * Subclasses that override this should call super, or row taps stop reaching the item
     * listener; each bind captures its own position.
     */
    public void onBindViewHolder(T viewHolder, final int position) {
        // A tap on the row reports its position to the item listener.
        viewHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public abstract F createBottomViewHolder(LinearLayout listView) ;
    public abstract void onBindBottomViewHolder(F bottomHolder);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setBottomDialog(BottomDialogFrag bottomDialog) {
        this.bottomDialog = bottomDialog;
    }

    /**
     * bottomDialog is set by BottomDialogFrag.initView, so this and the two forwarders below need
     * the dialog to have been created.
     */
    public void notifyDatasetChanged(){
        bottomDialog.notifyDatasetChanged();
    }
    public void resetView() {
        bottomDialog.resetView();
    }

    public void close( boolean isAnimation) {
        bottomDialog.close(isAnimation);
    }

}
