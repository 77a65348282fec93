/*
 * Receives WeChat Pay results delivered to this activity and turns them into app-side outcomes.
 * onCreate and onNewIntent both pass the intent to the SDK, which calls onResp on this handler. On
 * success, the shared Constants.BIZBUY_TYPE selects the toast, the events posted on RxBus and
 * EventBus, and whether OrderSuccessActivity opens with ids read from Constants. On failure, a
 * dialog is shown whose button closes the activity.
 */
package com.valrevio.kdtk.teacher.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.course.order.succ.OrderSuccessActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.event.IndexEvent;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;
import com.valrevio.kdtk.main.model.event.WXPaySuccEvent;
import com.valrevio.kdtk.teacher.R;

import io.rong.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having run first.
     */
    private IWXAPI api;

    /**
     * Kept as a field so the button listener in showQuitDialog can dismiss it.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent reads the intent and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Instrumented
    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the launching
        // one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled. errCode 0 means success; any other code shows the
        // failure dialog. A success whose BIZBUY_TYPE matches no branch posts nothing and leaves
        // the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                // Types "1" and "6" share this branch, so parseInt sees only those two values and
                // bizTypePay becomes 1 or 6.
                if (Constants.BIZBUY_TYPE.equals("1") || Constants.BIZBUY_TYPE.equals("6")) {
                    RxBus.getDefault().post(new UpdateCourseEvent("1"));//1代表微信支付完成刷新
                    EventBus.getDefault().post(new WXPaySuccEvent("1"));//1代表微信支付
                    ToastUtil.showShort(this, "购买课程成功");
                    Bundle bundle = new Bundle();
                    bundle.putInt("bizTypePay", Integer.parseInt(Constants.BIZBUY_TYPE));
                    // Appending "" turns the ids into strings whatever their type; a null id would
                    // become the text "null".
                    bundle.putString("orderId", Constants.WXPay_orderId + "");
                    bundle.putString("courseId", Constants.WXPay_courseId + "");
                    bundle.putInt("courseType", Constants.WXPay_courseType);
                    OrderSuccessActivity.start(this, bundle);
                    finish();
                } else if (Constants.BIZBUY_TYPE.equals("2")) {
                    ToastUtil.showShort(this, "购买题库成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", Constants.WXPay_orderId + "");
                    bundle.putString("courseId", Constants.WXPay_courseId + "");
                    bundle.putInt("bizTypePay", 2);
                    OrderSuccessActivity.start(this, bundle);
                    RxBus.getDefault().post(new IndexEvent("1"));//1代表微信支付成功
                    EventBus.getDefault().post(new WXPaySuccEvent("1"));//1代表微信支付
                    finish();
                } else if (Constants.BIZBUY_TYPE.equals("3")) {
                    ToastUtil.showShort(this, "购买题库成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", Constants.WXPay_orderId + "");
                    bundle.putString("courseId", Constants.WXPay_courseId + "");
                    bundle.putInt("bizTypePay", 3);
                    OrderSuccessActivity.start(this, bundle);
                    RxBus.getDefault().post(new IndexEvent("1"));//1代表微信支付成功
                    EventBus.getDefault().post(new WXPaySuccEvent("1"));//1代表微信支付
                    finish();
                } else if (Constants.BIZBUY_TYPE.equals("10")) {
                    ToastUtil.showShort(this, "充值成功");
                    EventBus.getDefault().post(new WXPaySuccEvent("2"));//2代表充值
                    finish();
                } else if(Constants.BIZBUY_TYPE.equals("20")){
                    ToastUtil.showShort(this, "购买专业课资料成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", Constants.WXPay_orderId + "");
                    bundle.putString("courseId", Constants.WXPay_courseId + "");
                    bundle.putInt("bizTypePay", 20);
                    OrderSuccessActivity.start(this, bundle);
                    EventBus.getDefault().post(new WXPaySuccEvent("1"));//1代表微信支付
                    finish();
                }
            } else {
                showQuitDialog();
            }
        }
    }

    public void showQuitDialog() {
        // Reuses the dialog_commit_balance_pay layout and overwrites its title with the
        // payment-failed text.
        dialog = new Dialog(this, R.style.Mydialog);
        View contentView = View.inflate(this, R.layout.dialog_commit_balance_pay, null);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);

        tv_title.setText("支付失败");

        Button sure = (Button) contentView.findViewById(R.id.sure);

        sure.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is dismissed before finish so its window does not outlive the
                // activity.
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(contentView);
        // The dialog is shown through VdsAgent.showDialog rather than a direct show() call.
        VdsAgent.showDialog(dialog);

    }

}
