/*
 * Drives the course search screen under Robolectric. In the first test, a keyword typed in the top
 * bar and sent with the keyboard's search action opens SearchResultActivity. Its question rows and
 * its 课程 tab are then checked, and a later launch of the search screen must still show the
 * keyword. In the second test, one SearchCourseAdapter view holder is bound to a priced course and
 * then to a course without editions, as a recycled row would be.
 */
package com.valrevio.kdtk.main.module.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.SearchCourseAdapter;
import com.valrevio.kdtk.main.body.question.search.detial.CompositionSearchDetailActivity;
import com.valrevio.kdtk.main.model.Course;

import org.junit.Test;

import java.util.Arrays;

/** One search box for questions and courses (the group and data tabs show nothing yet). */
public class SearchCourseTest extends AppCase {

    @Test
    public void keywordShowsQuestionsAndCoursesAndIsRemembered() throws Exception {
        SearchCourseActivity box = launch(SearchCourseActivity.class, null);
        EditText keyword = box.findViewById(R.id.topbar_et_search);
        keyword.setText("教育");
        // The search starts from the editor action, not from the text change; next then picks up
        // the result screen that the action starts.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result = next(box, SearchResultActivity.class);
        settle();
        View page = result.getWindow().getDecorView();
        assertEquals("教育", ((EditText) result.findViewById(R.id.topbar_et_search)).getText().toString());
        // row finds the question by its full text; the click only records an intent, which the
        // shadow hands back rather than launching.
        row(page, "教育学成为一门独立学科的标志是（　　）。").performClick();
        Intent question = shadowOf(result).getNextStartedActivity();
        assertEquals(CompositionSearchDetailActivity.class.getName(), question.getComponent().getClassName());

        // The course results live on the same page, so the page's texts are read again after
        // switching tabs.
        tap(page, "课程");
        assertTrue(texts(page).contains("教育知识与能力·高频考点"));

        // A fresh launch proves the keyword was kept beyond the first activity.
        box = launch(SearchCourseActivity.class, null);
        assertTrue(texts(box.getWindow().getDecorView()).contains("教育"));
    }

    @Test
    public void aRowReusedForACourseWithNoEditionsShowsItsTitleAndNoPrices() throws Exception {
        SearchCourseActivity box = launch(SearchCourseActivity.class, null);
        // The adapter is built by hand so the test controls which item each bind shows.
        SearchCourseAdapter adapter = new SearchCourseAdapter(box);
        adapter.setItems(Arrays.asList(
                new Gson().fromJson("{\"name\": \"综合素质精讲班\", \"editions\": [{\"presidentPrice\": 6900, \"originalPrice\": 9900}]}", Course.class),
                new Gson().fromJson("{\"name\": \"教育知识与能力\"}", Course.class)));
        RecyclerView list = new RecyclerView(box);
        list.setLayoutManager(new LinearLayoutManager(box));
        // One holder of view type 0 is created and reused for both items.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        // Binding item 1 into the holder just used for item 0 checks that the prices shown for the
        // first course are hidden again.
        adapter.bindViewHolder(row, 1);
        assertEquals("教育知识与能力", ((TextView) row.itemView.findViewById(R.id.it_tv_title)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.it_tv_price).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.it_tv_sale_price).getVisibility());
    }
}
