package com.valrevio.kdtk.main.body.question.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.personal.PersonalInfoActivity;
import com.valrevio.kdtk.main.model.TeacherTargetDetial;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.network.QuestionsApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** C6: 设置报考目标, the teacher-exam target (opened from 个人信息's 大学信息 row). */
public class SetQuestionTest extends AppCase {

    @Test
    public void setsARecruitmentTarget() throws Exception {
        member("13800000007");
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        info.findViewById(R.id.rl_college_info).performClick();
        SetQuestionActivity set = next(info, SetQuestionActivity.class);

        tap(set, "报考类型");
        tick(set, "types", "教师招聘");
        tap(set, "报考地区");
        choose(set, "四川");
        tap(set, "报考学段");
        choose(set, "中小学");
        tap(set, "报考学科");
        choose(set, "教育公共基础");
        tap(set, "保存");

        assertEquals("报考目标设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        TeacherTargetDetial saved = await(QuestionsApi.applicationTeacherDetial());
        assertEquals("2 四川 中小学 教育公共基础", saved.getType() + " " + saved.getAreaName() + " "
                + saved.getSectionName() + " " + saved.getSubjectName());
    }

    @Test
    public void asksForEachStepAndReloadsTheSavedTarget() throws Exception {
        member("13800000008");
        SetQuestionActivity set = launch(SetQuestionActivity.class, new Intent(app, SetQuestionActivity.class));
        tap(set, "报考学段");
        assertEquals("请先选择报考类型", ShadowToast.getTextOfLatestToast());
        tap(set, "报考类型");
        tick(set, "types", "教师资格");
        tap(set, "报考学科");
        assertEquals("请先选择报考学段", ShadowToast.getTextOfLatestToast());
        tap(set, "报考学段");
        choose(set, "小学");
        tap(set, "保存");
        assertEquals("请选择报考学科", ShadowToast.getTextOfLatestToast());
        assertEquals("none", await(QuestionsApi.applicationTeacherDetial().map(d -> d == null ? "none" : "saved")));
        tap(set, "报考学科");
        choose(set, "教育教学知识与能力");
        tap(set, "保存");

        SetQuestionActivity again = launch(SetQuestionActivity.class, new Intent(app, SetQuestionActivity.class));
        assertTrue(texts(again.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("教师资格", "小学", "教育教学知识与能力")));
    }

    /** Ticks the row in the open sheet. */
    private void tick(SetQuestionActivity set, String sheet, String name) throws Exception {
        View root = ((DialogFragment) set.getSupportFragmentManager().findFragmentByTag(sheet)).getDialog().getWindow().getDecorView();
        ((View) waitForText(root, name).getParent()).findViewById(R.id.cb_seleted).performClick();
        settle();
    }

    /** Ticks the target in the target sheet and confirms it. */
    private void choose(SetQuestionActivity set, String name) throws Exception {
        waitFor(() -> set.getSupportFragmentManager().findFragmentByTag("targets") != null);
        tick(set, "targets", name);
        View root = ((DialogFragment) set.getSupportFragmentManager().findFragmentByTag("targets")).getDialog().getWindow().getDecorView();
        tap(root, "确定");
        set.getSupportFragmentManager().executePendingTransactions();
    }
}
