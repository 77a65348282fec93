package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.teacherdetail.TeacherDetailActivity;

import org.junit.Test;

/** A recommended teacher of the course home, the teacher's profile, rating and courses. */
public class TeacherDetailTest extends AppCase {

    @Test
    public void teacherShowsProfileRatingAndCourses() throws Exception {
        member("13800000014");
        MainPageNewActivity main = mainPage(1);
        tap(main, "陈静");
        TeacherDetailActivity teacher = next(main, TeacherDetailActivity.class, "教育知识与能力主讲");
        String shown = shown(teacher);
        assertTrue(shown, shown.contains("陈静, 教育知识与能力主讲"));
        assertTrue(shown, shown.contains("教育学硕士"));
        assertTrue(shown, shown.contains("3210人在学"));
        // the mean rating of the teacher's two courses (4.6 and 4.8), in the bar's half stars
        RatingBar rating = teacher.findViewById(R.id.ac_teacher_detail_rb_rating);
        assertEquals(4.5f, rating.getRating(), 0.01f);
        // five stars at their own width, and the course list takes the rest of the screen
        View list = teacher.findViewById(R.id.ac_teacher_detail_rv_course);
        assertTrue(rating.getWidth() < list.getWidth() / 2 && list.getHeight() > list.getRootView().getHeight() / 3);
        // the grid titles a course by its first edition
        tap(teacher, "免费版");
        next(teacher, CourseDetailActivity.class);
    }
}
