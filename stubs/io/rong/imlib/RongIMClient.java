/* Stand-in for RongCloud IMLib 2.x RongIMClient (io.rong.imlib), not served: the connect callback
 * and its error codes, which RongIM.connect reports to, and the local message search, which
 * reports the same error since no IM connection is ever made here. */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The IM client: the connect callback, its error codes and message search.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Connection errors.
     */
    public enum ErrorCode {
        /** The IM server can't be reached. */
        RC_NET_UNAVAILABLE
    }

    /**
     * Result of RongIM.connect.
     */
    public abstract static class ConnectCallback {

        /**
         * @param userId the user id the token belongs to
         */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        /**
         * The token is wrong or has expired.
         */
        public abstract void onTokenIncorrect();
    }

    /**
     * Result of a client call that answers with a value.
     */
    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Searches one conversation's stored messages for keyword (up to count of them, sent after
     * beginTime; 0 for no limit). Nothing is ever connected here, so there is no client to ask:
     * the callback always gets onError on the main thread, as the client delivers its callbacks.
     */
    public void searchMessages(Conversation.ConversationType conversationType, String targetId, String keyword,
                               int count, long beginTime, final ResultCallback<List<Message>> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }
}
