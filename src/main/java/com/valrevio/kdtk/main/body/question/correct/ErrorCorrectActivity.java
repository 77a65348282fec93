/*
 * Shows a feedback screen with a back area, a send area and a multi-line text box, backed by the
 * ErrorCorrectPresenter that createPresenter returns. onCreate inflates the layout and then calls
 * initView, so the view fields stay null until onCreate has run. A click on the back area finishes
 * the activity. A click on the send area reads the typed text: blank text brings up a toast, and
 * any other text leads to the presenter's requestSend.
 */
package com.valrevio.kdtk.main.body.question.correct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralriro.tool.StringUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

public class ErrorCorrectActivity extends AppMvpActivity<ErrorCorrectContract.Presenter> implements ErrorCorrectContract.View, View.OnClickListener {



    private static final String TAG = ErrorCorrectActivity.class.getSimpleName();

    private RelativeLayout rlLeftBack;
    private TextView tvTitle;
    private RelativeLayout rlSend;
    private EditText etContent;


    /**
     * Launches the screen with a plain intent that carries no extras, so the screen starts with no
     * data from the caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ErrorCorrectActivity.class);
        context.startActivity(starter);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_error_correction);
        initView();
    }

    /**
     * Must run after setContentView, because each findViewById looks in the inflated
     * ac_error_correction layout; the rl_right area works as the send button.
     */
    public void initView(){
        rlLeftBack = (RelativeLayout)findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlSend = (RelativeLayout) findViewById(R.id.rl_right);
        etContent = (EditText)findViewById(R.id.et_content);

        rlLeftBack.setOnClickListener(this);
        rlSend.setOnClickListener(this);


        tvTitle.setText("我要纠错");
        // The multi-line flag, setSingleLine(false) and disabled horizontal scrolling together
        // make long input wrap onto new lines instead of scrolling sideways.
        etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContent.setSingleLine(false);
        etContent.setHorizontallyScrolling(false);
        etContent.setHint("请输入反馈意见，帮助小口袋进步");

    }

    @Override
    public void updateView() {

    }

    @Override
    public ErrorCorrectContract.Presenter createPresenter() {
        return new ErrorCorrectPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to VdsAgent before the switch, so it sees every click, including clicks
        // on ids the switch ignores.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                this.finish();
                break;
            case R.id.rl_right:
                String text = etContent.getText().toString();
                // Empty content is rejected with a toast; anything else goes to the presenter.
                if(StringUtil.isEmpty(text)){
                    showToast("请输入反馈内容");
                } else {
                    getPresenter().requestSend();
                }

                break;

        }
    }

}
