/*
 * Shows one image in a draggable viewer: the inherited data value is loaded by Glide as an image
 * source into iv_images, and getDragView hands that same ImageView to the DragFragment base as the
 * element that is dragged.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yanxuwen.dragview.DragFragment;
import com.valrevio.kdtk.R;

public class ImageViewerFragment extends DragFragment implements View.OnClickListener {
    @Override
    public void init() {

    }

    @Nullable
    @Override
    public View getDragView() {
        // Returns null while the inherited view is still unset, instead of failing on the lookup.
        return view == null ? null : view.findViewById(R.id.iv_images);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.common_images);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        // data must be a String here; any other type throws ClassCastException.
        Glide.with(getContext()).load((String)data).crossFade().into((ImageView) view.findViewById(R.id.iv_images));
    }

    @Override
    public void onDragStatus(int status) {

    }

    @Override
    @Instrumented
    public void onClick(@Nullable View v) {
        VdsAgent.onClick(this, v);
    }
}
