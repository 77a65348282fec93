package com.valrevio.kdtk.main.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.network.ApiUtils;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.network.UserApi;
import com.valrevio.kdtk.main.pref.BankTopTitlePref;
import com.valrevio.kdtk.main.pref.UserInfoPref;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;

/**
 * 登录状态: the user is logged in while a UserInfo is stored (UserInfoPref); the server session
 * is the api client's cookie.
 */
public final class UserLoginComponent {

    private UserLoginComponent() {
    }

    public static boolean isLoggedIn(Context ctx) {
        return UserInfoPref.get(ctx) != null;
    }

    /**
     * The stored user, null when logged out.
     */
    public static UserInfo getUserInfo(Context ctx) {
        return UserInfoPref.get(ctx);
    }

    /**
     * Opens the login screen.
     */
    public static void gotoLoginView(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Opens the login screen from a presenter's view: an activity, or a fragment's activity.
     */
    public static void gotoLoginView(BaseContract.View view) {
        if (view instanceof Context) {
            gotoLoginView((Context) view);
        } else if (view instanceof Fragment) {
            gotoLoginView(((Fragment) view).getActivity());
        }
    }

    /**
     * Phone and password login. On success the user is stored before onSuccess runs.
     */
    public static void login(Context ctx, String name, String pwd,
                             Action1<UserInfo> onSuccess, Action2<String, Throwable> onError) {
        request(ctx, UserApi.login(name, pwd), onSuccess, onError);
    }

    /**
     * Third-party login: type 1 QQ, 2 WeChat (code, or token and openId), 3 Weibo, 4 trial.
     */
    public static void authLogin(Context ctx, int type, String code, String token, String openId,
                                 Action1<UserInfo> onSuccess, Action2<String, Throwable> onError) {
        request(ctx, UserApi.authLogin(type, code, token, openId), onSuccess, onError);
    }

    /**
     * WeChat login with the access token and openId of an authorisation, no code.
     */
    public static void authLoginWeiXin(Context ctx, int type, String token, String openId,
                                       Action1<UserInfo> onSuccess, Action2<String, Throwable> onError) {
        authLogin(ctx, type, "", token, openId, onSuccess, onError);
    }

    /**
     * Forgets the user, the user's target title (BankTopTitlePref) and the session cookie on this
     * device (the server logout is UserApi.loginOut).
     */
    public static void logout(Context ctx) {
        UserInfoPref.clear(ctx);
        BankTopTitlePref.clear(ctx);
        ApiUtils.RetrofitHolder.getPersistentCookieJar().clear();
    }

    private static void request(Context ctx, Observable<UserInfo> login,
                                Action1<UserInfo> onSuccess, Action2<String, Throwable> onError) {
        final Context appContext = ctx.getApplicationContext();
        login.subscribe(new ApiSubscriber<UserInfo>() {
            @Override
            protected void success(UserInfo data) {
                UserInfoPref.set(appContext, data);
                onSuccess.call(data);
            }

            @Override
            protected void error(String msg, Throwable e) {
                onError.call(msg, e);
            }
        });
    }
}
