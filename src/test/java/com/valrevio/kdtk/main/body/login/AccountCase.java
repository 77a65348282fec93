package com.valrevio.kdtk.main.body.login;

import android.app.Activity;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.network.UserApi;

/**
 * AppCase with an account made the way the app makes one: an SMS code from /sms/code.htm, then
 * /member/register.htm; the app is left logged out unless logIn is called.
 */
public abstract class AccountCase extends AppCase {

    protected void register(String phone, String pwd) {
        String[] sign = new String[1];
        UserApi.getCode(phone, 0).subscribe(s -> sign[0] = s);
        settle();
        UserApi.register(phone, pwd, sign[0], server.state().smsCode(phone)).subscribe(u -> { });
        settle();
        UserLoginComponent.logout(app);
    }

    /** Logs in through UserLoginComponent, as the login screen does. */
    protected void logIn(String phone, String pwd) {
        UserLoginComponent.login(app, phone, pwd, u -> { }, (msg, e) -> { });
        settle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }
}
