/*
 * Shows apply subjects in a bottom sheet as a checkbox list, with a cancel header above and a
 * completion footer below, using the inflate and bind callbacks of BottomSheetAdapter. Rows whose
 * subject code appears in selectItems are bound checked. Each change of checked state is reported
 * with the row position to OnCheckedChangeListener. The completion button calls the base package's
 * OnCompletionListener with no arguments.
 */
package com.valrevio.kdtk.main.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.ApplySubject;
import com.valrevio.kdtk.main.widget.bottomsheet.base.BottomSheetAdapter;
import com.valrevio.kdtk.main.widget.bottomsheet.base.HeaderHolder;
import com.valrevio.kdtk.main.widget.bottomsheet.base.OnCompletionListener;
import com.valrevio.kdtk.main.widget.bottomsheet.base.SheetHolder;

import java.util.List;

public class DialogAdapter extends BottomSheetAdapter<DialogAdapter.CheckBoxHolder, DialogAdapter.CancelHolder, DialogAdapter.CompletionHolder> {

    private Context mContext;
    private List<ApplySubject> datas;

    private OnCheckedChangeListener onCheckBoxChangeListener;//checkbox监听
    private OnCompletionListener onCompletionListener;//完成监听


    /**
     * Subject codes compared with ApplySubject.getCode() when rows are bound; null or empty leaves
     * all rows unchecked.
     */
    private List<String> selectItems; //当前选中的条目id

    public DialogAdapter(Context context, List<ApplySubject> datas) {
        this.mContext = context;
        this.datas = datas;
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
        headerHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // close(false) is inherited from BottomSheetAdapter.
                close(false);
            }
        });
        // A tap anywhere on the header goes through the cancel icon's handler.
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
        // This listener is attached before the state is reset below, so the setChecked calls in
        // this method also reach onCheckChange whenever they change the box. For example, a reused
        // view that is still checked, bound to a row not in selectItems, reports (position,
        // false). It is called without a null check, so set it before rows are bound.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                onCheckBoxChangeListener.onCheckChange(position, isChecked);
            }
        });
        // Reset because row views are reused and would otherwise keep another position's state.
        viewHolder.checkBox.setChecked(false);
        if (selectItems != null && !selectItems.isEmpty()) {
            // The first matching code wins; with selectItems ["math","art"], the row whose code is
            // "art" is checked. Unlike the target sheet, the model object is not changed.
            for (String selectedCode : selectItems) {
                if (TextUtils.equals(datas.get(position).getCode(), selectedCode)) {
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
                // Optional: nothing happens if no completion listener was set.
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
    }

    public void setOnComplishListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * Keeps the given list object itself; it is read on the next binding of each row.
     */
    public void setSelectItems(List<String> selectItems) {
        this.selectItems = selectItems;
    }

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
     * Header view holding the cancel icon.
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

    public void setOnCheckBoxClickListener(OnCheckedChangeListener onCheckBoxChangeListener) {
        this.onCheckBoxChangeListener = onCheckBoxChangeListener;
    }

    /**
     * Receives the row position and the new checked state.
     */
    public interface OnCheckedChangeListener {
        void onCheckChange(int position, boolean isChecked);
    }
}
