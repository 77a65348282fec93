/* Stand-in for RongCloud IMKit 2.x IExtensionModule (io.rong.imkit), not served: a module that adds
 * plugin buttons to the chat input bar; only the plugin list is kept. */
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Supplies the input bar's plugins for a kind of conversation.
 */
public interface IExtensionModule {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
