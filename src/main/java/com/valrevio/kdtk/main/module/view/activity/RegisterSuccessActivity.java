/*
 * Shown after registration: its start button opens the main page with index "0", then finishes
 * this activity and calls AppManager's killAllActivity.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseImmerseActivity;
import com.valrevio.kdtk.main.body.guide.AppManager;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;

public final class RegisterSuccessActivity extends BaseImmerseActivity {

    private Button btnStart;
    private Toolbar toolbar;

    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterSuccessActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register_success);
        btnStart = (Button) findViewById(R.id.btn_start);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Uses the toolbar as the title bar over transparent system bars.
        ImmersionBar.with(this)
                .titleBar(toolbar, false)
                .transparentBar()
                .init();
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The index value is handed to MainPageNewActivity in a bundle; what it selects is
                // up to that activity.
                Bundle bundle = new Bundle();
                bundle.putString("index", "0");
                MainPageNewActivity.start(RegisterSuccessActivity.this, bundle);
                // startActivity only queues the main page, so finishing this activity right after
                // it does not cancel the launch.
                finish();
                AppManager.getInstance().killAllActivity();
            }
        });
    }
}
