/*
 * Checks that the main page's index extra picks the tab when the page is created, on newIntent and
 * on a tab click, and that the clicked tab survives recreate. It also checks that a logout intent
 * sends the page to login and finishes it. assertTab checks the bar's first four children for the
 * selected state and requires exactly one visible fragment of the given class.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.newcorpack.CourseMainFragment;
import com.valrevio.kdtk.main.body.group.newgpk.GroupFragment;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.module.view.activity.PersonalDetailActivity;
import com.valrevio.kdtk.main.module.view.fragment.PersonalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainPageTest extends AppCase {

    /**
     * The index is passed as a String, "1" rather than the int 1.
     */
    private static Intent index(String index) {
        return new Intent().putExtra("index", index);
    }

    private static ViewGroup bar(MainPageNewActivity main) {
        return (ViewGroup) main.findViewById(R.id.ac_main_page_new_tabs);
    }

    /** The tab the page shows: the one selected in the bar, and its page the one visible fragment. */
    private static void assertTab(MainPageNewActivity main, int tab, Class<? extends Fragment> page) {
        // Exactly the child at tab is selected; the bar needs at least four children or getChildAt
        // returns null.
        for (int i = 0; i < 4; i++) {
            assertEquals(i == tab, bar(main).getChildAt(i).isSelected());
        }
        int visible = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                visible++;
                assertEquals(page, f.getClass());
            }
        }
        // A second visible fragment, for example one left over after recreate, fails here.
        assertEquals(1, visible);
    }

    @Test
    public void theIndexExtraOpensItsTab() throws Exception {
        // A logged-in user is set up here; the logout test below runs without one.
        register("13800000021", "secret21");
        logIn("13800000021", "secret21");
        ActivityController<MainPageNewActivity> c = Robolectric.buildActivity(MainPageNewActivity.class,
                index("1").setClass(app, MainPageNewActivity.class)).setup();
        settle();
        assertTab(c.get(), 1, CourseMainFragment.class);
        c.newIntent(index("3"));
        settle();
        assertTab(c.get(), 3, PersonalFragment.class);
        c.newIntent(index("2"));
        settle();
        assertTab(c.get(), 2, GroupFragment.class);
        bar(c.get()).getChildAt(3).performClick();
        settle();
        assertTab(c.get(), 3, PersonalFragment.class);
        // The last intent asked for "2" and the click chose 3, so after recreate tab 3 must still
        // be shown.
        c.recreate();
        settle();
        assertTab(c.get(), 3, PersonalFragment.class);
    }

    @Test
    public void afterLogoutTheMainPageGivesWayToLogin() throws Exception {
        ActivityController<MainPageNewActivity> c = Robolectric.buildActivity(MainPageNewActivity.class,
                index("3").setClass(app, MainPageNewActivity.class)).setup();
        settle();
        // The logout flag arrives through newIntent on a page that is already running.
        c.newIntent(new Intent().putExtra(PersonalDetailActivity.ISLOGOUT, true));
        next(c.get(), LoginActivity.class);
        assertTrue(c.get().isFinishing());
    }
}
