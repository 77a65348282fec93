/*
 * Shows WrongQuestionFirst items as list rows, each with a title, a question count and a checkbox
 * that can be hidden. getView reuses rows through a ViewHolder kept in the row's tag, then resets
 * text, visibility and listeners for the item at that position. Checkbox changes are written into
 * the item's checked flag, so the item list itself holds the selection. Checkbox changes and row
 * taps both go to one OnShowItemClickListener, as click type 1 or 2.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.WrongQuestionFirst;

import java.util.List;

public class WrongQuestionFiistAdapter extends BaseAdapter {
    private Context context;
    private List<WrongQuestionFirst> wrongQuestionFirstLists;
    private LayoutInflater inflater;

    public WrongQuestionFiistAdapter(Context context,List<WrongQuestionFirst> wrongQuestionFirstLists){
        this.context=context;
        this.wrongQuestionFirstLists=wrongQuestionFirstLists;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return wrongQuestionFirstLists.size();
    }

    @Override
    public Object getItem(int position) {

        return wrongQuestionFirstLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflation and findViewById run only when no recycled row is given. A recycled row returns
     * its holder through getTag, and that holder still shows another item's values, so every view
     * below has to be reset.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wrong_question_first, null);

            viewHolder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            viewHolder.rlChecked= (RelativeLayout) convertView.findViewById(R.id.rl_checked);
            viewHolder.cbBox = (CheckBox) convertView.findViewById(R.id.cb_seleted);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvNum= (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //没有的么就会隐藏掉checkbox
        final WrongQuestionFirst bean = wrongQuestionFirstLists.get(position);
        // isShow controls both the checkbox and its container. GONE, rather than INVISIBLE, also
        // frees their space in the row.
        if (bean.isShow()) {
            viewHolder.cbBox.setVisibility(View.VISIBLE);
            viewHolder.rlChecked.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cbBox.setVisibility(View.GONE);
            viewHolder.rlChecked.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(bean.getName());
        // For example, a num of 12 shows as "[12题]".
        viewHolder.tvNum.setText("["+bean.getNum()+"题]");
        // This listener is installed before setChecked below, so a recycled checkbox no longer
        // writes to its previous item. If the recycled box's state differs from this item's flag,
        // setChecked fires this listener once, which writes the same value back and reports click
        // type 1.
        viewHolder.cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if(isChecked){
                    bean.setChecked(true);

                }else{
                    bean.setChecked(false);
                }
                // Click type 1 means the checkbox changed. With no listener set, the flag is still
                // updated but no one is notified.
                if(onShowItemClickListener!=null){
                    onShowItemClickListener.onShowItemClick(bean,1);
                }
            }
        });
        viewHolder.cbBox.setChecked(bean.isChecked());
        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Click type 2 means the row was tapped, and the checked flag is left as it is.
                if(onShowItemClickListener!=null){
                    onShowItemClickListener.onShowItemClick(bean,2);
                }
            }
        });


        return convertView;
    }

    /**
     * Holds a row's five child views so each lookup runs once per inflated row.
     */
    static class ViewHolder {
        LinearLayout llItem;
        RelativeLayout rlChecked;
        CheckBox cbBox;
        TextView tvTitle;
        TextView tvNum;
    }
    /**
     * 设置监听器的方法
     */
    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    /**
     * One listener shared by all rows. While it is null, every callback is skipped.
     */
    private OnShowItemClickListener onShowItemClickListener;

    public interface OnShowItemClickListener {
        void onShowItemClick(WrongQuestionFirst bean,int clickType);
    }

}
