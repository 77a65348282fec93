/*
 * Receives the result of an in-app payment through the IWXAPI SDK and turns it into app actions.
 * The SDK handle is created in onCreate and given each launching intent, and payment results come
 * back through onResp. A successful payment is routed by the static Constants.BIZBUY_TYPE to
 * toasts and event posts on RxBus and EventBus. For every type but "10" it also opens the order
 * success screen, built from the static Constants.WXPay_* fields. A failed payment opens a dialog
 * whose button closes the activity.
 */
package com.valrevio.kdtk.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.course.order.succ.OrderSuccessActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.event.IndexEvent;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;
import com.valrevio.kdtk.main.model.event.WXPaySuccEvent;

import io.rong.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Passes this activity as the handler, so parsed results come back through onReq and
        // onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the running instance is
        // reused; the new intent is then handled the same way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are handled; every other response type falls through with no
        // action.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 is success; every non-zero code goes to the failure dialog.
            if (resp.errCode == 0) {
                // The branch is chosen from static state read when the callback runs, so the type
                // must be set before the result arrives; a success whose type matches none of the
                // listed values posts nothing and leaves the activity open.
                if (Constants.BIZBUY_TYPE.equals("1") || Constants.BIZBUY_TYPE.equals("6")) {
                    //购买课程成功
                    RxBus.getDefault().post(new UpdateCourseEvent("1"));
                    EventBus.getDefault().post(new WXPaySuccEvent("1"));
                    ToastUtil.showShort(this, "购买课程成功");
                    Bundle bundle = new Bundle();
                    // parseInt only ever sees "1" or "6" in this branch, so the success screen
                    // receives 1 or 6 as bizTypePay.
                    bundle.putInt("bizTypePay", Integer.parseInt(Constants.BIZBUY_TYPE));
                    // Appending "" turns each stored id into its string form for the bundle.
                    bundle.putString("orderId", Constants.WXPay_orderId + "");
                    bundle.putString("courseId", Constants.WXPay_courseId + "");
                    bundle.putInt("courseType", Constants.WXPay_courseType);
                    OrderSuccessActivity.start(WXPayEntryActivity.this, bundle);
                    finish();
                } else if (Constants.BIZBUY_TYPE.equals("2")) {
                    //购买题库成功
                    ToastUtil.showShort(this, "购买题库成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", Constants.WXPay_orderId + "");
                    bundle.putString("courseId", Constants.WXPay_courseId + "");
                    bundle.putInt("bizTypePay", 2);
                    OrderSuccessActivity.start(WXPayEntryActivity.this, bundle);

                    // Types "2" and "3" post IndexEvent on RxBus rather than UpdateCourseEvent,
                    // and start the success screen before posting.
                    RxBus.getDefault().post(new IndexEvent("1"));
                    EventBus.getDefault().post(new WXPaySuccEvent("1"));
                    finish();
                } else if (Constants.BIZBUY_TYPE.equals("3")) {
                    ToastUtil.showShort(this, "购买题库成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", Constants.WXPay_orderId + "");
                    bundle.putString("courseId", Constants.WXPay_courseId + "");
                    bundle.putInt("bizTypePay", 3);
                    OrderSuccessActivity.start(WXPayEntryActivity.this, bundle);

                    RxBus.getDefault().post(new IndexEvent("1"));
                    EventBus.getDefault().post(new WXPaySuccEvent("1"));
                    finish();
                } else if (Constants.BIZBUY_TYPE.equals("10")) {
                    ToastUtil.showShort(this, "充值成功");
                    EventBus.getDefault().post(new WXPaySuccEvent("2"));
                    finish();
                } else if (Constants.BIZBUY_TYPE.equals("20")) {
                    ToastUtil.showShort(this, "购买专业课资料成功");

                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", Constants.WXPay_orderId + "");
                    bundle.putString("courseId", Constants.WXPay_courseId + "");
                    bundle.putInt("bizTypePay", 20);
                    OrderSuccessActivity.start(WXPayEntryActivity.this, bundle);

                    EventBus.getDefault().post(new WXPaySuccEvent("1"));
                    finish();
                }
            } else {
                showQuitDialog();
            }
        }
    }

    public void showQuitDialog() {
        // The dialog is kept in a field so the button's listener can dismiss it before finishing.
        dialog = new Dialog(this, R.style.Mydialog);
        View view = View.inflate(this, R.layout.dialog_commit_balance_pay, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText("支付失败");
        Button sure = (Button) view.findViewById(R.id.sure);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog window before the activity that owns it is
                // finished.
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
