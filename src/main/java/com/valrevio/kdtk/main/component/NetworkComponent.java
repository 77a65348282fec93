package com.valrevio.kdtk.main.component;

import android.content.Context;

import com.valrevio.kdtk.core.network.ApiUtils;
import com.valrevio.kdtk.main.network.CourseApi;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.network.OrderApi;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.main.network.UserApi;

/**
 * 网络组件: points every api class at a server.
 */
public final class NetworkComponent {

    private NetworkComponent() {
    }

    /**
     * Builds the client for baseUrl and remakes every service on it. Called at start and again to
     * switch servers; cookies are kept.
     */
    public static void init(Context context, String baseUrl) {
        ApiUtils.init(context, baseUrl);
        CourseApi.init();
        GroupApi.init();
        QuestionsApi.init();
        UserApi.init();
        OrderApi.init();
    }
}
