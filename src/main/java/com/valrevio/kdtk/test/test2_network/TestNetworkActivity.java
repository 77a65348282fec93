/*
 * Screen that fires one DemoApi request for a string when it is created and reports the outcome as
 * a long toast: the error message on failure or the response body on success. The returned
 * subscription is kept in a field and released in onDestroy, so the callbacks stop once the screen
 * is gone.
 */
package com.valrevio.kdtk.test.test2_network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.network.DemoApi;

import rx.Subscription;

public class TestNetworkActivity extends Activity {

    /**
     * Launch helper that starts this screen with an explicit intent from the given context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TestNetworkActivity.class);
        context.startActivity(starter);
    }

    /**
     * Held only so onDestroy can cancel the request; it stays null if onCreate never assigned it.
     */
    Subscription subs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_network);

        subs = DemoApi.getOneString().subscribe(new ApiSubscriber<String>() {
            @Override
            protected void error(String msg, Throwable e) {
                showToast("错误 - " + msg);
            }

            @Override
            protected void success(String body) {
                showToast("响应 - " + body);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (subs != null) {
            subs.unsubscribe();
        }
    }

    /**
     * Builds a long-duration toast with the given text; both request callbacks report through it.
     */
    private void showToast(String s) {
        Toast toast = Toast.makeText(this, s, Toast.LENGTH_LONG);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }
}
