/*
 * Runs the group search page. The query is submitted through the keyboard's search action, and
 * matching rows come with the same join button as the featured list. Joining one updates both the
 * row and the server. An empty query is refused with a toast, and a query with no match shows the
 * empty view.
 */
package com.valrevio.kdtk.main.body.group.newgpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.group.SearchGroupActivity;
import com.valrevio.kdtk.main.network.GroupApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Searching the groups by name from the group tab, and joining one found. */
public class SearchGroupTest extends AppCase {

    @Test
    public void searchFindsAGroupToJoin() throws Exception {
        member("13800000041");
        Activity main = mainPage(2);
        tap(main, "搜索");
        SearchGroupActivity search = next(main, SearchGroupActivity.class);
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.et_search_question);
        box.setText("心理");
        // The search runs on the keyboard's search action, not while typing, and the list is read
        // only after settle().
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(texts(root).contains("心理学考点交流群"));
        // 心理 matches only the psychology group.
        assertTrue(find(root, "教师资格笔试备考群") == null);

        row(root, "心理学考点交流群").findViewById(R.id.rl_add_group).performClick();
        tap(dialog(), "免费加入");
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(root, "心理学考点交流群")).contains("已加入"));
        assertEquals(1, ((java.util.List<?>) await(GroupApi.getMyGroupList())).size());
    }

    @Test
    public void emptyQueryAndNoMatch() throws Exception {
        // The page is launched directly, without a member.
        SearchGroupActivity search = launch(SearchGroupActivity.class, null);
        EditText box = search.findViewById(R.id.et_search_question);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        box.setText("没有这个班组");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // ll_none is the view shown when nothing matches.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_none).getVisibility());
    }
}
