/*
 * Renders RongTestMessage chat items as a titled card, and a tap becomes a TestChallengeEvent on
 * RxBus rather than direct navigation. ConversationPresenter.listenEvent picks that event up and
 * passes it to the view's updateTestChallenge. newView creates and tags the ViewHoder that
 * bindView reads back.
 */
package com.valrevio.kdtk.main.body.imchat.custome;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.main.model.TestChallengeSend;
import com.valrevio.kdtk.main.model.event.TestChallengeEvent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = RongTestMessage.class,showPortrait = true,centerInHorizontal = false,showProgress = true)
public class RongTestMessageProvider extends IContainerItemProvider.MessageProvider<RongTestMessage> {

    /**
     * imgIcon is looked up in newView, but bindView sets only the title and the description.
     */
    public class ViewHoder{
        TextView tvTitle;
        ImageView imgIcon;
        TextView tvContent;
    }




    @Override
    public void bindView(View view, int position, RongTestMessage rongTestMessage, UIMessage uiMessage) {
        ViewHoder viewHoder = (ViewHoder) view.getTag();
        viewHoder.tvTitle.setText(rongTestMessage.getTitle());
        viewHoder.tvContent.setText(rongTestMessage.getDescription());
    }

    @Override
    public Spannable getContentSummary(RongTestMessage rongTestMessage) {
        // No summary text is supplied for this message type.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, RongTestMessage rongTestMessage, UIMessage uiMessage) {
        // Copies the id, title, description and paper id from the message into a new
        // TestChallengeSend, which is then wrapped in the posted event.
        int id_ = rongTestMessage.getId();
        String title_ = rongTestMessage.getTitle();
        String desc_ = rongTestMessage.getDescription();
        int paperId = rongTestMessage.getPaperId();
        TestChallengeSend testChallenge = new TestChallengeSend(id_,title_,desc_,paperId);
        RxBus.getDefault().post(new TestChallengeEvent(testChallenge));
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rong_customer_test_challenge, null);
        ViewHoder viewHoder = new ViewHoder();
        viewHoder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        viewHoder.imgIcon = (ImageView) view.findViewById(R.id.img_cover);
        viewHoder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        view.setTag(viewHoder);
        return view;
    }
}
