/*
 * Routes a link to an in-app screen or a web page. Links containing "kdtkapp" are split on "&" and
 * "=" to get a numeric id that opens a course, live course, teacher or knowledge-point screen, and
 * other links containing "http" open WebViewActivity. Type "1" uses the screens' static start
 * helpers, while type "2" builds explicit intents with FLAG_ACTIVITY_NEW_TASK, and any other type
 * does nothing.
 */
package com.valrevio.kdtk.main.body.question.turnutil;

import android.content.Context;
import android.content.Intent;

import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.body.course.teacherdetail.TeacherDetailActivity;
import com.valrevio.kdtk.main.body.question.knowledge.KnowledgePointActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;

public final class TurnActivityUtils {

    /**
     * Switching on a String means a null type throws NullPointerException, and url must be
     * non-null for the contains checks. The checks run in the order course, instructor, knowledge,
     * so a link containing several of these words takes the first match, and a kdtkapp link
     * matching none opens nothing.
     */
    public static void turnActivity(Context context,String url,String type) {

        switch(type) {
            case "1":

                //跳转到app内部页面
                if (url.contains("kdtkapp")) {

                    if (url.contains("course")) {


                        if (url.contains("courseType")) {
                            // The id is the value after "=" in the first "&" piece and the course
                            // type is the value after "=" in the second. For "...=12&...=2" that
                            // gives id 12 and type "2", which opens the live course screen. A
                            // missing "=" or "&" piece throws ArrayIndexOutOfBoundsException, and
                            // a non-numeric id throws NumberFormatException.
                            String[] courseurl = url.toString().split("&");
                            String[] courseid = courseurl[0].split("=");
                            String[] coursetype = courseurl[1].split("=");

                            if(coursetype[1].equals("1")){
                                long courseId = Long.parseLong(courseid[1]);
                                CourseDetailActivity.start(context, courseId, 0, 0);
                            } else{
                                long courseId = Long.parseLong(courseid[1]);
                                LiveCourseDetailActivity.start(context, courseId, 0, 0);
                            }
                        }else{
                            // Without courseType the id is the text between the first and second
                            // "=". For "...=34" it is 34, while "...=34&x" leaves "34&x", which
                            // makes parseLong throw.
                            String[] courseurl = url.split("=");
                            long courseid = Long.parseLong(courseurl[1]);
                            CourseDetailActivity.start(context, courseid, 0, 0);
                        }

                    } else if (url.contains("instructor")) {
                        String[] teacherurl = url.split("=");
                        long teacherid = Long.parseLong(teacherurl[1]);
                        TeacherDetailActivity.start(context, teacherid);
                    } else if (url.contains("knowledge")) {
                        // The value after "=" becomes the integer channelId, sent with an empty
                        // title and type "1".
                        String[] knowledge = url.split("=");

                        Intent intent = new Intent(context, KnowledgePointActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("type", "1");
                        intent.putExtra("channelId", Integer.parseInt(knowledge[1]));
                        context.startActivity(intent);
                    }


                } else if (url.contains("http") && !url.contains("kdtkapp")) {//跳转h5

                    WebViewActivity.start(context, null,url,"2");
                }


                break;
            // This routes like type "1", but every screen is launched with context.startActivity
            // on an explicit intent carrying FLAG_ACTIVITY_NEW_TASK, which Android requires when
            // the context is not an Activity.
            case "2":

                if (url.contains("kdtkapp")) {

                    if (url.contains("course")) {

                        if (url.contains("courseType")) {
                            String[] courseurl = url.toString().split("&");
                            String[] courseid = courseurl[0].split("=");
                            String[] coursetype = courseurl[1].split("=");

                            if(coursetype[1].equals("1")){
                                long courseId = Long.parseLong(courseid[1]);
                                // The extras carry the parsed id as a long under course_id, plus
                                // turn_type and categoryId set to 0.
                                Intent coursedetailintent = new Intent(context, CourseDetailActivity.class);
                                coursedetailintent.putExtra("course_id", courseId);
                                coursedetailintent.putExtra("turn_type", 0);
                                coursedetailintent.putExtra("categoryId", 0);
                                coursedetailintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(coursedetailintent);
                            } else{
                                long courseId = Long.parseLong(courseid[1]);
                                Intent liveintent = new Intent(context, LiveCourseDetailActivity.class);
                                liveintent.putExtra("course_id", courseId);
                                liveintent.putExtra("turn_type", 0);
                                liveintent.putExtra("categoryId", 0);
                                liveintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(liveintent);
                            }
                        }else{
                            String[] courseurl = url.split("=");
                            long courseid = Long.parseLong(courseurl[1]);
                            Intent coursedetailintent = new Intent(context, CourseDetailActivity.class);
                            coursedetailintent.putExtra("course_id", courseid);
                            coursedetailintent.putExtra("turn_type", 0);
                            coursedetailintent.putExtra("categoryId", 0);
                            coursedetailintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(coursedetailintent);
                        }


                    } else if (url.contains("instructor")) {
                        // Teacher links parse the id the same way as plain course links, from the
                        // text after the first "=" up to the next one.
                        String[] teacherurl = url.split("=");
                        long teacherid = Long.parseLong(teacherurl[1]);

                        Intent intent = new Intent(context, TeacherDetailActivity.class);
                        intent.putExtra("teacher_id", teacherid);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else if (url.contains("knowledge")) {
                        String[] knowledge = url.split("=");

                        Intent intent = new Intent(context, KnowledgePointActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("type", "1");
                        intent.putExtra("channelId", Integer.parseInt(knowledge[1]));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }


                } else if (url.contains("http") && !url.contains("kdtkapp")) {//跳转h5

                    // The web page is passed as extras: an empty title, the url, and type "2".
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("ac_web_view_title", "");
                    intent.putExtra("ac_web_view_url", url + "");
                    intent.putExtra("ac_web_view_type", "2");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }


                break;
        }
    }
}
