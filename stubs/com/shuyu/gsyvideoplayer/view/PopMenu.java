/* Stand-in for the customized GSYVideoPlayer's PopMenu (com.shuyu.gsyvideoplayer.view), not served:
 * a working drop-down list of items (e.g. play speeds) with the chosen one marked. */
package com.shuyu.gsyvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drop-down menu; a click marks the item, closes the menu and reports the item's position.
 */
public class PopMenu {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int CHECKED_COLOR = Color.parseColor("#FF9900");

    private final Context mContext;
    private final LinearLayout mItemsView;
    private final PopupWindow mPopupWindow;
    private int mCheckedPosition;
    private OnItemClickListener mOnItemClickListener;

    /**
     * @param bgResId         background of the menu
     * @param checkedPosition the item marked at first
     * @param height          height of the menu in px
     */
    public PopMenu(Context context, int bgResId, int checkedPosition, int height) {
        mContext = context;
        mCheckedPosition = checkedPosition;
        mItemsView = new LinearLayout(context);
        mItemsView.setOrientation(LinearLayout.VERTICAL);
        mItemsView.setBackgroundResource(bgResId);
        mPopupWindow = new PopupWindow(mItemsView, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void addItems(String[] items) {
        for (String item : items) {
            final int position = mItemsView.getChildCount();
            TextView itemView = new TextView(mContext);
            itemView.setText(item);
            itemView.setGravity(Gravity.CENTER);
            int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            itemView.setPadding(padding * 2, padding, padding * 2, padding);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckedPosition = position;
                    markChecked();
                    mPopupWindow.dismiss();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            mItemsView.addView(itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        markChecked();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    private void markChecked() {
        for (int i = 0; i < mItemsView.getChildCount(); i++) {
            ((TextView) mItemsView.getChildAt(i)).setTextColor(i == mCheckedPosition ? CHECKED_COLOR : Color.WHITE);
        }
    }
}
