/* Stand-in for RongCloud IMKit 2.x RongIM (io.rong.imkit), not served: the IM cloud can't be reached
 * from here, so connect always reports an error to its callback; nothing is ever connected. It keeps
 * the custom message types and the providers that draw them, as they are registered. */
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Entry point of the IM kit: connection, the custom messages and the current user's info.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    /** The custom message types by their MessageTag name. */
    private static final Map<String, Class<? extends MessageContent>> sMessageTypes = new HashMap<>();
    /** The providers by the message they draw (their ProviderTag's messageContent). */
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> sMessageTemplates = new HashMap<>();

    private UserInfo mCurrentUserInfo;
    private boolean mMessageAttachedUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * There is no IM server here, so the callback always gets onError on the main thread, as the
     * kit delivers its callbacks.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        sMessageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        sMessageTemplates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
    }

    /**
     * Whether outgoing messages would carry the current user's info.
     */
    public void setMessageAttachedUserInfo(boolean attached) {
        mMessageAttachedUserInfo = attached;
    }
}
