/*
 * Shows a live course: its cover and name, an intro, a catalog of sessions and a more-content
 * page, with a bottom bar for collecting, consulting, and buying or entering the broadcast.
 * onCreate wires the views, has the presenter read the intent, starts its listeners and asks for
 * the course after the first layout. The presenter answers through the View callbacks, and
 * receivedCourseDetail stores the course that later taps read. The buy button and catalog taps
 * choose between adding, ordering, live and replay, and goLive combines the presenter's live data
 * with the chosen session. onDestroy reports how long the page was open.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.livecourse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.main.body.adapter.fragmentadapter.IjkFragmentPagerAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.ShareDialog;
import com.valrevio.kdtk.main.body.course.coursedetail.catalog.CourseCatalogFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.introduction.CourseIntroWebFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.morecontent.MoreContentFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback.ViewCallBack;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.CourseEntity;
import com.valrevio.kdtk.main.model.CourseLive;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.model.Editions;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课详情: cover, introduction, sessions (catalog) and more content of a live course. A
 * session that is live now opens the live broadcast, an ended one its replay (both in
 * CourseDetailActivity).
 */
public class LiveCourseDetailActivity extends AppMvpActivity<LiveCourseDetailContract.Presenter>
        implements LiveCourseDetailContract.View, View.OnClickListener {

    /**
     * Request code for the order screen, so that returning from it reloads the course.
     */
    private static final int REQUEST_ORDER = 10042;

    private ImageView ivCover;
    private TextView tvName;
    private ImageView ivCollect;
    private TextView tvBuy;
    private CourseIntroWebFragment introFragment;
    private CourseCatalogFragment catalogFragment;
    private MoreContentFragment moreContentFragment;
    private ShareDialog shareDialog;

    private CourseDetail course;
    /**
     * Mirrors the server's favorite flag; it decides between collect and uncollect on a tap and
     * picks the icon.
     */
    private boolean isCollected;
    /**
     * The live session tapped in the catalog, for entering its broadcast.
     */
    private CourseChapter.Child liveChild;
    /**
     * Uptime in milliseconds when the page became usable; it stays 0 when init failed, which
     * onDestroy relies on.
     */
    private long openTime;

    /**
     * Puts the course id, turn type and category id on the intent that onCreate hands to the
     * presenter's init.
     */
    public static void start(Context context, long courseId, int turnType, int categoryId) {
        Intent starter = new Intent(context, LiveCourseDetailActivity.class);
        starter.putExtra("course_id", courseId);
        starter.putExtra("turn_type", turnType);
        starter.putExtra("categoryId", categoryId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_live_course_detail);
        View toolbar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        // Without a valid intent the page stops here, with no views wired, no listeners and no
        // request.
        if (!getPresenter().init(getIntent())) {
            showErrorMessage(getString(R.string.invalid_page_argument));
            return;
        }
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // duration measured in onDestroy holds.
        openTime = SystemClock.elapsedRealtime();

        ((TextView) findViewById(R.id.topbar_tv_center)).setText("课程详情");
        findViewById(R.id.topbar_iv_left).setOnClickListener(this);
        findViewById(R.id.topbar_tv_right).setVisibility(View.GONE);
        ImageView ivShare = (ImageView) findViewById(R.id.topbar_iv_right);
        ivShare.setImageResource(R.drawable.ic_share_icon);
        ivShare.setOnClickListener(this);
        ivCover = (ImageView) findViewById(R.id.ac_live_course_detail_iv_cover);
        tvName = (TextView) findViewById(R.id.ac_live_course_detail_tv_name);
        ivCollect = (ImageView) findViewById(R.id.ac_course_detail_iv_collect);
        tvBuy = (TextView) findViewById(R.id.ac_course_detail_tv_buy);
        findViewById(R.id.ac_course_detail_tv_consult).setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        tvBuy.setOnClickListener(this);

        introFragment = CourseIntroWebFragment.newInstance(true);
        catalogFragment = CourseCatalogFragment.newInstance(true);
        moreContentFragment = MoreContentFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(introFragment);
        fragments.add(catalogFragment);
        fragments.add(moreContentFragment);
        ViewPager viewPager = (ViewPager) findViewById(R.id.ac_course_detail_vp);
        // Every page is made at once, so the course can be handed to each when it arrives.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new IjkFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"简介", "目录", "更多"}) {
        });
        ((TabLayout) findViewById(R.id.ac_course_detail_tl)).setupWithViewPager(viewPager);

        // Started only after init succeeded, which matches the openTime check that stops it in
        // onDestroy.
        getPresenter().listenEvent();
        // Asked for after the first layout, when the pager has made the pages the course goes to.
        viewPager.post(() -> getPresenter().requestCourseDetail());
    }

    @Override
    public LiveCourseDetailContract.Presenter createPresenter() {
        return new LiveCourseDetailPresenter();
    }

    /**
     * A session tapped in the catalog: 1 live now, 0 ended (replay), any other not started.
     */
    public void playLiveOrReplayItem(CourseChapter.Child item) {
        // Taps before the course arrives are ignored.
        if (course == null) {
            return;
        }
        if (!course.isBought()) {
            showToast("请购买或添加课程后再观看");
        } else if (item.getLiveStatus() == 1) {
            // Remembered for goLive, which opens this session's broadcast.
            liveChild = item;
            getPresenter().clickLive();
        } else if (item.getLiveStatus() == 0) {
            // A replay needs the session's video id; without one nothing opens.
            if (TextUtils.isEmpty(item.getCcid())) {
                showToast("回放尚未生成");
            } else {
                CourseDetailActivity.startLive(this, course.getId(), ViewCallBack.REPLAY, item.getCcid(),
                        (int) item.getId(), item.getName());
            }
        } else {
            showNextTimeToast();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_iv_left:
                onBackPressed();
                break;
            case R.id.topbar_iv_right:
                getPresenter().clickShare();
                break;
            case R.id.ac_course_detail_tv_consult:
                getPresenter().clickConsult();
                break;
            case R.id.ac_course_detail_iv_collect:
                // The current flag picks the opposite action, and it flips only on a successful
                // answer.
                if (isCollected) {
                    getPresenter().cancleCollectCourse();
                } else {
                    getPresenter().collectCourse();
                }
                break;
            case R.id.ac_course_detail_tv_buy:
                if (course == null) {
                    return;
                }
                // Only the first edition is considered; an empty list is treated as free.
                Editions edition = course.getEditions().isEmpty() ? null : course.getEditions().get(0);
                if (course.isBought()) {
                    // Cleared so that goLive falls back to the session marked live in the catalog.
                    liveChild = null;
                    getPresenter().clickLive();
                } else if (edition == null || edition.getIsFree()) {
                    // With no edition, an empty app id is sent.
                    getPresenter().clickAddToMyCourses(edition == null ? "" : edition.getId() + "");
                } else {
                    // The result comes back to onActivityResult under REQUEST_ORDER.
                    CourseDetailActivity.startOrderConfirm(this, course, edition, 2, REQUEST_ORDER);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ORDER) {
            // Reloaded whatever the result code, so a cancelled order also refreshes the page.
            getPresenter().requestCourseDetail();
        }
    }

    @Override
    public void collectSuss(String msg) {
        isCollected = true;
        updateBottomBar();
        showToast(msg);
    }

    @Override
    public void collectFail(String msg) {
        showToast(msg);
    }

    @Override
    public void cancleCollectSuss(String data) {
        isCollected = false;
        updateBottomBar();
        showToast(data);
    }

    @Override
    public void cancleCollectFail(String msg) {
        showToast(msg);
    }

    /**
     * isFresh "1": the course was just added to my courses, so that list is refreshed too.
     */
    @Override
    public void receivedCourseDetail(CourseDetail course, String isFresh) {
        this.course = course;
        // The icon and bottom bar follow the server's state on every load.
        isCollected = course.isFavorited();
        Glide.with(this).load(course.getCoverImg()).into(ivCover);
        tvName.setText(course.getName());
        updateBottomBar();
        if ("1".equals(isFresh)) {
            RxBus.getDefault().post(new UpdateCourseEvent("1"));
        }
    }

    private void updateBottomBar() {
        // The icon is set even before a course exists; the button text needs one.
        ivCollect.setImageResource(isCollected ? R.drawable.ic_popmenu_collect_already : R.drawable.ic_popmenu_collect);
        if (course == null) {
            return;
        }
        if (course.isBought()) {
            tvBuy.setText("进入直播");
        } else {
            Editions edition = course.getEditions().isEmpty() ? null : course.getEditions().get(0);
            // A paid edition shows the buy label with its price in yuan; a free or missing edition
            // offers adding instead.
            tvBuy.setText(edition == null || edition.getIsFree() ? "加入我的课程" : "立即购买 ¥" + edition.getpresidentPriceYuan());
        }
    }

    @Override
    public void updateCatalogFragment(CourseDetail course, List<CourseChapter> chapterList, CourseChapter.Child courseDetailOnelevelChapter) {
        catalogFragment.setCatalog(chapterList, course, courseDetailOnelevelChapter);
    }

    @Override
    public void updateIntroFragment(CourseDetail course) {
        introFragment.setCourse(course);
    }

    /**
     * The resources show on the more-content page; here they only learn whether the course is
     * bought, which opens them.
     */
    @Override
    public void updateResourceFragment(List<CourseSourse> sourses, List<CourseEntity> entities) {
        // Reads the course field, so receivedCourseDetail must have run first.
        for (CourseSourse sourse : sourses) {
            sourse.setBought(course.isBought());
        }
    }

    @Override
    public void updateMoreContentFragment(List<CourseSourse> sourses, List<CourseEntity> entities, List<Teacher> teachers) {
        moreContentFragment.setRequestData(sourses, entities, teachers);
    }

    /**
     * Opens a QQ chat with the course's consultant.
     */
    @Override
    public void showConsultant(ConsultantModel consultantModel) {
        // An empty QQ id means there is no consultant; otherwise the chat link opens only when
        // checkApkExist finds the QQ package.
        if (TextUtils.isEmpty(consultantModel.getQqId())) {
            showToast("暂无课程顾问");
        } else if (checkApkExist(this, "com.tencent.mobileqq")) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + consultantModel.getQqId() + "&version=1")));
        } else {
            showToast("你还没有安装QQ客户端");
        }
    }

    @Override
    public void showConsultDialog() {
        if (course != null) {
            getPresenter().requestConsult(course.getSubjectId());
        }
    }

    @Override
    public void showShare() {
        if (course == null) {
            return;
        }
        // A single dialog is kept and refreshed with the current course each time it opens.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
        }
        shareDialog.setShareTitle(course.getName());
        shareDialog.setShareContent(course.getDescription());
        shareDialog.setShareUrl(Constants.net_app_url + "/course/detail/index.html?id=" + course.getId());
        shareDialog.show(this);
    }

    @Override
    public void updateAppContent(AppContent appContent) {
        WebViewActivity.start(this, "联系客服", appContent.getContent() + "", "2");
    }

    @Override
    public void showNextTimeToast() {
        showToast("直播尚未开始，请下次再来");
    }

    /**
     * Opens the broadcast, as the session tapped (or the one marked live in the catalog).
     */
    @Override
    public void goLive(CourseLive live) {
        // The tapped session wins; otherwise the last session with live status 1 in catalog order
        // is used, or id 0 when there is none.
        CourseChapter.Child session = liveChild;
        if (session == null) {
            for (CourseChapter chapter : course.getCourseChapterLists()) {
                for (CourseChapter.Child child : chapter.getChildren()) {
                    if (child.getLiveStatus() == 1) {
                        session = child;
                    }
                }
            }
        }
        CourseDetailActivity.startLive(this, course.getId(), ViewCallBack.LIVE, live.getLiveId(),
                session == null ? 0 : (int) session.getId(), live.getLiveChapterName());
    }

    @Override
    protected void onDestroy() {
        // Seconds open, by integer division (for example, 125400 ms gives 125); sent only when a
        // course was loaded.
        if (course != null) {
            getPresenter().sendPushBrowse(course.getId() + "", (SystemClock.elapsedRealtime() - openTime) / 1000 + "");
        }
        // openTime is 0 only when init failed, and in that case listenEvent was never called.
        if (openTime != 0) {
            getPresenter().stopListenEvent();
        }
        super.onDestroy();
    }
}
