/*
 * Shows a course's introduction: native header views (name, learner count, hours, validity,
 * labels) above a WebView that loads the detail page for one edition, plus an edition picker for
 * courses that are not live. The host calls setCourse only after onCreateView, because that is
 * where the views and the adapter are created. setCourse fills the header and chooses which
 * edition page to load. Picking an edition reloads the page and posts the chosen Editions on
 * EventBus. Scroll changes go to an OnIntroScrollListener together with ll_postion's screen y, and
 * links containing kdtkapp open the teacher screen.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.introduction;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.core.util.AppUtils;
import com.valrevio.kdtk.main.body.course.teacherdetail.TeacherDetailActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.inter.OnIntroScrollListener;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.Editions;

import io.rong.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情-简介
 */
@Instrumented
public class CourseIntroWebFragment extends Fragment implements View.OnClickListener {
    private WebView webView;
    private NestedScrollView nestScrollView;
    private static final String TAG = "CourseIntroWebFragment";
    /**
     * This path is appended to Constants.net_app_url, followed by courseId, "&editionId=" and an
     * edition id. For courseId 12 and edition 3 the result is net_app_url +
     * "/course/detail/index.html?id=12&editionId=3".
     */
    private String url = "/course/detail/index.html?id=";
    private String loadUrl_ = "";
    private TextView tv_class_name;
    private TextView tv_learn_num;
    private LinearLayout ll_postion, llTag;
    private TextView tv_term_validity;
    private TextView tv_class_hour;
    private RecyclerView fr_course_rv_version;
    private CourseVersionAdapter courseVersionAdapter;
    private List<Editions> editions = new ArrayList<>();
    private String courseId = "0";
    /**
     * Index of the edition picked in the list. It survives later setCourse calls and is reset to 0
     * when it falls past the end of the course's editions.
     */
    private int currentItemPosition = 0;
    /**
     * Screen y of ll_postion, measured once after layout. It is 0 until then and is passed along
     * with every scroll change.
     */
    private int y = 0;
    private OnIntroScrollListener onIntroScrollListener;
    public static final String isLiveVideo = "isLive"; // 是直播课还是普通课
    private boolean isLive;

