/*
 * Checks the 我的课堂 tab of the home page: a member with a recorded purchase sees that course and not
 * another one, and a visitor with no member() call is sent to the login screen by the tab's 登录
 * button.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.login.LoginActivity;

import org.junit.Test;

/** 我的课堂 of tab 1. */
public class MyCourseTest extends AppCase {

    @Test
    public void myCoursesListsWhatTheMemberHas() throws Exception {
        long id = member("13800000013");
        server.state().addPurchase(id, 1, 1, 2);
        MainPageNewActivity main = mainPage(1);
        tap(main, "我的课堂");
        // The texts of the tab are joined into one string, so contains can test them and a failure
        // prints everything shown.
        String shown = texts(main.findViewById(R.id.fr_my_course)).toString();
        assertTrue(shown, shown.contains("教师资格·综合素质精讲班"));
        // A course with no recorded purchase must stay out of the list.
        assertFalse(shown, shown.contains("教育知识与能力·高频考点"));
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        MainPageNewActivity main = mainPage(1);
        tap(main, "我的课堂");
        tap(main, "登录");
        next(main, LoginActivity.class);
    }
}
