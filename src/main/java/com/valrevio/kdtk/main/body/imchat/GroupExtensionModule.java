package com.valrevio.kdtk.main.body.imchat;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Adds the 签到 plugin to the input bar of group chats (registered in AppApplication).
 */
public class GroupExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        if (conversationType == Conversation.ConversationType.GROUP) {
            plugins.add(new SignPlugin());
        }
        return plugins;
    }
}