    /**
     * isLive is stored in the arguments Bundle, and onCreateView reads it back through
     * getArguments(), so the fragment needs to be made through this factory.
     */
    public static CourseIntroWebFragment newInstance(boolean isLive) {
        Bundle args = new Bundle();
        args.putBoolean(isLiveVideo, isLive);
        CourseIntroWebFragment fragment = new CourseIntroWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取课程信息
     *
     * @param course 课程信息
     */
    public void setCourse(CourseDetail course) {
        // Passing 0 means no explicit edition, so the choice falls back to the bought edition or
        // the one picked last.
        setCourseInfo(course);
        setSelectEdition(course, 0);
    }

    /**
     * 获取课程信息并设置版本
     *
     * @param course  课程信息
     * @param edition 要设置的版本
     */
    public void setCourse(CourseDetail course, int edition) {
        // The given edition id is loaded as it is, without being checked against the course's
        // editions.
        setCourseInfo(course);
        setSelectEdition(course, edition);
    }

    private void setCourseInfo(CourseDetail course) {
        // Set first because setSelectEdition builds its URLs from courseId. These header views
        // exist only after onCreateView.
        courseId = course.getId() + "";
        String name = course.getName();
        tv_class_name.setText(name);
        tv_learn_num.setText("共" + course.getMemberCount() + "人在学");
        tv_class_hour.setText("共计" + course.getCourseHours() + "课时");
        String saleDeadline = course.getSaleDeadline();
        // saleDeadline is read as epoch milliseconds held in a string and shown as yyyy-MM-dd with
        // the dashes turned into dots. An empty string leaves the validity text unchanged.
        if (saleDeadline.length() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time_ = sdf.format(Long.parseLong(saleDeadline)).replace("-", ".");
            tv_term_validity.setText("有效期至:  " + time_);
        }
        // Builds one tag per label. Empty labels give null instead of a view, and tags are
        // inflated with attachToRoot false so that fillViewGroup does the adding.
        UiUtils.fillViewGroup(llTag, course.getLabel().size(), position -> {
            if (TextUtils.isEmpty(course.getLabel().get(position))) return null;
            TextView tag = (TextView) LayoutInflater.from(llTag.getContext()).inflate(R.layout.it_fr_course_teacher_tag, llTag, false);
            tag.setText(course.getLabel().get(position));
            return tag;
        });
    }

    private void setSelectEdition(CourseDetail course, int edition) {
        // This list is the adapter's own, so it is emptied here and refilled from the course at
        // the end.
        editions.clear();
        // An edition of 0 picks a default: the bought edition if bought, otherwise the one picked
        // last (the first edition at the start).
        if (edition == 0) {
            if (!course.isBought()) {
                // A course with no editions loads no page on this path. Past the end of the list,
                // the first edition is taken.
                if (course.getEditions().size() > 0) {
                    if (currentItemPosition >= course.getEditions().size()) currentItemPosition = 0;
                    // The flag is set on the course's own Editions object. The same objects are
                    // copied into editions below, so the adapter shows that row as selected.
                    course.getEditions().get(currentItemPosition).setSelected(true);
                    if (webView instanceof View) VdsAgent.loadUrl(webView, Constants.net_app_url + url + courseId + "&editionId=" + course.getEditions().get(currentItemPosition).getId());
                    else webView.loadUrl(Constants.net_app_url + url + courseId + "&editionId=" + course.getEditions().get(currentItemPosition).getId());
                }
            } else {
                // A bought course loads its bought edition. For courses that are not live, that
                // edition is marked in the adapter by id rather than by the selected flag.
                int scelctedEditionId = course.getBoughtEditionId();
                if (!isLive) courseVersionAdapter.setSelectedEditionId(scelctedEditionId);
                if (webView instanceof View) VdsAgent.loadUrl(webView, Constants.net_app_url + url + courseId + "&editionId=" + scelctedEditionId);
                else webView.loadUrl(Constants.net_app_url + url + courseId + "&editionId=" + scelctedEditionId);
            }
        } else {
            // An explicit edition is marked by id in the same way, and currentItemPosition is left
            // unchanged.
            if (!isLive) courseVersionAdapter.setSelectedEditionId(edition);
            if (webView instanceof View) VdsAgent.loadUrl(webView, Constants.net_app_url + url + courseId + "&editionId=" + edition);
            else webView.loadUrl(Constants.net_app_url + url + courseId + "&editionId=" + edition);
        }

        // The adapter is null for live courses, so their editions list stays empty.
        if (courseVersionAdapter != null) {
            editions.addAll(course.getEditions());
            courseVersionAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_web_courseinfo, container, false);

        // Read before the views are set up, because it decides whether the edition list is shown
        // and built.
        isLive = getArguments().getBoolean(isLiveVideo);

        webView = (WebView) view.findViewById(R.id.ac_web_view_wv);
        nestScrollView = (NestedScrollView) view.findViewById(R.id.nestScrollView);
        tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);
        tv_learn_num = (TextView) view.findViewById(R.id.tv_learn_num);
        ll_postion = (LinearLayout) view.findViewById(R.id.ll_postion);
        tv_term_validity = (TextView) view.findViewById(R.id.tv_term_validity);
        tv_class_hour = (TextView) view.findViewById(R.id.tv_class_hour);
        llTag = (LinearLayout) view.findViewById(R.id.ac_teacher_detail_ll_tags);
        fr_course_rv_version = (RecyclerView) view.findViewById(R.id.fr_course_rv_version);

        // Live courses hide the list and never create courseVersionAdapter, which is why later
        // code checks isLive or null before using the adapter.
        if (isLive) {
            fr_course_rv_version.setVisibility(View.GONE);
        } else {
            initRecycleView();
        }

        ll_postion.post(new Runnable() {
            @Override
            public void run() {
                // 在Runnable 中执行时，控件已经布局完毕，可以正常获取位置。
                int[] locations = new int[2];
                ll_postion.getLocationOnScreen(locations);
                y = locations[1];
            }
        });

        // Each scroll change passes scrollY and the stored y to the listener. When no listener is
        // set, nothing is forwarded.
        nestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (onIntroScrollListener != null) {
                    onIntroScrollListener.OnIntroScroll(scrollY, y);
                }
            }
        });

        // The page runs with JavaScript, DOM storage and database support turned on, and wide
        // viewport with overview mode fits it to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);//支持js脚本
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //查询是否支持缩放
        webView.getSettings().supportZoom();
        //设置滚动条样式，滚动条显示在内容区域外侧并覆盖显示
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        webView.getSettings().setUserAgentString(AppUtils.getUserAgentString("kdtk"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url); //页面加载完毕
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String load_url = "";
                // Any URL containing kdtkapp is treated as a teacher link. The text after the
                // first '=' (up to any further '=') must parse as a long, so a link ending in
                // ?id=42 opens teacher 42.
                if (url.contains("kdtkapp")) {
                    load_url = view.getUrl();
                    if (url.contains("kdtkapp")) {
                        String[] urls = url.split("=");
                        long teacherId = Long.parseLong(urls[1]);
                        // The page the WebView was already showing is reloaded before
                        // TeacherDetailActivity starts. Returning true keeps the WebView from
                        // following the link.
                        if (view instanceof View) VdsAgent.loadUrl(view, load_url);
                        else view.loadUrl(load_url);
                        TeacherDetailActivity.start(getActivity(), teacherId);
                    }
                    view.stopLoading();
                    return true;
                }
                // Other URLs return false, so the WebView loads them itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        return view;
    }

    private void initRecycleView() {
        courseVersionAdapter = new CourseVersionAdapter();
        // setItems keeps this same list, so clear and addAll in setSelectEdition change what the
        // adapter shows.
        courseVersionAdapter.setItems(editions);
        fr_course_rv_version.setAdapter(courseVersionAdapter);
        courseVersionAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(android.view.View view, int position) {
                // Every selected flag is cleared so that only the clicked row keeps one.
                for(Editions editions:editions) {
                    editions.setSelected(false);
                }
                editions.get(position).setSelected(true);
                currentItemPosition = position;

                // Setting -1 stops the id match in bind from still marking a bought or explicitly
                // set edition, which leaves the flag as the only marker, provided no edition has
                // id -1.
                courseVersionAdapter.setSelectedEditionId(-1);
                courseVersionAdapter.notifyDataSetChanged();

                // Loads the page for the clicked edition, then posts that Editions object on the
                // default EventBus for any subscriber.
                if (webView instanceof View) VdsAgent.loadUrl(webView, Constants.net_app_url + url + courseId + "&editionId=" + editions.get(position).getId());
                else webView.loadUrl(Constants.net_app_url + url + courseId + "&editionId=" + editions.get(position).getId());

                EventBus.getDefault().post(editions.get(position));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.setVisibility(View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
    }

    public void scrollUp() {
        // Posted so that the scroll runs after pending layout, when the content height is known.
        nestScrollView.post(new Runnable() {
            public void run() {
                nestScrollView.fullScroll(NestedScrollView.FOCUS_UP);
            }
        });
    }


    public void setOnIntroScrollListener(OnIntroScrollListener onIntroScrollListener) {
        this.onIntroScrollListener = onIntroScrollListener;
    }

    /**
     * Each lifecycle override from here on calls super first and then reports the event to
     * VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
