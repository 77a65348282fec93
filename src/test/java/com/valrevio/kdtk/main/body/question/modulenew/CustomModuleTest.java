/*
 * Opens modules of the custom-template 专项突破 tab and practises a free paper through to its report
 * and back. Three locked modules are each opened only by their own unlock mode: in sequence, by
 * sharing or by paying. A module card's lock is found by climbing from its text to the enclosing
 * BlurLayout. A parent row is bound straight from JSON to check its learner count.
 */
package com.valrevio.kdtk.main.body.question.modulenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.exam.report.ExamReportActivity;
import com.valrevio.kdtk.main.body.question.modules.ModuleSecondActivity;
import com.valrevio.kdtk.main.body.question.viewholder.ModuleNewCustomParentViewHolder;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.main.widget.hover.BlurLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The modules of a custom-template tab (专项突破), their unlock modes and their second level. */
public class CustomModuleTest extends QuestionCase {

    /** The lock laid over a module card (null when the card has none). */
    private static View lock(View list, String module) {
        // The text must lie inside a BlurLayout; otherwise the climb leaves the view tree and
        // throws instead of returning null.
        View v = find(list, module);
        while (!(v instanceof BlurLayout)) {
            v = (View) v.getParent();
        }
        View hover = ((BlurLayout) v).getHoverView();
        // A hover view that exists but is hidden counts as no lock.
        return hover != null && hover.getVisibility() == View.VISIBLE ? hover : null;
    }

    @Test
    public void openAModuleAndPractiseItsPaper() throws Exception {
        member("13800000031");
        ModuleNewActivity a = open(101, "综合素质（小学）");
        tap(tab(a, "专项突破"), "真题精练");
        ModuleSecondActivity m = next(a, ModuleSecondActivity.class);
        View paper = page(m.findViewById(R.id.view_page));
        // The free paper holds six questions and starts unpractised.
        assertTrue(texts(paper).containsAll(List.of("2023年下半年真题（节选）", "共 6 题   已刷 0 次")));

        tap(paper, "开始练习");
        ExamQuestionActivity e = next(m, ExamQuestionActivity.class);
        assertTrue(texts(page(e.findViewById(R.id.view_page))).contains("素质教育的重点是培养学生的（　　）。"));
        choose(e, "创新精神和实践能力");
        tap(e, "答题卡");
        tap(e, "交卷");
        // Five of six questions are blank, so hand-in asks for confirmation.
        tap(dialog(), "确定交卷");
        ExamReportActivity r = next(e, ExamReportActivity.class);
        // One right answer out of six scores 2 分.
        assertTrue(texts(r.getWindow().getDecorView()).containsAll(List.of("综合素质2023年下半年真题（节选）", "2 分", "共 6 题")));
        r.onBackPressed();
        settle();
        assertTrue(texts(page(m.findViewById(R.id.view_page))).contains("共 6 题   已刷 1 次"));
    }

    @Test
    public void lockedModulesOpenOnlyByTheirUnlockMode() throws Exception {
        long me = member("13800000032");
        ModuleNewActivity a = open(101, "综合素质（小学）");
        View modules = tab(a, "专项突破");
        // in sequence: only after every question of 真题精练 is done
        lock(modules, "模拟冲刺").performClick();
        tap(dialog(), "立即解锁");
        assertEquals("请先完成上一任务", ShadowToast.getTextOfLatestToast());
        // Hands in all six answers of paper 5001, the contentId LegacyHomeTest gives
        // 2023年下半年真题（节选）, so the next module's sequence condition is met.
        handIn(null, 5001, 9, 60_000, new AnswerParam(1, "0", "1"), new AnswerParam(2, "0", "2"), new AnswerParam(3, "0", "1"),
                new AnswerParam(20, "1", "201", "0"), new AnswerParam(20, "1", "202", "0"), new AnswerParam(6, "0", "1"));
        // The tab is reopened so the module list reloads with the new progress.
        a = open(101, "综合素质（小学）");
        modules = tab(a, "专项突破");
        lock(modules, "模拟冲刺").performClick();
        tap(dialog(), "立即解锁");
        // The lock disappears right after unlocking, without reopening the tab.
        assertEquals(null, lock(modules, "模拟冲刺"));
        tap(modules, "模拟冲刺");
        next(a, ModuleSecondActivity.class);

        // by sharing: the share can't complete here, so the module stays locked
        lock(modules, "考前押题").performClick();
        tap(dialog(), "去分享");
        tap(dialog(), "微信好友");
        assertTrue(lock(modules, "考前押题") != null);

        // by paying
        lock(modules, "名师押题卷").performClick();
        tap(dialog(), "购买");
        // 购买 starts the order screen directly, carrying the goods as a parcelable extra.
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        OrderConfirm goods = order.getExtras().getParcelable("orderConfirm");
        assertEquals(3, goods.getBizTypePay());
        // Type 3, id 2014: the same id ModuleListTest opens 名师押题卷 with.
        assertEquals(2014, goods.getBizId());
        server.state().addPurchase(me, 3, 2014, 0);
        modules = tab(open(101, "综合素质（小学）"), "专项突破");
        assertEquals(null, lock(modules, "名师押题卷"));
        // Buying one module unlocks only that module; the share-locked one stays covered.
        assertTrue(lock(modules, "考前押题") != null);
    }

    @Test
    public void parentRowCountsItsLearners() {
        // Inflates the row outside any activity and binds it from JSON, so only the holder's own
        // formatting is checked.
        View row = View.inflate(app, R.layout.item_module_parent_custom, null);
        new ModuleNewCustomParentViewHolder(row).bind(new Gson().fromJson(
                "{\"name\": \"真题精练\", \"exerciseCount\": 3, \"memberCount\": 12}", StudyModule.class));
        // memberCount 12 renders as 共有12人在学.
        assertTrue(texts(row).contains("共有12人在学"));
    }
}
