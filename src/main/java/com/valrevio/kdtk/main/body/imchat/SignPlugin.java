/*
 * Adds a sign-in button to the chat input's plugin panel, supplying an icon and a fixed title. A
 * tap posts a SignBoardEvent on RxBus, which ConversationPresenter.listenEvent delivers to the
 * view; the plugin opens nothing itself.
 */
package com.valrevio.kdtk.main.body.imchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.main.model.event.SignBoardEvent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class SignPlugin implements IPluginModule {


    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_chat_qdao);
    }

    @Override
    public String obtainTitle(Context context) {
        return "签到";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        RxBus.getDefault().post(new SignBoardEvent(1));
    }

    /**
     * onClick launches no activity, so there is no result to handle here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
