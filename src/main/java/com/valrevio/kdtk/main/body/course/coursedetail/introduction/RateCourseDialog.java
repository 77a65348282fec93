/*
 * Wraps a Dialog for rating a course. The constructor inflates the layout once and wires the
 * confirm button, and show fills in the course's name, description and cover before opening the
 * dialog. Confirm passes the RatingBar's value to the listener and then dismisses. With a null
 * listener the button does nothing and the dialog stays open.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.introduction;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.CourseDetail;

public class RateCourseDialog {
    private RatingBar rb;
    private View flConfirm;
    private TextView tvDesc, tvTitle;
    private ImageView ivMain;
    private Dialog dialog;
    private DialogActionListener listener;

    public interface DialogActionListener {
        void onConfirmClicked(float rating);
    }

    public RateCourseDialog(Context context, DialogActionListener listener) {
        this.listener = listener;
        View root = View.inflate(context, R.layout.dialog_rate_course, null);
        tvTitle = (TextView) root.findViewById(R.id.dialog_rate_course_tv_name);
        tvDesc = (TextView) root.findViewById(R.id.dialog_rate_course_tv_desc);
        ivMain = (ImageView) root.findViewById(R.id.dialog_rate_course_iv_main);
        rb = (RatingBar) root.findViewById(R.id.dialog_rate_course_rb);
        flConfirm = root.findViewById(R.id.dialog_rate_course_fl_confirm);
        flConfirm.setOnClickListener(v -> {
            if (RateCourseDialog.this.listener != null) {
                RateCourseDialog.this.listener.onConfirmClicked(rb.getRating());
                dismiss();
            }
        });
        dialog = new Dialog(context, R.style.Mydialog);
        dialog.setContentView(root);
    }

    public void show(CourseDetail course) {
        // A null course is ignored. The rating is reset to 5 on every show, so an earlier choice
        // does not carry over.
        if (course == null || dialog == null) return;
        tvTitle.setText(course.getName());
        tvDesc.setText(course.getDescription());
        // The cover is loaded into ivMain with Glide, using the dialog's context.
        Glide.with(dialog.getContext()).load(course.getCoverImg()).into(ivMain);
        rb.setRating(5.0F);
        if (dialog instanceof Dialog) VdsAgent.showDialog(dialog);
        else dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
