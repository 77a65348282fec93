/*
 * Shows a 60dp-wide list popup above an anchor view, and closes it instead if it is already open.
 * The constructor wires the adapter and click listener into the inflated ListView and adds up the
 * natural height of every adapter row into totalHeight. showPopupWindow uses that sum to place the
 * popup so the list ends about 10dp above the anchor's top edge.
 */
package com.valrevio.kdtk.main.widget.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;

import java.util.ArrayList;

public class VideoDefinitionPopupWindow extends PopupWindow {
	private PopupItemAdapter adapter;
	private final View view;
	private final ListView items;
	/**
	 * Reused buffer for the anchor's screen coordinates, refilled on each show call.
	 */
	private final int[] mLocation = new int[2];
	// 动作项集合
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	/**
	 * Sum of the row heights, computed once in the constructor, so rows added to the adapter later
	 * do not change the placement.
	 */
	int totalHeight = 0;

	/**
	 * 构造函数
	 */
	public VideoDefinitionPopupWindow(final Context context,PopupItemAdapter adapter,AdapterView.OnItemClickListener listener) {
		// 加载布局
		view = LayoutInflater.from(context).inflate(R.layout.video_definition_popupwindow, null);
		items = (ListView) view.findViewById(R.id.item_list);
		items.setAdapter(adapter);
		items.setOnItemClickListener(listener);
		// 设置布局
		setContentView(view);
		// Each row is built without a recycled view and measured with 0 specs (UNSPECIFIED), so
		// each one reports its natural height.
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, items);
			listItem.measure(0,0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// 设置弹窗宽  
		setWidth(UiUtils.dp2px(context, 60));
		// 设置弹窗高
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 并获得焦点  
		setFocusable(true);
		// 设置弹窗外可点击  
		setOutsideTouchable(true);
		// 刷新状态  
		this.update();

		setAnimationStyle(R.style.social_pop_anim);
	}

	/**
	 * 显示弹出窗口
	 * 
	 * @param v
	 *            点击当前控件弹出
	 */
	public void showPopupWindow(View v) {
		v.getLocationOnScreen(mLocation);
		// 判断是否已经弹出
		if (!this.isShowing()) {
			// 弹窗位置设置
			int x = mLocation[0] - v.getWidth() / 2;
			// Example: anchor top 1000px, three 40px rows, 10dp = 30px at 3x density, so y = 1000
			// - 120 - 30 = 850.
			int y = mLocation[1] - totalHeight - UiUtils.dp2px(v.getContext(), 10);
			if (!(this instanceof PopupWindow)) {
				this.showAtLocation(v, 0, x, y);
			} else {
				VdsAgent.showAtLocation((PopupWindow) this, v, 0, x, y);
			}
		} else {
			// A second call while the popup is showing dismisses it, so repeated taps toggle the
			// popup.
			this.dismiss();
		}
	}
}
