package com.valrevio.kdtk.core.network;

import retrofit2.http.POST;
import rx.Observable;

/**
 * 示例接口 (test2_network): one request through the same client as the app's services.
 */
public final class DemoApi {

    private interface DemoService {
        @POST("/demo/string.htm")
        Observable<Response<String>> getOneString();
    }

    public static Observable<String> getOneString() {
        return ApiUtils.createEndpoint(DemoService.class).getOneString()
                .compose(new ApiUtils.RequestTransformer<>());
    }
}
