/*
 * Covers the teacher-exam target screen, where each pick unlocks the next: type, then area,
 * section and subject. The first test enters from the home page's target card through the nickname
 * screen. It then checks the toast, that the screen finishes, that the home card refreshes on
 * resume and that the server stored the target. The second test checks the toast for each step
 * taken out of order and that nothing is saved while the subject is unset. It also checks that a
 * fresh launch shows the saved picks. The last test round-trips an ApplyCollege through a
 * parcelled Intent.
 */
package com.valrevio.kdtk.main.body.question.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.module.view.activity.SetPersonalInfoActivity;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.TeacherTargetDetial;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.network.QuestionsApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 设置报考目标, the teacher-exam target (opened from the question-bank home's target card, after the nickname). */
public class SetQuestionTest extends AppCase {

    @Test
    public void setsARecruitmentTargetFromTheHomeCard() throws Exception {
        member("13800000007");
        // setup() takes the home page through create, start and resume; the extra "index" "0"
        // selects its first tab.
        ActivityController<MainPageNewActivity> home = Robolectric.buildActivity(MainPageNewActivity.class,
                new Intent(app, MainPageNewActivity.class).putExtra("index", "0")).setup();
        MainPageNewActivity main = home.get();
        tap(main, "我的目标：");
        // Pausing home here lets the later resume() show whether returning to it reloads the
        // target card.
        home.pause();
        SetPersonalInfoActivity info = next(main, SetPersonalInfoActivity.class);
        // The nickname has to be saved first; only then does the flow move on to
        // SetQuestionActivity.
        type(info, R.id.ac_set_personal_info_et_nickname, "小红");
        tap(info, R.id.ac_set_personal_info_btn_save);
        SetQuestionActivity set = next(info, SetQuestionActivity.class);

        tap(set, "报考类型");
        tick(set, "types", "教师招聘");
        tap(set, "报考地区");
        chooseTarget(set, "四川");
        tap(set, "报考学段");
        chooseTarget(set, "中小学");
        tap(set, "报考学科");
        chooseTarget(set, "教育公共基础");
        tap(set, "保存");

        assertEquals("报考目标设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        // Saving finishes this screen without starting another, so the user lands back on the
        // paused home page.
        assertNull(shadowOf(set).getNextStartedActivity());
        home.resume();
        assertShows(main, "四川 中小学 教育公共基础");
        TeacherTargetDetial saved = await(QuestionsApi.applicationTeacherDetial());
        // The server stores 教师招聘 as type 2, so the type and three names are joined into one string
        // for a single comparison.
        assertEquals("2 四川 中小学 教育公共基础", saved.getType() + " " + saved.getAreaName() + " "
                + saved.getSectionName() + " " + saved.getSubjectName());
    }

    @Test
    public void asksForEachStepAndReloadsTheSavedTarget() throws Exception {
        member("13800000008");
        // Launching directly, with no picks yet, lets each out-of-order tap below show its own
        // toast.
        SetQuestionActivity set = launch(SetQuestionActivity.class, new Intent(app, SetQuestionActivity.class));
        tap(set, "报考学段");
        assertEquals("请先选择报考类型", ShadowToast.getTextOfLatestToast());
        tap(set, "报考类型");
        tick(set, "types", "教师资格");
        tap(set, "报考学科");
        assertEquals("请先选择报考学段", ShadowToast.getTextOfLatestToast());
        tap(set, "报考学段");
        chooseTarget(set, "小学");
        tap(set, "保存");
        assertEquals("请选择报考学科", ShadowToast.getTextOfLatestToast());
        // The detail is mapped to a marker string so that a null result, meaning nothing was
        // saved, can be awaited and compared.
        assertEquals("none", await(QuestionsApi.applicationTeacherDetial().map(d -> d == null ? "none" : "saved")));
        tap(set, "报考学科");
        chooseTarget(set, "教育教学知识与能力");
        tap(set, "保存");

        // A second launch has to rebuild its labels from the saved target, so finding all three
        // pick names proves the reload.
        SetQuestionActivity again = launch(SetQuestionActivity.class, new Intent(app, SetQuestionActivity.class));
        assertTrue(texts(again.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("教师资格", "小学", "教育教学知识与能力")));
    }

    @Test
    public void aCollegeParceledInAnIntentComesBackAsACollege() {
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("college", (Parcelable) new Gson().fromJson("{\"code\":\"10001\",\"name\":\"北京大学\"}", ApplyCollege.class))
                .writeToParcel(parcel, 0);
        // The write left the position at the end; rewinding to 0 is needed before Intent.CREATOR
        // can read the data back.
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        // Without this class loader the extras could not rebuild the ApplyCollege, and
        // getParcelableExtra would not return it.
        read.setExtrasClassLoader(ApplyCollege.class.getClassLoader());
        ApplyCollege college = read.getParcelableExtra("college");
        assertEquals("北京大学", college.getName());
    }
}
