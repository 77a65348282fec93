/*
 * Shows a popup built from R.layout.popwindow_menu, 120 dp wide, with collect, share and rl_jiucuo
 * rows plus small, middle and big rows. Each click becomes a MENUITEM value and a matching string
 * "1" to "6", which go to the registered OnItemClickListener before the popup dismisses itself.
 * The collect row's icon and label follow isCollect, set in the constructor and again by
 * setCollect.
 */
package com.valrevio.kdtk.main.body.question.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;

public class PopupMenu extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View popView;

    private View
            v_item1;
    private View v_item2;
    private View v_item3;
    private View viewLine;
    private ImageView v_item4;
    private ImageView v_item5;
    private ImageView v_item6;
    private ImageView v_item7;
    private TextView v_item8;
    private boolean isCollect; //是否收藏
    private RelativeLayout v_item9;
    private RelativeLayout v_item10;
    private RelativeLayout v_item11;

    public interface OnItemClickListener {
        void onClick(MENUITEM item, String tiltlesize);
    }

    /**
     * ITEM1 to ITEM6 map in order to the collect, share, rl_jiucuo, small, middle and big rows, as
     * assigned in onClick.
     */
    public enum MENUITEM {
        ITEM1, ITEM2, ITEM3, ITEM4, ITEM5, ITEM6
    }

    private OnItemClickListener onItemClickListener;

    public PopupMenu(Activity activity, boolean isCollect) {
        super(activity);
        this.activity = activity;
        this.isCollect = isCollect;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.popwindow_menu, null);
        this.setContentView(popView);
        // dip2px turns 120 dp into pixels. At density 3.0 that is 120*3+0.5 = 360.5, cast down to
        // 360.
        this.setWidth(dip2px(activity, 120));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        // The background is fully transparent, so only the inflated layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        v_item1 = popView.findViewById(R.id.rl_collect);
        v_item2 = popView.findViewById(R.id.rl_share);
        v_item3 = popView.findViewById(R.id.rl_jiucuo);
        viewLine = popView.findViewById(R.id.view_one);
        v_item4 = (ImageView) popView.findViewById(R.id.img_small);
        v_item5 = (ImageView) popView.findViewById(R.id.img_middle);
        v_item6 = (ImageView) popView.findViewById(R.id.img_big);
        v_item7 = (ImageView) popView.findViewById(R.id.img_colect);
        v_item8 = (TextView) popView.findViewById(R.id.tv_collect);
        v_item9 = (RelativeLayout) popView.findViewById(R.id.rl_small);
        v_item10 = (RelativeLayout) popView.findViewById(R.id.rl_middle);
        v_item11 = (RelativeLayout) popView.findViewById(R.id.rl_big);

        // The label reads 已收藏 when already collected and 收藏 otherwise. setCollect repeats this
        // choice, so the two paths must stay in step.
        if (isCollect) {
            v_item7.setBackgroundResource(R.drawable.ic_popmenu_collect_already);
            v_item8.setText("已收藏");
        } else {
            v_item7.setBackgroundResource(R.drawable.ic_popmenu_collect);
            v_item8.setText("收藏");

        }


        v_item1.setOnClickListener(this);
        v_item2.setOnClickListener(this);
        v_item3.setOnClickListener(this);
        v_item9.setOnClickListener(this);
        v_item10.setOnClickListener(this);
        v_item11.setOnClickListener(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before the menu handles it.
        VdsAgent.onClick(this, v);
        MENUITEM item = null;
        String tiltlesize = "";
        switch (v.getId()) {
            case R.id.rl_collect:
                item = MENUITEM.ITEM1;
                tiltlesize = "1";
                break;
            case R.id.rl_share:
                item = MENUITEM.ITEM2;
                tiltlesize = "2";
                break;
            case R.id.rl_jiucuo:
                item = MENUITEM.ITEM3;
                tiltlesize = "3";
                break;
            // The three size rows act as a radio group. The chosen row's icon switches to its
            // _down drawable and the other two switch to _nor, so after a click only that row
            // shows the down icon.
            case R.id.rl_small:
                v_item4.setBackgroundResource(R.drawable.ic_ltitlea_down);
                v_item5.setBackgroundResource(R.drawable.ic_mdla_nor);
                v_item6.setBackgroundResource(R.drawable.ic_biga_nor);
                item = MENUITEM.ITEM4;
                tiltlesize = "4";
                break;
            case R.id.rl_middle:
                v_item4.setBackgroundResource(R.drawable.ic_ltitlea_nor);
                v_item5.setBackgroundResource(R.drawable.ic_mdla_down);
                v_item6.setBackgroundResource(R.drawable.ic_biga_nor);
                item = MENUITEM.ITEM5;
                tiltlesize = "5";
                break;
            case R.id.rl_big:
                v_item4.setBackgroundResource(R.drawable.ic_ltitlea_nor);
                v_item5.setBackgroundResource(R.drawable.ic_mdla_nor);
                v_item6.setBackgroundResource(R.drawable.ic_biga_down);
                item = MENUITEM.ITEM6;
                tiltlesize = "6";
                break;

            // An unknown id leaves item null and tiltlesize empty, and the listener is still
            // called with those values before dismiss.
            default:
                break;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onClick(item, tiltlesize);
        }
        dismiss();
    }

    /**
     * Hides the collect row together with the line view_one. The row stays hidden, because nothing
     * here shows it again.
     */
    public void setGone() {
        v_item1.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;

        if (isCollect) {
            v_item7.setBackgroundResource(R.drawable.ic_popmenu_collect_already);
            v_item8.setText("已收藏");

        } else {
            v_item7.setBackgroundResource(R.drawable.ic_popmenu_collect);
            v_item8.setText("收藏");


        }
    }
    public void showLocation(int resourId) {
        View rootV = activity.findViewById(resourId);
        int w = dip2px(activity, 0);
        // The offsets are 0 dp across and -8 dp down, lifting the popup 8 dp up from the anchor's
        // bottom edge. At density 2.0, -8*2+0.5 = -15.5 truncates toward zero to -15 px.
        int h = dip2px(activity, -8);
        // This class extends PopupWindow, so the instanceof test always holds and the popup is
        // shown through VdsAgent.showAsDropDown, anchored to the view with id resourId.
        if (!(this instanceof PopupWindow)) {
            showAsDropDown(rootV, w, h);
        } else {
            VdsAgent.showAsDropDown((PopupWindow) this, rootV, w, h);
        }
    }
    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, while
        // negative inputs are truncated toward zero instead.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
