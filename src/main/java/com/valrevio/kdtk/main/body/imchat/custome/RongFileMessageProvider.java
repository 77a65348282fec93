/*
 * Renders RongFileMessage items as a file name with a size label and opens the file in PdfActivity
 * when tapped. As in the other providers, newView builds the layout and tags it with a ViewHoder
 * that bindView later fills.
 */
package com.valrevio.kdtk.main.body.imchat.custome;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.Tools;
import com.valrevio.kdtk.main.body.question.pdf.PdfActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 文件
 */
@ProviderTag(messageContent = RongFileMessage.class,showPortrait = true,centerInHorizontal = false,showProgress = true)
public class RongFileMessageProvider extends IContainerItemProvider.MessageProvider<RongFileMessage> {
    public class ViewHoder{
        TextView tvTitle;
        TextView tvSize;
    }

    @Override
    public void bindView(View view, int position, RongFileMessage rongFileMessage, UIMessage uiMessage) {
        ViewHoder viewHoder = (ViewHoder) view.getTag();
        viewHoder.tvTitle.setText(rongFileMessage.getName());
        // Size arrives as a string of bytes. A non-empty value is parsed with Long.parseLong and
        // formatted by Tools.bytes2kb, while an empty string shows the fixed text 0 KB.
        if (rongFileMessage.getSize().length() > 0) {
            viewHoder.tvSize.setText(Tools.bytes2kb(Long.parseLong(rongFileMessage.getSize())));
        }else {
            viewHoder.tvSize.setText("0 KB");
        }
    }

    @Override
    public Spannable getContentSummary(RongFileMessage rongFileMessage) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, RongFileMessage rongFileMessage, UIMessage uiMessage) {
        // PdfActivity takes its input from a Bundle: the id key is set to -1, title holds the file
        // name, and url holds the file URL.
        Bundle bundle = new Bundle();
        bundle.putInt("id", -1);
        bundle.putString("title", rongFileMessage.getName());
        bundle.putString("url", rongFileMessage.getFileUrl());
        PdfActivity.start(view.getContext(), bundle);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with a null parent, so the layout is created without a parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.rong_customer_file,null);
        ViewHoder viewHoder = new ViewHoder();
        viewHoder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        viewHoder.tvSize = (TextView) view.findViewById(R.id.tv_size);
        view.setTag(viewHoder);
        return view;
    }
}
