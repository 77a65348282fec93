/*
 * Screen for trying out the RxBus, with two text fields that each have a send button. One button
 * posts a plain event and the other a sticky event, both through the presenter. The presenter is
 * created by createPresenter, subscribes to both kinds of event, and calls back showNewEventLog or
 * showNewStickyEventLog. Each of these appends a bulleted line to the matching log view.
 */
package com.valrevio.kdtk.test.test3_rxbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseActivity;

public final class TestRxBusActivity extends BaseActivity<TestRxBusContract.Presenter> implements TestRxBusContract.View {

    public static void start(Context context) {
        Intent starter = new Intent(context, TestRxBusActivity.class);
        context.startActivity(starter);
    }

    EditText etEventMsg;
    EditText etStickyMsg;
    Button btnSendEvent;
    Button btnSendSticky;
    TextView tvEventLog;
    TextView tvStickyLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_rx_bus);

        etEventMsg = (EditText) findViewById(R.id.ac_test_rx_bus_et_event);
        etStickyMsg = (EditText) findViewById(R.id.ac_test_rx_bus_et_sticky);
        btnSendEvent = (Button) findViewById(R.id.ac_test_rx_bus_btn_send_event);
        btnSendSticky = (Button) findViewById(R.id.ac_test_rx_bus_btn_send_sticky);
        tvEventLog = (TextView) findViewById(R.id.ac_test_rx_bus_tv_event_log);
        tvStickyLog = (TextView) findViewById(R.id.ac_test_rx_bus_tv_sticky_log);

        btnSendEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Sends the field's current text as it is, including an empty string.
                getPresenter().sendEvent(etEventMsg.getText().toString());
            }
        });
        btnSendSticky.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getPresenter().sendStickyEvent(etStickyMsg.getText().toString());
            }
        });

        // This must come after the findViewById calls, because init subscribes and its callbacks
        // append to the log views.
        getPresenter().init();

    }

    @Override
    public TestRxBusContract.Presenter createPresenter() {
        return new TestRxBusPresenter();
    }

    @Override
    public void showNewEventLog(String msg) {
        // Appends rather than replaces, so the log grows by one line per received event, each on a
        // new line.
        tvEventLog.append("\n * " + msg);
    }

    @Override
    public void showNewStickyEventLog(String msg) {
        tvStickyLog.append("\n * " + msg);
    }

}
