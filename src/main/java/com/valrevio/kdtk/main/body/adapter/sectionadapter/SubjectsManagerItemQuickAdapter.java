/*
 * Adapts one list of MultipleItem rows for a subject-management screen, choosing each row's layout
 * from its item type. Type 4 and 8 headers get a text, and type 13 and 14 subject rows get a name
 * and an edit icon. Type 14 rows are also enabled or disabled by checking them against the
 * separate selected-subject list. When that selected list is empty, one placeholder row is
 * inserted after the first row, so item count, view type and binding all shift later positions
 * back by one before reading the data list.
 */
package com.valrevio.kdtk.main.body.adapter.sectionadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.model.Subject;
import com.valrevio.kdtk.main.widget.anotherheader.utils.FullSpanUtil;

import java.util.List;

public class SubjectsManagerItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem,BaseViewHolder> {
    private final static String TAG = "SubjectsManager";
    /**
     * Number of rows placed before the empty placeholder; the placeholder itself sits at exactly
     * this position.
     */
    private int SEL_HEAD_SUM =1;
    /**
     * Rows the placeholder adds when the selected list is empty; positions past it are reduced by
     * this amount.
     */
    private int EMPTYVIEW_SUM=1;
    /**
     * View type of the placeholder row; it must differ from the types 4, 7, 8, 13 and 14
     * registered in the constructor, or those rows would get the placeholder layout.
     */
    private int EMPTY=291;
    /**
     * Selected subjects. View-type lookup and binding read this without a null check, so it must
     * be non-null once the list is shown.
     */
    private List<Subject> selData;

    public void setSelData(List<Subject> selData) {
        this.selData = selData;
    }

    public int getSEL_HEAD_SUM() {
        return SEL_HEAD_SUM;
    }

    /**
     * Returns 1 when the selected list is null or empty, because one placeholder row is then
     * added, and 0 otherwise.
     */
    public int getPositionOffset() {
        return selData==null||selData.isEmpty()?EMPTYVIEW_SUM:0;
    }
    /**
     * Wraps myData as the adapter's data and maps each item type to its layout resource.
     */
    public SubjectsManagerItemQuickAdapter(Context context, ItemTouchHelper itemTouchHelper, List selData, List myData) {
        super(myData);
        this.selData =selData;
        addItemType(4, R.layout.item_subject_header);
        addItemType(8, R.layout.item_question_bank_sticky_head);
        addItemType(7, R.layout.item_subject_footer);
        addItemType(13, R.layout.item_my_subjects);
        addItemType(14, R.layout.item_other_subjects);


    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG,"viewType:"+viewType);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG,"viewType:"+viewType);
        BaseViewHolder baseViewHolder;
        // The placeholder type has no layout registered through addItemType, so its view is
        // inflated here directly.
        if (viewType == EMPTY) {//添加空view
            View emptyView = getItemView(R.layout.item_sel_subject_empty, parent);
            baseViewHolder = new BaseViewHolder(emptyView);
        } else {
            if (viewType==7){
                Log.i(TAG,"viewType:"+viewType);
            }

            baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        }
        return baseViewHolder;
    }

    @Override
    public int getItemCount() {
        // Adds the placeholder row to whatever the base class counts; for example, a base count of
        // 6 with an empty selection gives 7.
        return super.getItemCount()+getPositionOffset();
    }

    /**
     * 已选列表为空时,在头部之后插入空view
     *
     * @param position
     * @return 条目类型
     */
    public int getItemViewType(int position) {
        // With an empty selection, position 0 keeps its own type, position 1 becomes EMPTY, and
        // position 3 reports the type stored at position 2. With a non-empty selection, positions
        // map straight through.
        return selData.isEmpty() ? position < getSEL_HEAD_SUM() ? super.getItemViewType(position) : position == getSEL_HEAD_SUM() ? EMPTY : super.getItemViewType(position - EMPTYVIEW_SUM) : super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Types 13 and 14 are cast to Subject, so items registered with those types must be
        // Subject instances.
        switch (helper.getItemViewType()){
            case 13:
                bindHold(helper, (Subject) item);
                break;

            case 14:
                bindHold(helper, (Subject) item);
                // Only type 14 rows are greyed out against the current selection.
                updateBackground(helper, (Subject) item);
                break;
            case 4:
                helper.setText(R.id.tv,item.getText());
                break;
            case 8:
                helper.setText(R.id.tv_groupname,item.getText());
                break;
            case 7:
                Log.i(TAG,"FOOTER");
                break;
        }
    }
    /**
     * Status 1 always disables the row. Any other status leaves the row enabled unless some
     * selected subject has an equal name; for example, a selected "Math" disables an unselected
     * "Math", and the search stops at the first match.
     */
    private void updateBackground(BaseViewHolder helper, Subject unselChannelEntity) {
        if (unselChannelEntity.getStatus()!=1) {
            // Enabling first matters because a recycled row may still carry the disabled state
            // from an earlier bind.
            setViewEnable(helper.itemView, true);
            for (Subject selItem : selData) {
                if (selItem.getName().equals(unselChannelEntity.getName())) {
                    setViewEnable(helper.itemView, false);
                    break;
                }
            }
        }else{
            setViewEnable(helper.itemView, false);
        }
    }

    @NonNull
    private void bindHold(BaseViewHolder helper, Subject item) {
        Subject unselChannelEntity = item;
        helper.setText(R.id.tv,unselChannelEntity.getName());
        // Both branches set the icon's visibility so that a reused holder never keeps the previous
        // row's state.
        if (unselChannelEntity.isEditMode()) {
            helper.setVisible(R.id.img_edit,true);
        } else {
            helper.setVisible(R.id.img_edit,false);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Positions up to and including the placeholder, or every position when something is
        // selected, go to the base class. Later positions are bound here with the placeholder
        // offset removed; for example, position 3 with no header layouts reads item 2.
        if (!selData.isEmpty() || position <= getSEL_HEAD_SUM()) {
            super.onBindViewHolder(holder, position);
        }else{
            convert(holder, getItem(position-getHeaderLayoutCount()-getPositionOffset()));
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind at the holder's current layout position. Any
        // payload triggers a partial refresh that resets only a Subject's name, edit icon and
        // enabled state.
        if (payloads.isEmpty()) {
            Log.i(TAG,"payloads.isEmpty()==true");
            onBindViewHolder(holder, holder.getLayoutPosition());
        } else {
            Log.i(TAG,"payloads.isEmpty()==false");
            // Removes the same offset as full binding, so the placeholder row does not shift which
            // item is read.
            MultipleItem multipleItem = getItem(holder.getLayoutPosition()-getHeaderLayoutCount()- getPositionOffset());
            if (multipleItem instanceof Subject){
                Subject unselChannelEntity = (Subject) multipleItem;
                bindHold(holder, unselChannelEntity);
                updateBackground(holder, unselChannelEntity);
            }

        }
    }


    //递归设置view状态
    public void setViewEnable(View view, boolean enable) {
        // The enabled flag is pushed into every descendant, so child views get the same state as
        // the row root.
        view.setEnabled(enable);
        if (view instanceof ViewGroup) {
            int children = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < children; i++) {
                setViewEnable(((ViewGroup) view).getChildAt(i), enable);
            }
        }
    }
    /**
     头部条目铺满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The value 4 passed here is the same number registered for the header layout.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 4);

    }
    /**
     头部条目铺满一行
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Uses the same value 4 as the attach hook above.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 4);
    }


}
