/*
 * Builds a modal consult dialog that shows a weixin label, a QQ label and a phone number, all
 * passed once to the constructor. Long-pressing the weixin or QQ label copies that label's full
 * text to the clipboard and shows a toast. Long-pressing the phone number hands it to
 * FunctionUtils.callPhone, and the confirm view closes the dialog. Callers create the instance,
 * then call show and dismiss on it.
 */
package com.valrevio.kdtk.main.body.course.coursedetail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.FunctionUtils;

public class CourseConsultDialog {
    /**
     * Created at the end of the constructor and never replaced, so show and dismiss act on this
     * one dialog for the instance's lifetime.
     */
    private Dialog dialog;


    public CourseConsultDialog(final Context context,final String qq,final String weixin,final String phone) {
        View view = View.inflate(context, R.layout.dialog_course_consult, null);

        View vConfirm = view.findViewById(R.id.dialog_course_consult_fl_confirm);
        final TextView tv_weixin = (TextView) view.findViewById(R.id.tv_wweixin);
        final TextView tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        final TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);

        // The prefixes become part of the label text, so the copy handlers copy them too: weixin
        // "abc" is copied as "微信: abc", not "abc".
        tv_weixin.setText("微信: "+weixin);
        tv_qq.setText("QQ: "+qq);
        // The phone label gets no prefix, so the long-press handler can pass its text straight
        // through as the number.
        tv_phone.setText(phone);

        vConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });


        tv_weixin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                String text;
                text = tv_weixin.getText().toString();
                ClipData myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);

                Toast toast = Toast.makeText(context, "已复制到粘贴板", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                // Returning true consumes the long press, so the view fires no click for the same
                // touch.
                return true;
            }
        });

        // A tap here only reports to VdsAgent; copying the QQ text takes a long press.
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        tv_qq.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                String text;
                text = tv_qq.getText().toString();
                ClipData myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast toast = Toast.makeText(context, "已复制到粘贴板", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                return true;
            }
        });

        tv_phone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FunctionUtils.callPhone(context, tv_phone.getText().toString());
                return true;
            }
        });

        dialog = new Dialog(context, R.style.Mydialog);
        dialog.setContentView(view);
    }




    void show() {
        if (null != dialog) {
            VdsAgent.showDialog(dialog);
        }
    }

    void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
