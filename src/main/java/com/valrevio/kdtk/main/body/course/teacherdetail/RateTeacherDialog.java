/*
 * Wraps a Dialog that lets the user rate a teacher. The constructor inflates the layout, binds its
 * views and wires the close and confirm actions. show fills in the teacher's name, description and
 * avatar before displaying the dialog. Confirm passes the current star rating to the listener
 * given at construction and then closes the dialog.
 */
package com.valrevio.kdtk.main.body.course.teacherdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.Teacher;

@Deprecated
final class RateTeacherDialog {

    private Dialog dialog;

    private DialogActionListener listener;

    private View vClose;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvDesc;
    private RatingBar rb;
    private View flConfirm;


    RateTeacherDialog(Context context, DialogActionListener listener) {
        this.listener = listener;
        View view = View.inflate(context, R.layout.dialog_rate_teacher, null);
        tvName = (TextView) view.findViewById(R.id.dialog_rate_teacher_tv_name);
        tvDesc = (TextView) view.findViewById(R.id.dialog_rate_teacher_tv_desc);

        ivAvatar = (ImageView) view.findViewById(R.id.dialog_rate_teacher_iv_main);

        vClose = view.findViewById(R.id.dialog_rate_teacher_iv_close);
        rb = (RatingBar) view.findViewById(R.id.dialog_rate_teacher_rb);
        flConfirm = view.findViewById(R.id.dialog_rate_teacher_fl_confirm);

        vClose.setOnClickListener(v -> {
            dismiss();
        });
        // With a null listener the confirm tap does nothing, not even dismiss; only the close view
        // then closes the dialog.
        flConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmClicked(rb.getRating());
                dismiss();
            }
        });


        dialog = new Dialog(context, R.style.Mydialog);
        dialog.setContentView(view);
    }


    /**
     * Does nothing for null data. Otherwise the rating is reset to 5 on every show, so an earlier
     * choice does not carry over.
     */
    void show(Teacher data) {
        if (data != null && dialog != null) {
            tvName.setText(data.getName());
            tvDesc.setText(data.getDescription());
            Glide.with(dialog.getContext()).load(data.getHeadImg()).into(ivAvatar);
            rb.setRating(5);
            VdsAgent.showDialog(dialog);
        }
    }


    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }



    /**
     * Callback that receives the RatingBar value at the moment confirm is tapped.
     */
    interface DialogActionListener {
        void onConfirmClicked(float score);
    }


}
