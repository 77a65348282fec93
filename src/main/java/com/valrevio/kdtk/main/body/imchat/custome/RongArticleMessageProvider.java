/*
 * Renders RongArticleMessage chat items as a card with a title, a description and a cover image,
 * and opens the article in WebViewActivity when tapped. newView inflates the layout once and
 * stores a ViewHoder in the view's tag. bindView, called for each message shown in that view,
 * reads the holder back and fills it, so it depends on newView having tagged the view. The
 * ProviderTag annotation binds this provider to the message class and sets portrait, alignment and
 * progress display.
 */
package com.valrevio.kdtk.main.body.imchat.custome;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = RongArticleMessage.class,showPortrait = true,centerInHorizontal = false,showProgress = true)
public class RongArticleMessageProvider extends IContainerItemProvider.MessageProvider<RongArticleMessage> {

    /**
     * Caches the child views found in newView, so binding does not repeat findViewById.
     */
    public class ViewHoder{
        TextView tvTitle;
        ImageView imgIcon;
        TextView tvContent;
    }


    @Override
    public void bindView(View view, int position, RongArticleMessage rongArticleMessage, UIMessage uiMessage) {
        ViewHoder viewHoder = (ViewHoder) view.getTag();
        viewHoder.tvTitle.setText(rongArticleMessage.getTitle());
        viewHoder.tvContent.setText(rongArticleMessage.getDescription());
        // Glide loads the cover image from the message URL into the holder's ImageView.
        Glide.with(view.getContext()).load(rongArticleMessage.getImgUrl()).into(viewHoder.imgIcon);
    }

    @Override
    public Spannable getContentSummary(RongArticleMessage rongArticleMessage) {
        // No summary text is supplied for this message type.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, RongArticleMessage rongArticleMessage, UIMessage uiMessage) {
        WebViewActivity.start(view.getContext(),rongArticleMessage.getTitle(),rongArticleMessage.getUrl(),"2");
    }

    @Override
    public void onItemLongClick(View view, int i, RongArticleMessage rongArticleMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rong_customer_knowledge_article, null);
        ViewHoder viewHoder = new ViewHoder();
        viewHoder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        viewHoder.imgIcon = (ImageView) view.findViewById(R.id.img_cover);
        viewHoder.tvContent=(TextView)view.findViewById(R.id.tv_content);
        view.setTag(viewHoder);
        return view;
    }


}
