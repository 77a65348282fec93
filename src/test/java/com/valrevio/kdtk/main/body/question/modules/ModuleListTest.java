/*
 * Launches the older module list directly with a title, subject and parent id, then taps a paper
 * in it. A free paper opens on the answer screen at its first question. A paper for sale only
 * toasts and starts nothing.
 */
package com.valrevio.kdtk.main.body.question.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The module list the older home opens for a module (isFile 1), and a paper item of it. */
public class ModuleListTest extends QuestionCase {

    /**
     * All extras go in as strings, subject "101" and the parent id through "" + parentId, unlike
     * the int extras the catalogue gets.
     */
    private ModuleListActivity list(String title, int parentId) {
        return launch(ModuleListActivity.class, new Intent(app, ModuleListActivity.class)
                .putExtra("title", title).putExtra("sujectId", "101").putExtra("parentId", "" + parentId));
    }

    @Test
    public void openAPaperOfTheList() throws Exception {
        member("13800000051");
        ModuleListActivity modules = list("真题精练", 2011);
        assertTrue(texts(modules.getWindow().getDecorView()).containsAll(List.of("真题精练", "2023年下半年真题（节选）")));
        tap(modules, "2023年下半年真题（节选）");
        ExamQuestionActivity e = next(modules, ExamQuestionActivity.class);
        // Paper 2023年下半年真题（节选） opens at 1/6, its first of six questions.
        assertEquals("1/6", ((TextView) e.findViewById(R.id.tv_postion_desc)).getText().toString());
        assertTrue(texts(page(e.findViewById(R.id.view_page))).contains("素质教育的重点是培养学生的（　　）。"));
    }

    @Test
    public void aPaperForSaleStaysClosed() throws Exception {
        member("13800000052");
        ModuleListActivity modules = list("名师押题卷", 2014);
        tap(modules.findViewById(R.id.ac_compostion_list_rv), "名师押题卷");
        assertEquals("购买后才能查看该试卷", ShadowToast.getTextOfLatestToast());
        // No activity is started after the refusal toast.
        assertNull(shadowOf(modules).getNextStartedActivity());
    }
}
