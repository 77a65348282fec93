/*
 * Declares both sides of the web view screen: the presenter requests page addresses and listens
 * for bus events, and the view receives each result as a page to load.
 */
package com.valrevio.kdtk.main.body.webview;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.PostgraduateDaily;
import com.valrevio.kdtk.main.model.event.WebViewEvent;

public interface WebViewContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {
        void requestPostgraduate();

        void requestLinkUrl(int type);

        void listenEvent();

        void stopListenEvent();

    }

    interface View extends BaseContract.View {
        void updatePostgraduate(PostgraduateDaily postgraduateDaily);

        void updateLinkUrl(AppContent appContent);

        void loadWebView(WebViewEvent webViewEvent);
    }
}
