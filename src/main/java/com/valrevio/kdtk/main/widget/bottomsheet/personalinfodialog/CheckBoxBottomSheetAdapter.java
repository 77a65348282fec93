/*
 * Adapter for a multi-select sheet of ApplySubject items. It has a header with a cancel icon, a
 * check-box row for each item, and a bottom button that calls the completion listener. Each row
 * shows the item's name. A tap on its check box is passed to an OnCheckedChangeListener, which
 * decides whether the new state stays. When a row is bound, it starts checked if the item's code
 * is in selectItems, and that also marks the model item as checked.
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

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.ApplySubject;
import com.valrevio.kdtk.main.widget.bottomsheet.base.BottomSheetAdapter;
import com.valrevio.kdtk.main.widget.bottomsheet.base.HeaderHolder;
import com.valrevio.kdtk.main.widget.bottomsheet.base.OnCompletionListener;
import com.valrevio.kdtk.main.widget.bottomsheet.base.SheetHolder;

import java.util.List;

public class CheckBoxBottomSheetAdapter extends BottomSheetAdapter<CheckBoxBottomSheetAdapter.CheckBoxHolder,CheckBoxBottomSheetAdapter.CancelHolder,CheckBoxBottomSheetAdapter.CompletionHolder>{
    private Context mContext;
    /**
     * Codes to show as checked when rows are bound; null or empty leaves every row unchecked.
     */
    private List<String> selectItems;
    private List<ApplySubject> datas;
/**
 * May be null, in which case the completion button does nothing.
 */
private OnCompletionListener onCompletionListener;
    private OnCheckedChangeListener onCheckBoxChangeListener;

    public CheckBoxBottomSheetAdapter(Context context, List<ApplySubject> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CheckBoxHolder createViewHolder(ViewGroup listView, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_select_subjects, listView, false);
        CheckBoxHolder headerHolder = new CheckBoxHolder(view);
        return headerHolder;
    }

    @Override
    public CancelHolder createHeadViewHolder(LinearLayout listView) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_dialog_cancel_subjects, listView, false);
        CancelHolder headerHolder = new CancelHolder(view);
        return headerHolder;
    }

    @Override
    public void onBindHeadViewHolder(final CancelHolder headerHolder) {
        headerHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // close(false) goes through the linked dialog and dismisses it without the hide
               // animation.
               CheckBoxBottomSheetAdapter.this.close(false);
            }
        });

        headerHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the header acts like a tap on the cancel icon.
                headerHolder.ivCancel.performClick();
            }
        });

    }

    @Override
    public void onBindViewHolder(final CheckBoxHolder viewHolder, final int position) {
        // The base bind runs first so a tap on the row reaches the item listener.
        super.onBindViewHolder(viewHolder, position);
        viewHolder.tvName.setText(datas.get(position).getName());
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果返回true 则选择有效即保持，否则无效即状态不会改变
                boolean isChange = onCheckBoxChangeListener.onCheckChange(position,viewHolder.checkBox.isChecked());
                if(isChange){
                    viewHolder.checkBox.setChecked(viewHolder.checkBox.isChecked());
                }else {
                    viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                }
            }
        });
        // Holders are rebound on resetView, so the box is cleared first and then checked only on a
        // code match. The model's flag is only ever set to true here.
        viewHolder.checkBox.setChecked(false);
        if(selectItems != null && !selectItems.isEmpty()){
            for (String code:selectItems) {
                // The loop stops at the first match. For example, with selectItems ["A","C"], an
                // item coded "C" is checked. TextUtils.equals also treats two null codes as equal.
                if(TextUtils.equals(datas.get(position).getCode(),code)){
                    datas.get(position).setChecked(true);
                    viewHolder.checkBox.setChecked(true);
                    break;
                }
            }
        }


    }

    @Override
    public CompletionHolder createBottomViewHolder(LinearLayout listView) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_completion_subjects, listView, false);
        CompletionHolder headerHolder = new CompletionHolder(view);
        return headerHolder;
    }

    @Override
    public void onBindBottomViewHolder(CompletionHolder bottomHolder) {
        bottomHolder.btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCompletionListener!=null){
                    onCompletionListener.onCompletion();
                }
            }
        });
    }

    /**
     * rootView keeps the whole header view so onBindHeadViewHolder can pass its taps on to the
     * cancel icon.
     */
    public class CancelHolder extends HeaderHolder {
        public ImageView ivCancel;
        private View rootView;

        public CancelHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ivCancel = (ImageView) itemView.findViewById(R.id.txt_bottom_cancel);
        }
    }

  public   class CompletionHolder extends HeaderHolder {
        public Button btnComplete;
        private View rootView;

        public CompletionHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            btnComplete = (Button) itemView.findViewById(R.id.btn_save);
        }
    }


    public class CheckBoxHolder extends SheetHolder {
        public TextView tvName;
        public CheckBox checkBox;
        private View rootView;

        public CheckBoxHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_seleted);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_seleted);
        }
    }

   /**
    * Return true to keep the box's new checked state or false to revert it.
    */
   public interface  OnCheckedChangeListener{
        boolean onCheckChange(int position, boolean isChecked);
    }
   public void setOnComplishListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * Takes effect the next time rows are bound, by initView, notifyDatasetChanged or resetView.
     */
    public void setSelectItems(List<String> selectItems) {
        this.selectItems = selectItems;
    }

    public void setOnCheckBoxClickListener(OnCheckedChangeListener listener) {
        this.onCheckBoxChangeListener = listener;
    }
}
