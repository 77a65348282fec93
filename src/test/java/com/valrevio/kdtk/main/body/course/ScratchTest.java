package com.valrevio.kdtk.main.body.course;

import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest extends CourseCase {
    @Test
    public void look() throws Exception {
        member("13800000001");
        MainPageNewActivity a = courseTab();
        tap(a, "教师资格·综合素质精讲班");
        CourseDetailActivity d = next(a, CourseDetailActivity.class);
        tap(d, "目录");
        System.out.println("== " + shown(d));
        png(d, "catalog");
        tap(d, "1.2 学生观");
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        tap(d, "1.1 教育观");
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        png(d, "trial");
        tap(d, "练习");
        png(d, "practice");
        tap(d, "更多");
        png(d, "more");
        System.out.println("== " + shown(d));
    }
}
