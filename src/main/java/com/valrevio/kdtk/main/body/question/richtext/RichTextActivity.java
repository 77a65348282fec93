/*
 * Shows one material's title and rich-text body. start launches the page with a Bundle whose "id"
 * string onCreate parses to an int and passes to RichTextPresenter.requestRichText. The presenter
 * later calls back updateContent with the loaded MaterialModel. Views are looked up before the
 * request is made, so the callback finds them already bound.
 */
package com.valrevio.kdtk.main.body.question.richtext;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.richtextview.view.RichTextViewCustomer;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.MaterialModel;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

/**
 * 弹力富文本页面
 */
public class RichTextActivity extends AppMvpActivity<RichTextContract.Presenter>
        implements RichTextContract.View, View.OnClickListener {

    /**
     * 返回按钮
     */
    private RelativeLayout rlLeftBack;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 加载富文本
     */
    private RichTextViewCustomer rtvTextView;
    /**
     * id和标题
     */
    private String id = "", title = "";

    /**
     * Copies every extra from param into the intent; the "id" entry must hold a string of digits,
     * because onCreate parses it with Integer.parseInt.
     */
    public static void start(Context context, Bundle param) {
        Intent intent = new Intent(context, RichTextActivity.class);
        intent.putExtras(param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_richtext);

        initView();
        Bundle data = getIntent().getExtras();
        // With no extras nothing is requested and the page stays empty.
        if (data != null) {
            id = data.getString("id");
            //请求富文本信息
            getPresenter().requestRichText(Integer.parseInt(id));
        }
    }

    public void initView() {
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rtvTextView = (RichTextViewCustomer) findViewById(R.id.rtv_content);
        rlLeftBack.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent first; after that only the back button is handled, and it
        // closes the page.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateContent(MaterialModel richText) {
        tvTitle.setText(richText.getTitle());
        UiUtils.fillTextViewWithHtml(rtvTextView, richText.getRichText());
        rtvTextView.requestLayout();
    }

    @Override
    public RichTextContract.Presenter createPresenter() {
        return new RichTextPresenter();
    }
}
