/*
 * One screen handles three kinds of submission, chosen by the "type" extra: "1" is plain feedback,
 * "2" adds a subjectId, and any other value adds subjectId, referenceId and subtitleStatus. After
 * local checks, onClick parses type to an int and calls the presenter's feedBack, passing null for
 * any id that does not apply to that type. On success the presenter calls showSuccesMsg, which
 * shows a fixed toast and closes the screen.
 */
package com.valrevio.kdtk.main.body.personal.yjfk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

public class OpinionBackActivity extends AppMvpActivity<OpinionBackContract.Presneter> implements OpinionBackContract.View, View.OnClickListener {
    private static final String TAG = OpinionBackActivity.class.getSimpleName();
    private RelativeLayout rlLeftBack;
    private RelativeLayout rlRight;
    private TextView  tvTitle;
    private TextView  tvCommit;
    private EditText  etContent;
    private EditText  etContract;
    /**
     * These defaults stand when the screen starts without extras: type "1", ids -1 and
     * subtitleStatus 0.
     */
    private String    type              = "1";
    private int       subjectId         = -1;
    private int       referenceId       = -1;
    private int       subtitleStatus    = 0;

    /**
     * The caller's bundle becomes the intent extras that onCreate reads for type and ids.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, OpinionBackActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_yjfk);
        View view = findViewById(R.id.toolbar);
        setImmersionBar(view).statusBarDarkFont(true, 0.2f).init();
        // initView has to run before the extras are read, because each branch below sets text on
        // tvTitle, which initView looks up.
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            // A type of "1" reads no ids. Any value other than "1" or "2", for example "3", falls
            // through to the third branch.
            if (type.equals("1")) {
                tvTitle.setText("意见反馈");
            } else if (type.equals("2")) {
                // No default is given here, so Bundle.getInt returns 0 when subjectId is missing,
                // replacing the -1 field default.
                subjectId = bundle.getInt("subjectId");
                tvTitle.setText("提交需求");
            } else {
                // In this branch each missing key falls back to 0, so a bundle holding only "type"
                // sends subjectId 0 and referenceId 0.
                subjectId = bundle.getInt("subjectId", 0);
                referenceId = bundle.getInt("referenceId", 0);
                subtitleStatus = bundle.getInt("subtitleStatus", 0);
                tvTitle.setText("我要纠错");
            }
        } else {
            // Without extras the screen behaves as plain feedback.
            type = "1";
            tvTitle.setText("意见反馈");
        }
    }

    @Override protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override public OpinionBackContract.Presneter createPresenter() {
        return new OpinionBackPresenter();
    }

    public void initView() {
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCommit = (TextView) findViewById(R.id.tv_edit);
        tvCommit.setVisibility(View.VISIBLE);
        etContent = (EditText) findViewById(R.id.et_content);
        etContract = (EditText) findViewById(R.id.et_contact);
        tvCommit.setText("提交");
        rlLeftBack.setOnClickListener(this);
        // The click listener sits on the rl_right container rather than on tvCommit, so taps
        // anywhere in that area submit.
        rlRight.setOnClickListener(this);
        // Multi-line text input with horizontal scrolling turned off makes long content wrap
        // inside the box.
        etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContent.setSingleLine(false);
        etContent.setHorizontallyScrolling(false);
        etContent.setHint("在此处写下你的建议吧~");
    }

    @Override @Instrumented public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.rl_right:
                String content = etContent.getText().toString();
                String contract = etContract.getText().toString();
                // Checks run in order: empty content, then empty contact, then a contact shorter
                // than five characters, so "1234" is rejected and "12345" is accepted.
                if (StringUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                } else if (StringUtils.isEmpty(contract)) {
                    showToast("请输入联系方式");
                } else {
                    if (contract.length() < 5) {
                        showToast("请输入正确的联系方式");
                    } else {
                        // type must be a numeric string for Integer.parseInt; "2" becomes 2, and
                        // the nulls tell the presenter that those ids do not apply.
                        if (type.equals("1")) {
                            getPresenter().feedBack(Integer.parseInt(type), content, contract, null, null, null);
                        } else if (type.equals("2")) {
                            getPresenter().feedBack(Integer.parseInt(type), content, contract, subjectId, null, null);
                        } else {
                            getPresenter().feedBack(Integer.parseInt(type), content, contract, subjectId, referenceId, subtitleStatus);
                        }
                    }
                }
                break;

        }
    }

    /**
     * The server's message is ignored; the toast text is fixed, and the screen closes right after.
     */
    @Override public void showSuccesMsg(String msg) {
        showToast("提交成功");
        finish();

    }
}
