/*
 * Shows a single-choice list in a bottom sheet with no header or footer; each row's label is the
 * pair's second value and its key is the pair's first. The row whose key equals selectItem is
 * drawn checked and disabled, so it cannot be unticked. Ticking another row disables that row too
 * and reports its position to the listener. setSelectItem changes which key is drawn as selected
 * when rows are next bound.
 */
package com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.widget.bottomsheet.base.BottomSheetAdapter;
import com.valrevio.kdtk.main.widget.bottomsheet.base.HeaderHolder;
import com.valrevio.kdtk.main.widget.bottomsheet.base.SheetHolder;

import java.util.List;

public class TimesBottomSheetAdapter extends BottomSheetAdapter<TimesBottomSheetAdapter.CheckBoxHolder,
        TimesBottomSheetAdapter.EmptyHolder, TimesBottomSheetAdapter.EmptyHolder> {

    private Context mContext;
    private List<Pair<Integer, String>> datas;
    /**
     * Key compared with each pair's first value; defaults to 1.
     */
    private int selectItem = 1; //当前选中的条目id
    private OnCheckedChangeListener onCheckBoxChangeListener;

    public TimesBottomSheetAdapter(Context context, List<Pair<Integer, String>> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public CheckBoxHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_select_subjects, parent, false);
        return new CheckBoxHolder(view);
    }
    @Override
    public EmptyHolder createHeadViewHolder(LinearLayout layoutHeaderGroup) {
        // Header and footer both return null; EmptyHolder only fills the type parameters.
        return null;
    }

    @Override
    public void onBindHeadViewHolder(EmptyHolder headerHolder) {
    }

    @Override
    public EmptyHolder createBottomViewHolder(LinearLayout layoutBottomGroup) {
        return null;
    }

    @Override
    public void onBindBottomViewHolder(EmptyHolder bottomHolder) {

    }
    @Override
    public int getCount() {
        return datas.size();
    }
    @Override
    public void onBindViewHolder(final CheckBoxHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.tvName.setText(datas.get(position).second);

        // Example: datas [(1,"A"),(2,"B")] with selectItem 1 binds row 0 checked and disabled, and
        // row 1 unchecked and enabled.
        if (datas.get(position).first.intValue() != selectItem) {
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setEnabled(true);
        }else {
            viewHolder.checkBox.setChecked(true);
            viewHolder.checkBox.setEnabled(false);
        }
        // Attached after the state is set, so this binding's own setChecked calls do not reach the
        // new listener. It reports the position, not the key. It is called without a null check,
        // so set it before the user can tick a row.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    viewHolder.checkBox.setEnabled(false);
                    onCheckBoxChangeListener.onCheckChange(position, isChecked);
                } else {
                    // An unticked box is enabled again so it can be chosen later.
                    viewHolder.checkBox.setEnabled(true);
                }
            }
        });
    }

    /**
     * Despite the parameter name, the value is matched against the pairs' first values, not
     * against list positions.
     */
    public void setSelectItem(int position) {
            this.selectItem = position;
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
        }
    }

    public void setOnCheckBoxClickListener(OnCheckedChangeListener onCheckBoxChangeListener) {
        this.onCheckBoxChangeListener = onCheckBoxChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckChange(int position, boolean isChecked);
    }

    /**
     * Placeholder type for header and footer; its fields are never assigned here.
     */
    public class EmptyHolder extends HeaderHolder {
        public CheckBox checkBox;
        private View rootView;
        public TextView tvName;

        public EmptyHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }
}
