package com.valrevio.kdtk.core.network;

import android.content.Context;
import android.text.TextUtils;

import com.ralriro.entity.APICode;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求工具: one Retrofit (Gson + RxJava 1) on one OkHttp client with a persistent cookie jar,
 * pointed at the server given to init() (main.component.NetworkComponent does that at start).
 */
public final class ApiUtils {

    private ApiUtils() {
    }

    /**
     * Builds the client for baseUrl. Services made before keep the old server, so the *Api
     * classes must init() again afterwards.
     */
    public static void init(Context context, String baseUrl) {
        RetrofitHolder.init(context, baseUrl);
    }

    /**
     * Retrofit implementation of a service interface; init() must have run.
     */
    public static <T> T createEndpoint(Class<T> service) {
        return RetrofitHolder.retrofit.create(service);
    }

    /**
     * Holds the client. The cookie jar is made once and kept when the server changes.
     */
    public static final class RetrofitHolder {
        private static PersistentCookieJar cookieJar;
        private static Retrofit retrofit;

        private RetrofitHolder() {
        }

        private static void init(Context context, String baseUrl) {
            if (cookieJar == null) {
                cookieJar = new PersistentCookieJar(context.getApplicationContext());
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }

        public static PersistentCookieJar getPersistentCookieJar() {
            return cookieJar;
        }
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread. A successful envelope
     * becomes its data (null included); a failed one becomes an ApiException with the server's
     * message.
     */
    public static class RequestTransformer<T> implements Observable.Transformer<Response<T>, T> {
        @Override
        public Observable<T> call(Observable<Response<T>> observable) {
            return observable
                    .subscribeOn(Schedulers.io())
                    .flatMap(response -> response.isSuccess()
                            ? Observable.just(response.getData())
                            : Observable.<T>error(new ApiException(response)))
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The server answered with success=false. The message is the server's msg, or the text of its
     * errorCode (APICode) when msg is empty.
     */
    public static class ApiException extends RuntimeException {
        private final Integer errorCode;

        ApiException(Response<?> response) {
            super(!TextUtils.isEmpty(response.getMsg()) ? response.getMsg()
                    : APICode.getMsg(response.getErrorCode() == null ? 0 : response.getErrorCode()));
            errorCode = response.getErrorCode();
        }

        /**
         * The APICode value, null when the server sent none.
         */
        public Integer getErrorCode() {
            return errorCode;
        }
    }
}
