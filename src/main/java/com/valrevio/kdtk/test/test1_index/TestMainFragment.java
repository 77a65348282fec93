/*
 * A debug screen whose layout holds one button per app screen or action. Each button either opens
 * that screen with fixed or typed arguments, or calls the login, download, preference or network
 * component and shows the outcome in a dialog. onCreateView inflates the layout and wires every
 * listener. The listeners read typed input back through testEdit and testEditAsLong, which look
 * fields up in getView(), so they work only once onCreateView has returned the view. Each click
 * handler, and each lifecycle override below, also forwards the event to VdsAgent, so clicks,
 * dialogs and visibility changes reach that agent.
 */
package com.valrevio.kdtk.test.test1_index;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.network.ApiUtils;
import com.valrevio.kdtk.core.pref.PrefHelper;
import com.valrevio.kdtk.core.util.ObjectUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.body.course.allcourse.AllCourseActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.order.newaddress.NewAddressActivity;
import com.valrevio.kdtk.main.body.course.searchresult.CourseSearchResultActivity;
import com.valrevio.kdtk.main.body.course.teacherdetail.TeacherDetailActivity;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.me.download.DownloadListActivity;
import com.valrevio.kdtk.main.body.me.notificationcenter.NotificationCenterActivity;
import com.valrevio.kdtk.main.body.question.exam.report.ExamReportActivity;
import com.valrevio.kdtk.main.body.rank.RankListActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.component.MediaDownloadComponent;
import com.valrevio.kdtk.main.component.NetworkComponent;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.Download;
import com.valrevio.kdtk.main.module.view.activity.RegisterSuccessActivity;
import com.valrevio.kdtk.main.module.view.activity.SearchCourseActivity;
import com.valrevio.kdtk.main.module.view.activity.SearchSubjectActivity;
import com.valrevio.kdtk.main.module.view.activity.SetPersonalInfoActivity;
import com.valrevio.kdtk.main.module.view.activity.SetTargetCollegeActivity;
import com.valrevio.kdtk.main.module.view.activity.SubjectsManagerActivity;

import java.util.List;

import rx.functions.Action2;

/**
 * The class-level marker matches the one on every click handler below, each of which pairs it with
 * a VdsAgent call.
 */
@Instrumented
public final class TestMainFragment extends Fragment {

    /**
     * Log tag taken from the class's simple name. It is used only by the server-switch error
     * paths.
     */
    private final static String TAG = TestMainFragment.class.getSimpleName();

