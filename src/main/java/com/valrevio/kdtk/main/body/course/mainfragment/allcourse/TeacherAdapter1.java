/*
 * Binds each Teacher of the list it is built with into a card showing the avatar loaded through
 * Glide, the name, the description and a row of label tags. MultipleItemQuickAdapter builds it
 * over its shared teachers list and registers itself as the item click listener, so taps are
 * handled there.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.allcourse;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.List;

/*
* nestedAdapter
* */
final class TeacherAdapter1  extends BaseQuickAdapter<Teacher, BaseViewHolder> {
    public TeacherAdapter1(List<Teacher> teachers) {
        super(R.layout.item_teacher_layout_new, teachers);
    }


    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    };

    @Override
    protected void convert(BaseViewHolder helper, Teacher item) {
        ImageView ivAvatar = helper.getView(R.id.it_iv_avatar);
        TextView tvName = helper.getView(R.id.it_tv_name);
        TextView tvInfoPro = helper.getView(R.id.it_tv_teacher_info);
        LinearLayout llTags = helper.getView(R.id.it_ll_tags);

        // Glide is bound to the adapter's context, and the load targets this holder's avatar view.
        Glide.with(mContext).load(item.getHeadImg()).into(ivAvatar);
        tvName.setText(item.getName());

        tvInfoPro.setText(item.getDescription());

        // Same label-tag factory as TeacherAdapter. It returns null for an empty label and
        // otherwise a tag view inflated without attaching. getLabel() must not be null.
        UiUtils.fillViewGroup(llTags, item.getLabel().size(), (final Integer position1) -> {
            TextView view1;
            if (TextUtils.isEmpty(item.getLabel().get(position1))) {
                view1 = null;
            } else {

                view1 = (TextView) LayoutInflater.from(llTags.getContext()).inflate(R.layout.it_fr_course_teacher_tag, llTags, false);
                view1.setText(item.getLabel().get(position1));
            }
            return view1;
        });
    }
}
