/*
 * An append-only chat list. Each message becomes one padded TextView row built in code. Both add
 * methods notify only the inserted positions, so rows already on screen are not rebound.
 */
package com.valrevio.kdtk.main.body.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.module.model.ChatEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天列表: 每行 "昵称：消息", 私聊消息前加 [私聊]
 */
public class LivePublicChatAdapter extends RecyclerView.Adapter<LivePublicChatAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is only appended to; nothing here removes or clears messages.
     */
    private List<ChatEntity> chatEntities = new ArrayList<>();

    public LivePublicChatAdapter(Context context) {
        this.context = context;
    }

    public void add(ChatEntity chatEntity) {
        chatEntities.add(chatEntity);
        // The new message is the last item, so its position is size - 1 after the add.
        notifyItemInserted(chatEntities.size() - 1);
    }

    public void add(ArrayList<ChatEntity> entities) {
        // start is read before addAll so the range begins at the first new row. For example, with
        // 5 existing and 3 new, notifyItemRangeInserted(5, 3).
        int start = chatEntities.size();
        chatEntities.addAll(entities);
        notifyItemRangeInserted(start, entities.size());
    }

    @Override
    public int getItemCount() {
        return chatEntities.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = UiUtils.dp2px(context, 8);
        // Vertical padding is half the horizontal: 8dp at the sides, and padding / 2 in pixels,
        // integer-divided, at top and bottom.
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatEntity entity = chatEntities.get(position);
        // For example, a private message "hi" from user A shows as "[私聊] A：hi", with a full-width
        // colon.
        holder.tvMsg.setText((entity.isPrivate() ? "[私聊] " : "") + entity.getUserName() + "：" + entity.getMsg());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder's text view is the row view itself.
         */
        TextView tvMsg;

        ViewHolder(TextView itemView) {
            super(itemView);
            tvMsg = itemView;
        }
    }
}