    /**
     * Takes no arguments and sets none, so the fragment depends on nothing passed in from outside.
     */
    public static TestMainFragment newInstance() {
        return new TestMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container; the fragment framework adds it.
        // Every findViewById below must find its button in this layout, or the chained
        // setOnClickListener throws a NullPointerException when the view is created.
        final View frView = inflater.inflate(R.layout.fr_test_main, container, false);
        // Splash Page
        frView.findViewById(R.id.fr_test_main_btn_splash_ac)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Each handler reports the click to VdsAgent before doing its own work, so
                        // the click is recorded even if the launch that follows throws.
                        VdsAgent.onClick(this, v);
                        // The login screen gets a Bundle with "type" set to the string "0". The
                        // separate login button further down builds the same Bundle.
                        Bundle data = new Bundle();
                        data.putString("type", "0");
                        LoginActivity.start(getContext(), data);
                    }
                });
        // Main Page
        frView.findViewById(R.id.fr_test_main_btn_main_page_ac)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The index is stored as the string "0", not an int, so whatever reads it
                        // must use a string getter for this key.
                        Bundle data = new Bundle();
                        data.putString("index", "0");
                        MainPageNewActivity.start(getActivity(),data);
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_knowledge_detial_)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Opens the web view with a fixed title, a fixed page address and a
                        // trailing "2" argument. No field input is read.
                        WebViewActivity.start(getActivity(),"联系客服",
                                "http://www.baidu.com/","2");
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_subjects_manager)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        SubjectsManagerActivity.start(getActivity());
                    }
                });
        //-------------------- 个人信息设置
        frView.findViewById(R.id.fr_test_main_btn_question_detial_)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Passes the fixed string "1". The later set-personal button makes the
                        // same call but uses getContext() instead of getActivity().
                        SetPersonalInfoActivity.start(getActivity(),"1");
                    }
                });
        // 科目筛选
        frView.findViewById(R.id.fr_test_main_btn_subjects_search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        SearchSubjectActivity.start(getActivity());
                    }
                });
        // 答题中心-答题报告
        frView.findViewById(R.id.fr_test_main_btn_question_report)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // An empty Bundle is passed, so the report screen starts with no extras
                        // from here.
                        ExamReportActivity.start(getActivity(),new Bundle());
                    }
                });

        //注册成功页
        frView.findViewById(R.id.fr_test_main_btn_register_success).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                RegisterSuccessActivity.start(getActivity());
            }
        });

        // Set target college
        frView.findViewById(R.id.fr_test_main_btn_web_view_ac)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Despite the comment above the button, this calls
                        // SetTargetCollegeActivity with the int 1.
                        SetTargetCollegeActivity.start(getActivity(),1);
                    }
                });
        // 课程
        frView.findViewById(R.id.fr_test_main_btn_course_search_ac)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        SearchCourseActivity.start(getActivity());
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_all_course_ac)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Passes null as the second argument, so the screen opens with nothing
                        // from this page.
                        AllCourseActivity.start(getContext(), null);
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_set_personal_ac)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        SetPersonalInfoActivity.start(getContext(),"1");
                    }
                });
        frView.findViewById(R.id.fr_test_main_buy_success)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Bundle data = new Bundle();
                        // "type" is stored here as the int 4, unlike the string "type" values used
                        // for LoginActivity.
                        data.putInt("type",4);
                        RankListActivity.start(getActivity(),data);
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_course_search_result_ac)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The keyword is read from the text field when the button is pressed, not
                        // when the view is created. An empty field passes the empty string.
                        CourseSearchResultActivity.start(getContext(),
                                testEdit(R.id.fr_test_main_et_course_search_result_keyword)
                        );
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_course_detail_ac)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The course id is read from a text field through testEditAsLong with 0L
                        // as the fallback. For example, typing 42 passes 42, and a blank field
                        // passes whatever parseLongWithDefault returns for the text with 0L. The
                        // two trailing zeros are fixed.
                        CourseDetailActivity.start(getContext(),
                                testEditAsLong(R.id.fr_test_main_et_course_detail_id, 0L),
                                0, 0
                        );
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_teacher_detail_ac)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Same pattern as the course detail button: the teacher id comes from its
                        // own field, with 0L as the fallback.
                        TeacherDetailActivity.start(getContext(),
                                testEditAsLong(R.id.fr_test_main_et_teacher_detail_id, 0L)
                        );
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_new_address_ac)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Started for a result with request code 0 and a null third argument. Any
                        // result comes back to the hosting activity, and this fragment does not
                        // override a result handler.
                        NewAddressActivity.startForResult(getActivity(),
                                0, null
                        );
                    }
                });

        frView.findViewById(R.id.fr_test_main_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Bundle data = new Bundle();
                data.putString("type", "0");
                // Identical to the splash-page handler at the top: the same Bundle key, value and
                // target.
                LoginActivity.start(getContext(), data);
            }
        });

        frView.findViewById(R.id.fr_test_main_btn_notification_center)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NotificationCenterActivity.start(getContext());
                    }
                });

        frView.findViewById(R.id.fr_test_main_btn_download_list)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        DownloadListActivity.start(getContext());
                    }
                });

        frView.findViewById(R.id.fr_test_main_btn_action_login)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The user and password are read from two text fields at click time. The
                        // first callback shows the returned user info as JSON. The second shows
                        // the failure message plus the throwable's toString, so it expects a
                        // non-null throwable.
                        UserLoginComponent.login(getContext(),
                                testEdit(R.id.fr_test_main_et_action_login_user),
                                testEdit(R.id.fr_test_main_et_action_login_pass),
                                (userInfo) -> alert("已经登录: " + ObjectUtils.toJson(userInfo)),
                                (msg, e) -> alert("登录失败: " + msg + "\n" + e.toString())
                        );
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_action_logout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Logout runs first, so the status shown right after reflects the state
                        // once logout has returned.
                        UserLoginComponent.logout(getContext());
                        alert("当前登录状态：" + UserLoginComponent.isLoggedIn(getContext()));
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_action_show_login_status)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Shows both the login flag and the stored user info serialized as JSON.
                        // It is read-only and changes nothing.
                        alert("当前登录状态：" + UserLoginComponent.isLoggedIn(getContext()) +
                                "\n登录用户：" + ObjectUtils.toJson(UserLoginComponent.getUserInfo(getContext()))
                        );
                    }
                });

        // Downloads section
        frView.findViewById(R.id.fr_test_main_btn_remove_all_downloads)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Removes all requests through the shared MediaDownloadComponent instance.
                        // The confirmation is shown without checking any outcome.
                        MediaDownloadComponent.getInstance().removeAllRequests(getContext());
                        alert("已经删除所有下载任务");
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_list_all_downloads)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Takes whatever list the component holds and shows it as JSON in the
                        // dialog.
                        List<Download> downloads =
                                MediaDownloadComponent.getInstance().getAllDownloads();
                        alert("下载任务：\n" + ObjectUtils.toJson(downloads));
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_new_download)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Enqueues four fixed downloads with ids 1L to 4L and the same remaining
                        // arguments. A RuntimeException from any call skips the calls after it and
                        // the success dialog. Calls that already returned are not undone here.
                        try {
                            MediaDownloadComponent.getInstance().enqueueDownload(getContext(),
                                    "http://osuv8x5vr.bkt.clouddn.com/o_1b8blibn2191vtnu12q41msph9k1k.m3u8",
                                    "This is Oi_2m", "",
                                    Download.DownloadType.OTHERS, 1L, "2",
                                    false, false);
                            MediaDownloadComponent.getInstance().enqueueDownload(getContext(),
                                    "http://video.example/sample-course.mp4",
                                    "BigBuckBunny_64n", "",
                                    Download.DownloadType.OTHERS, 2L, "2",
                                    false, false);
                            MediaDownloadComponent.getInstance().enqueueDownload(getContext(),
                                    "http://www.drodd.com/gump/boxachoc.mp3",
                                    "boxachoc_1m", "",
                                    Download.DownloadType.OTHERS, 3L, "2",
                                    false, false);
                            MediaDownloadComponent.getInstance().enqueueDownload(getContext(),
                                    "https://oimgst244.qnssl.com/141%E7%AB%9E%E4%BA%89%E8%80%85.mp4",
                                    "some_qiniu_video", "",
                                    Download.DownloadType.OTHERS, 4L, "2",
                                    false, false);
                            alert("已经添加下载任务");
                        } catch (RuntimeException e) {
                            // Only the exception message is shown. Checked exceptions are not
                            // possible here, and other Throwables are not caught.
                            alert("错误：" + e.getMessage());
                        }
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_choose_url)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The urls and titles arrays both have four entries, so any index select
                        // hands back is valid for both.
                        final String[] urls = new String[]{
                                "http://osuv8x5vr.bkt.clouddn.com/o_1b8blibn2191vtnu12q41msph9k1k.m3u8",
                                "http://video.example/sample-course.mp4",
                                "http://www.drodd.com/gump/boxachoc.mp3",
                                "https://oimgst244.qnssl.com/141%E7%AB%9E%E4%BA%89%E8%80%85.mp4",
                        };
                        final String[] titles = new String[]{
                                "BigBuckBunny_64n",
                                "This is Oi_2m",
                                "boxachoc_1m",
                                "some_qiniu_video",
                        };
                        // The callback ignores the string it receives and indexes both arrays by
                        // position. For example, picking the second entry writes urls[1] into the
                        // URL field and titles[1] into the title field.
                        select(urls, (position, _url) -> {
                            setTestEdit(R.id.fr_test_main_et_new_download_url, urls[position]);
                            setTestEdit(R.id.fr_test_main_et_new_download_title, titles[position]);
                        });
                    }
                });

        // Common actions
        frView.findViewById(R.id.fr_test_main_btn_action_clear_pref)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The cookie jar is cleared before the shared preferences, so both stores
                        // are empty before the confirmation appears.
                        ApiUtils.RetrofitHolder.getPersistentCookieJar().clear();
                        // commit() writes the cleared preferences synchronously, so they are
                        // already persisted when the alert shows.
                        PrefHelper.getEditor(getContext()).clear().commit();
                        alert("SharedPreferences 和 CookieJar 已经清空");
                    }
                });
        // Server switch
        frView.findViewById(R.id.fr_test_main_btn_switch_to_test_server)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        try {
                            // Re-initializes the network component with the test base address. Any
                            // Exception from init is logged and shown, and the success alert is
                            // skipped.
                            NetworkComponent.init(getContext(), "http://api-test.example"/*this is the test server*/);
                            alert("已经切换为测试服务器:\nhttp://api-test.example");
                        } catch (Exception e) {
                            // Logs the full stack trace, while the dialog shows only e.toString().
                            Log.e(TAG, "onCreateView::switch_to_test_server failed: ", e);
                            alert("错误 - 无法切换为测试服务器。异常:\n" + e.toString());
                        }
                    }
                });
        frView.findViewById(R.id.fr_test_main_btn_switch_to_release_server)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        try {
                            // Mirrors the test-server handler but uses the production base
                            // address. This dialog shows e.getMessage(), which can be null, rather
                            // than toString().
                            NetworkComponent.init(getContext(), "http://api-prod.example"/*this is the formal server*/);
                            alert("已经切换为正式服务器:\nhttp://api-prod.example");
                        } catch (Exception e) {
                            Log.e(TAG, "onCreateView::switch_to_test_server failed: ", e);
                            alert("错误 - 无法切换为正式服务器。异常:\n" + e.getMessage());
                        }
                    }
                });

        return frView;
    }

    /**
     * Reads the current text of an EditText in this fragment's view. editTextId must name an
     * EditText that exists in the layout, or the cast or the lookup fails. It must run only while
     * getView() is non-null, which holds inside the click handlers.
     */
    private String testEdit(@IdRes int editTextId) {
        return ((EditText) getView().findViewById(editTextId))
                .getText().toString();
    }

    /**
     * The write-side counterpart of testEdit, with the same rules. It replaces the field's whole
     * text.
     */
    private void setTestEdit(@IdRes int editTextId, String newStr) {
        ((EditText) getView().findViewById(editTextId))
                .setText(newStr);
    }

    /**
     * Passes the raw field text and defaultVal to ValueUtils.parseLongWithDefault and returns its
     * result unchanged. Every caller here passes 0L.
     */
    private long testEditAsLong(@IdRes int editTextId, long defaultVal) {
        return ValueUtils.parseLongWithDefault(testEdit(editTextId), defaultVal);
    }

    /**
     * Builds a message-only dialog with a single confirm button. The null listener means pressing
     * the button just dismisses the dialog.
     */
    private void alert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
        // The support AlertDialog is a Dialog subclass, so showing goes through
        // VdsAgent.showDialog, which the inline comment labels as monitoring the dialog.
        if (alertDialog instanceof Dialog) {
            VdsAgent.showDialog(alertDialog);//监测弹框
        } else {
            alertDialog.show();
        }
    }
    /**
     * Shows an item list with no title or buttons. strings supplies both the labels and the value
     * passed back. Nothing is called if the dialog is dismissed without a pick.
     */
    private void select(final String[] strings, Action2<Integer, String> selectAction) {
        new AlertDialog.Builder(getContext()).setItems(strings, new DialogInterface.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // which is the tapped row's index, so strings[which] is the label of that row.
                // Both are handed to the callback in that order.
                selectAction.call(which, strings[which]);
            }
        }).show();
    }

    /**
     * The base class runs first and then VdsAgent is told the new hidden state. The same order is
     * kept in the three overrides below.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    /**
     * Reports the pause to VdsAgent after the base class has handled it.
     */
    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    /**
     * Reports the resume to VdsAgent after the base class has handled it.
     */
    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    /**
     * Forwards the visibility hint to VdsAgent once the base class has stored it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
