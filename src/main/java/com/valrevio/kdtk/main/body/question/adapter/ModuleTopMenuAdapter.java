/*
 * Feeds a list of Subject entries to an AdapterView, one row per subject with its name on a radio
 * button. One row is highlighted in the primary color and the others are drawn in deep gray. The
 * highlighted row is found by matching each subject's code against initialCode, or by row position
 * when no code is set; setInitialCode changes both before a refresh. Row clicks go to a single
 * static listener, which receives the position and the subject.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.Subject;

import java.util.List;

public class ModuleTopMenuAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater; // 布局装载器对象
    private List<Subject> moduleTopMenuLists;
    /**
     * Static, so each call to the setter replaces the listener for every instance of this adapter.
     */
    private static OnModuleTopMenuClickListener onModuleTopMenuClickListener;
    private String initialCode;
    /**
     * -1 means no row is chosen by position; this value is read only while initialCode is null.
     */
    private int currentTopMenuPosition = -1;

    public ModuleTopMenuAdapter(Context context, List<Subject> moduleTopMenu, String code) {
        this.context = context;
        this.initialCode = code;
        moduleTopMenuLists = moduleTopMenu;
        this.inflater = LayoutInflater.from(context);
    }

    public static void setOnModuleTopMenuClickListener(OnModuleTopMenuClickListener onModuleTopMenuClickListener) {
        ModuleTopMenuAdapter.onModuleTopMenuClickListener = onModuleTopMenuClickListener;
    }

    /**
     * Replaces only the list reference; the rows show the new list after notifyDataSetChanged.
     */
    public void setModuleTopMenuLists(List<Subject> moduleTopMenuLists) {
        this.moduleTopMenuLists = moduleTopMenuLists;
    }

    @Override
    public int getCount() {
        return moduleTopMenuLists.size();
    }

    @Override
    public Object getItem(int i) {
        return moduleTopMenuLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The row is inflated only when no recycled view is given, and its child views are cached
        // in the tag, so later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_module_top_menu, viewGroup, false);
            viewHolder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_cityName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.radioButton.setText(moduleTopMenuLists.get(i).getName());
        // A code match takes priority over position: with initialCode "B", the row whose code is
        // "B" is highlighted whatever currentTopMenuPosition holds. When initialCode is null and
        // the position is -1, no text color is set in this block.
        if (initialCode != null) {
            if (TextUtils.equals(moduleTopMenuLists.get(i).getCode(), initialCode)) {
                viewHolder.radioButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                viewHolder.radioButton.setTextColor(context.getResources().getColor(R.color.deep_gray_back));
            }
        }else if(currentTopMenuPosition >= 0){
            if(currentTopMenuPosition == i){
                viewHolder.radioButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }else{
                viewHolder.radioButton.setTextColor(context.getResources().getColor(R.color.deep_gray_back));
            }
        }
        // A new listener is attached on every bind so that it captures this row's index. The
        // subject is read from the list when the click happens, so it comes from whichever list is
        // current at that time.
        viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO agent before the app's own listener runs.
                VdsAgent.onClick(this, view);
                if (onModuleTopMenuClickListener != null) {
                    onModuleTopMenuClickListener.mduleTopMenuClickListener(i, moduleTopMenuLists.get(i));
                }
            }
        });
        return convertView;
    }

    public String getInitialCode() {
        return initialCode;
    }

    /**
     * Pass a null code to select by position; for example, (null, 2) highlights the third row.
     */
    public void setInitialCode(String initialCode,int currentTopMenuPosition) {
        this.initialCode = initialCode;
        this.currentTopMenuPosition = currentTopMenuPosition;
    }

    public class ViewHolder {
        RelativeLayout rlItem;
        TextView textView;
        RadioButton radioButton;

    }

    public interface OnModuleTopMenuClickListener {
        public void mduleTopMenuClickListener(int position, Subject subject);
    }

}
