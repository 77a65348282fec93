/*
 * Shows teacher application targets in a bottom sheet as a checkbox list, with a cancel header
 * above and a completion footer below, using the inflate and bind callbacks of BottomSheetAdapter.
 * The caller supplies the targets and a type code, may pass ids to pre-check through
 * setSelectItems, and registers the two listeners. Each checkbox click and the completion tap
 * report that same type, so one listener can serve several sheets. Row binding reads selectItems
 * and also sets the checked flag on matching target objects.
 */
package com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.TeacherApplyTarget;
import com.valrevio.kdtk.main.widget.bottomsheet.base.BottomSheetAdapter;
import com.valrevio.kdtk.main.widget.bottomsheet.base.HeaderHolder;
import com.valrevio.kdtk.main.widget.bottomsheet.base.SheetHolder;

import java.util.List;

public class CheckBoxBottomTargetSheetAdapter extends BottomSheetAdapter<CheckBoxBottomTargetSheetAdapter.CheckBoxHolder,
        CheckBoxBottomTargetSheetAdapter.CancelHolder, CheckBoxBottomTargetSheetAdapter.CompletionHolder> {

    private Context mContext;
    private List<TeacherApplyTarget> datas;

    private OnCheckedTargetChangeListener onCheckBoxChangeListener;//checkbox监听
    private OnCheckedTargetCompleteListener onCheckedTargetCompleteListener;//完成监听


    /**
     * Ids compared with TeacherApplyTarget.getId() when rows are bound; null or empty means no row
     * starts checked.
     */
    private List<String> selectItems; //当前选中的条目id
    /**
     * Opaque code passed unchanged to both listeners and not read otherwise.
     */
    private int type;

    public CheckBoxBottomTargetSheetAdapter(Context context, List<TeacherApplyTarget> datas, int type) {
        this.mContext = context;
        this.datas = datas;
        this.type = type;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CheckBoxHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_select_subjects, parent, false);
        return new CheckBoxHolder(view);
    }

    @Override
    public CancelHolder createHeadViewHolder(LinearLayout layoutHeaderGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_dialog_cancel_subjects, layoutHeaderGroup, false);
        return new CancelHolder(view);
    }

    @Override
    public void onBindHeadViewHolder(final CancelHolder headerHolder) {
        // close(false) is inherited from BottomSheetAdapter.
        headerHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                close(false);
            }
        });
        // A tap anywhere on the header goes through the cancel icon, so both paths run the same
        // handler.
        headerHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                headerHolder.ivCancel.performClick();
            }
        });
    }

    @Override
    public void onBindViewHolder(final CheckBoxHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.tvName.setText(datas.get(position).getName());
        // A click listener, unlike a checked-change listener, is not triggered by the setChecked
        // calls below, so binding a row never reports a change. Inside the handler, isChecked
        // already holds the toggled state. The change listener is called without a null check, so
        // it must be set before the user can tap. Its boolean result is not read here.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onCheckBoxChangeListener.onCheckChange(position, viewHolder.checkBox.isChecked(),type);
            }
        });
        // Reset first because row views are reused: a box checked for one position would otherwise
        // stay checked when shown for another.
        viewHolder.checkBox.setChecked(false);
        if (selectItems != null && !selectItems.isEmpty()) {
            // Stops at the first id that matches this row. Example: with selectItems ["3","7"],
            // the row with id "7" is checked and its model flagged, and a row with id "5" stays
            // unchecked. The model flag is only ever set to true here, never cleared.
            for (String selectedCode : selectItems) {
                if (TextUtils.equals(datas.get(position).getId(), selectedCode)) {
                    datas.get(position).setChecked(true);
                    viewHolder.checkBox.setChecked(true);
                    return;
                }
            }
        }
    }

    @Override
    public CompletionHolder createBottomViewHolder(LinearLayout layoutBottomGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_completion_subjects, layoutBottomGroup, false);
        return new CompletionHolder(view);
    }

    @Override
    public void onBindBottomViewHolder(CompletionHolder bottomHolder) {
        bottomHolder.btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Unlike the checkbox callback, this listener is optional.
                if (onCheckedTargetCompleteListener != null) {
                    onCheckedTargetCompleteListener.onCompletion(type);
                }
            }
        });
    }

    /**
     * Keeps the given list object itself; it is read on the next binding of each row, so set it
     * before rows are bound.
     */
    public void setSelectItems(List<String> selectItems) {
        this.selectItems = selectItems;
    }

    /**
     * Row view holding the name label and the checkbox with id cb_seleted.
     */
    public class CheckBoxHolder extends SheetHolder {
        public TextView tvName;
        public CheckBox checkBox;
        private View rootView;

        public CheckBoxHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_seleted);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_seleted);
        }
    }

    /**
     * Header view holding the cancel icon; its root view is also made clickable in
     * onBindHeadViewHolder.
     */
    public class CancelHolder extends HeaderHolder {
        public ImageView ivCancel;
        private View rootView;

        public CancelHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.ivCancel = (ImageView) itemView.findViewById(R.id.txt_bottom_cancel);
        }
    }

    /**
     * Footer view holding the completion button.
     */
    public class CompletionHolder extends HeaderHolder {
        public Button btnComplete;
        private View rootView;

        public CompletionHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.btnComplete = (Button) itemView.findViewById(R.id.btn_save);
        }
    }

    public void setOnCheckBoxClickListener(OnCheckedTargetChangeListener onCheckBoxChangeListener) {
        this.onCheckBoxChangeListener = onCheckBoxChangeListener;
    }


    public void setOnCheckedTargetCompleteListener(OnCheckedTargetCompleteListener onCheckedTargetCompleteListener) {
        this.onCheckedTargetCompleteListener = onCheckedTargetCompleteListener;
    }


    /**
     * Receives the row position, the box state after the click, and the sheet's type.
     */
    public interface OnCheckedTargetChangeListener {
        boolean onCheckChange(int position, boolean isChecked, int type);
    }

    public interface OnCheckedTargetCompleteListener {
        void onCompletion(int type);
    }
}
