/* Stand-in for RongCloud IMKit 2.x ConversationFragment (io.rong.imkit.fragment), not served: the IM
 * cloud can't be reached from here (RongIM never connects), so the page shows that state in place of
 * the message list, refuses to send, and keeps the input bar's plugins, which work without a
 * connection. */
package io.rong.imkit.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * The conversation page of the conversation the activity's uri names
 * (rong://package/conversation/group?targetId=...): messages, input box and plugins.
 */
public class ConversationFragment extends Fragment {

    /** Shown where the messages would be, and when sending. */
    public static final String NOT_CONNECTED = "未连接到聊天服务器，暂时无法收发消息";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        TextView state = new TextView(getActivity());
        state.setText(NOT_CONNECTED);
        state.setGravity(Gravity.CENTER);
        state.setPadding(pad, pad, pad, pad);
        root.addView(state, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(getActivity());
        input.setPadding(pad, 0, pad, 0);
        final EditText text = new EditText(getActivity());
        text.setHint("输入消息");
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(v -> Toast.makeText(getActivity(), NOT_CONNECTED, Toast.LENGTH_SHORT).show());
        input.addView(send);
        root.addView(input);

        final RongExtension extension = new RongExtension(getActivity());
        extension.setPadding(pad, pad, pad, pad);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(conversationType())) {
                TextView button = new TextView(getActivity());
                button.setText(plugin.obtainTitle(getActivity()));
                button.setGravity(Gravity.CENTER);
                button.setPadding(pad, 0, pad, 0);
                Drawable icon = plugin.obtainDrawable(getActivity());
                button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                button.setOnClickListener(v -> plugin.onClick(ConversationFragment.this, extension));
                extension.addView(button);
            }
        }
        root.addView(extension);
        return root;
    }

    /** The type the uri's path names ("group" or "private"). */
    private Conversation.ConversationType conversationType() {
        Uri uri = getActivity().getIntent().getData();
        String type = uri == null ? "" : uri.getLastPathSegment();
        return "group".equalsIgnoreCase(type) ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
    }
}
