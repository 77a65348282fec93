/*
 * Course detail screen that runs in one of three modes, chosen from the intent's video type:
 * recorded course (IJK, the default), live broadcast or replay. onCreate picks a matching video
 * helper and fragment helper, builds the tabs and the player, and then asks for the course. The
 * presenter answers through the View methods, which either update the player and bottom bar here
 * or pass data on to fragmentHelper. Watch time is counted from playStartTime, which is set when
 * the player reports prepared, and is sent by sendWatchProgress before a lesson is replaced, when
 * a lesson finishes, when the network drops and on destroy. Callbacks from the live and replay
 * service only touch the UI through runOnUiThread.
 */
package com.valrevio.kdtk.main.body.course.coursedetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.adapter.sectionadapter.DownloadPopupWindowAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.introduction.RateCourseDialog;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.IActivityFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.IActivityVideo;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.fragmenthelper.LiveActivtiyFragmentHelper;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.fragmenthelper.ReplayActivtiyFragmentHelper;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.fragmenthelper.ijkActivtiyFragmentHelper;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.videohelper.IjkIActivityVideoHelper;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.videohelper.LiveActivityVideoHelper;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.videohelper.RePlayActivityVideoHelper;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback.ViewCallBack;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.CCDefinition;
import com.valrevio.kdtk.main.model.ClassPractice;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.CourseEntity;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.model.Editions;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.model.VideoPlayOver;
import com.valrevio.kdtk.main.model.event.PlayProgressEvent;
import com.valrevio.kdtk.main.module.model.ChatEntity;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.main.module.model.QaInfo;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.widget.dialog.BottomDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

import io.rong.eventbus.EventBus;

/**
 * 课程详情: a recorded course with its player and tabs (简介, 目录, 练习, 更多), or, started with
 * startLive, the live broadcast or replay of one session with the chat, Q&A and document tabs.
 * The video and tab helpers of the mode do the player and page work.
 */
public class CourseDetailActivity extends AppMvpActivity<CourseDetailContract.Presenter>
        implements CourseDetailContract.View, View.OnClickListener {

    /**
     * Intent extra keys written by start and startLive; onCreate and startLivePlay read some of
     * them back, and the presenter is handed the whole intent in init.
     */
    static final String KEY_COURSE_ID = "course_id";
    static final String KEY_TURN_TYPE = "turn_type";
    static final String KEY_CATEGORY_ID = "categoryId";
    static final String KEY_EDITION_ID = "editionId";
    static final String KEY_VIDEO_TYPE = "video_type";
    static final String KEY_LIVE_ID = "live_id";
    static final String KEY_CHAPTER_ID = "chapter_id";
    static final String KEY_TITLE = "title";

    /**
     * Request code of the order screen; onActivityResult matches on it alone.
     */
    private static final int REQUEST_ORDER = 10041;

    /**
     * Both helpers are picked once in onCreate to match the mode and are never replaced.
     */
    private IActivityVideo<ViewCallBack, ? extends StandardGSYVideoPlayer> videoHelper;
    private IActivityFragment fragmentHelper;
    /**
     * Builder reused for every setup: preparePlayer and startLivePlay set the title and build it
     * onto the player each time.
     */
    private GSYVideoOptionBuilder gsyVideoOption;
    /**
     * Set only when onCreate got past the argument check, so onDestroy uses a non-null value as
     * proof that the player, EventBus and presenter listening were all set up.
     */
    private OrientationUtils orientationUtils;
    private ViewPager viewPager;
    private ImageView ivCollect;
    private TextView tvBuy;
    private ShareDialog shareDialog;
    private BottomDialogFragment downloadDialog;

    /**
     * Null until receivedCourseDetail; onClick and onEventMainThread check it before using course
     * data.
     */
    private CourseDetail course;
    /**
     * The lesson last given to playVideo, and the lesson that sendWatchProgress and
     * lookProgressEvent report against.
     */
    private CourseChapter.Child currentVideo;
    /**
     * Edition picked on the intro page, for buying; null until one is picked.
     */
    private Editions selectedEdition;
    private boolean isCollected;
    /**
     * When the current video started playing, 0 while it does not play.
     */
    private long playStartTime;

    /**
     * Recorded course courseId. turnType 1: opened after buying it.
     */
    public static void start(Context context, long courseId, int turnType, int categoryId) {
        // Edition id 0 is passed when no edition is named.
        start(context, courseId, turnType, categoryId, 0);
    }

    /**
     * As start, with the edition whose introduction is shown first.
     */
    public static void start(Context context, long courseId, int turnType, int categoryId, int editionId) {
        // No video type is put here, so onCreate falls back to ViewCallBack.IJK, the
        // recorded-course mode.
        Intent starter = new Intent(context, CourseDetailActivity.class);
        starter.putExtra(KEY_COURSE_ID, courseId);
        starter.putExtra(KEY_TURN_TYPE, turnType);
        starter.putExtra(KEY_CATEGORY_ID, categoryId);
        starter.putExtra(KEY_EDITION_ID, editionId);
        context.startActivity(starter);
    }

    /**
     * A live broadcast (videoType ViewCallBack.LIVE, liveId the CC room) or replay (REPLAY, liveId
     * the CC recording) of session chapterId of course courseId.
     */
    public static void startLive(Context context, long courseId, int videoType, String liveId, int chapterId, String title) {
        Intent starter = new Intent(context, CourseDetailActivity.class);
        starter.putExtra(KEY_COURSE_ID, courseId);
        starter.putExtra(KEY_VIDEO_TYPE, videoType);
        starter.putExtra(KEY_LIVE_ID, liveId);
        starter.putExtra(KEY_CHAPTER_ID, chapterId);
        starter.putExtra(KEY_TITLE, title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The IJK default is what every start call gets; only startLive sets LIVE or REPLAY.
        int videoType = getIntent().getIntExtra(KEY_VIDEO_TYPE, ViewCallBack.IJK);
        if (videoType == ViewCallBack.LIVE) {
            videoHelper = new LiveActivityVideoHelper(this);
            fragmentHelper = new LiveActivtiyFragmentHelper(this);
        } else if (videoType == ViewCallBack.REPLAY) {
            videoHelper = new RePlayActivityVideoHelper(this);
            fragmentHelper = new ReplayActivtiyFragmentHelper(this);
        } else {
            videoHelper = new IjkIActivityVideoHelper(this);
            fragmentHelper = new ijkActivtiyFragmentHelper(this);
        }
        setContentView(videoHelper.getLayoutId());
        // On a rejected intent the screen keeps only the error message: no tabs, no player, and
        // orientationUtils stays null.
        if (!getPresenter().init(getIntent())) {
            showErrorMessage(getString(R.string.invalid_page_argument));
            return;
        }

        // The tabs come first: the live helpers hand their document page to the player.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.ac_course_detail_tl);
        viewPager = (ViewPager) findViewById(R.id.ac_course_detail_vp);
        fragmentHelper.findView();
        // Every page is made at once, so data can be handed to any of them when it arrives.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(fragmentHelper.getFragmentPagerAdapter(tabLayout));
        tabLayout.setupWithViewPager(viewPager);

        videoHelper.getVideoPlayer();
        gsyVideoOption = new GSYVideoOptionBuilder();
        // The player is built only after the pages exist, because it is handed the document
        // fragment.
        orientationUtils = videoHelper.createVideoPlayer(gsyVideoOption, fragmentHelper.getDocumentFragment(), viewCallBack);

        // Only the recorded layout has these buttons; in live and replay mode ivCollect and tvBuy
        // stay null.
        if (videoType == ViewCallBack.IJK) {
            findViewById(R.id.ac_course_detail_tv_consult).setOnClickListener(this);
            findViewById(R.id.ac_course_detail_iv_download).setOnClickListener(this);
            findViewById(R.id.ac_course_detail_iv_share).setOnClickListener(this);
            ivCollect = (ImageView) findViewById(R.id.ac_course_detail_iv_collect);
            ivCollect.setOnClickListener(this);
            tvBuy = (TextView) findViewById(R.id.ac_course_detail_tv_buy);
            tvBuy.setOnClickListener(this);
        }
        // Registered here for onEventMainThread(Editions) and unregistered in onDestroy, which
        // runs its teardown only when orientationUtils was set above.
        EventBus.getDefault().register(this);
        getPresenter().listenEvent();
        // Asked for after the first layout, when the pager has made the pages the data goes to.
        viewPager.post(() -> videoHelper.requestCourse());
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public CourseDetailContract.Presenter createPresenter() {
        return new CourseDetailPresenter();
    }

    /**
     * A lesson tapped in the catalog; hasVideo is false while the lesson has no video uploaded.
     */
    public void playVideoItem(CourseChapter.Child video, Pair<Integer, Integer> itemPosition, boolean hasVideo, int definitionIndex) {
        // A lesson without a video gets a toast, and the presenter is never asked.
        if (!hasVideo) {
            showMessage("该视频尚未上传");
            return;
        }
        getPresenter().playVideoItem(video, itemPosition, true, definitionIndex, false);
    }

    /**
     * The edition picked on the intro page (posted by CourseVersionAdapter's page).
     */
    public void onEventMainThread(Editions editions) {
        // Kept even before the course arrives; receivedCourseDetail later refreshes the bar
        // through updateBottomBar, which reads it via getBuyEdition.
        selectedEdition = editions;
        if (course != null) {
            updateBottomBar();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps made before the course has loaded are dropped, since every branch below needs
        // course data.
        if (course == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ac_course_detail_tv_consult:
                getPresenter().requestConsult(course.getSubjectId());
                break;
            case R.id.ac_course_detail_iv_collect:
                // The choice follows isCollected, which changes only in collectSuss and
                // cancleCollectSuss, so a failed request leaves the icon and the next action as
                // they were.
                if (isCollected) {
                    getPresenter().cancleCollectCourse();
                } else {
                    getPresenter().collectCourse();
                }
                break;
            case R.id.ac_course_detail_iv_download:
                getPresenter().clickDownload();
                break;
            case R.id.ac_course_detail_iv_share:
                getPresenter().clickShare();
                break;
            case R.id.ac_course_detail_tv_buy:
                // Three outcomes: a bought course opens rating; no edition or a free one adds the
                // course, for example edition id 5 is sent as "5" and no edition as ""; any other
                // edition opens the order screen.
                Editions edition = getBuyEdition();
                if (course.isBought()) {
                    getPresenter().clickCourseRating();
                } else if (edition == null || edition.getIsFree()) {
                    getPresenter().clickAddToMyCourses(edition == null ? "" : edition.getId() + "");
                } else {
                    gotoOrderConfirmActivity(course);
                }
                break;
        }
    }

    /**
     * The picked edition, else the first one; null for a course without editions.
     */
    private Editions getBuyEdition() {
        if (selectedEdition != null) {
            return selectedEdition;
        }
        // An empty edition list gives null, which onClick and updateBottomBar both handle as a
        // free course.
        return course.getEditions().isEmpty() ? null : course.getEditions().get(0);
    }

    @Override
    public void playVideo(CourseChapter.Child video, Pair<Integer, Integer> lastPosition, boolean isplay, int courseId) {
        // The previous lesson's progress is sent before currentVideo is replaced; preparePlayer
        // then zeroes playStartTime, so no time is counted twice.
        sendWatchProgress();
        currentVideo = video;
        preparePlayer(video);
        // Resume point for the lesson last watched: the server's seconds become milliseconds, so a
        // watch point of 90 seeks to 90000 ms.
        if (course.getLastWatch() != null && course.getLastWatch().getChapterId() == video.getId()) {
            videoHelper.getVideoPlayer().setSeekOnStart(course.getLastWatch().getWatchPoint() * 1000L);
        }
        if (lastPosition != null) {
            fragmentHelper.notifyCatalogRecycleview(lastPosition);
        }
        // With isplay false the lesson is only set up and waits for the user to start it.
        if (isplay) {
            videoHelper.getVideoPlayer().startPlayLogic();
        }
    }

    /**
     * Sets the player up with the lesson's CC video; a lesson the user may not watch can't be
     * started from the player.
     */
    private void preparePlayer(CourseChapter.Child video) {
        StandardGSYVideoPlayer player = videoHelper.getVideoPlayer();
        gsyVideoOption.setVideoTitle(video.getName()).build(player);
        player.setUp(course.isBought() || video.isFree(), video.getCcid(), false, null, null, video.getName());
        // Zeroed so the new lesson's time only counts from its own prepared callback.
        playStartTime = 0;
    }

    /**
     * Reports the watch point and watch time of the lesson playing now.
     */
    private void sendWatchProgress() {
        // Nothing is sent before the first prepared callback, or after the time has already been
        // reported.
        if (currentVideo != null && playStartTime > 0) {
            // Seconds since prepared, cut down to whole seconds: a start at 125000 ms and a
            // current time of 185500 ms give 60.
            int watchTime = (int) ((SystemClock.elapsedRealtime() - playStartTime) / 1000);
            // The player position in milliseconds, cut down to whole seconds, is sent as the watch
            // point.
            int watchPoint = videoHelper.getVideoPlayer().getCurrentPositionWhenPlaying() / 1000;
            getPresenter().sendLookProgress(watchPoint, watchTime, (int) currentVideo.getId());
            getPresenter().sendPushBrowse(watchTime + "", currentVideo.getId() + "");
            // Zeroing here makes a later call, such as onDestroy after autoComplete, send nothing
            // until the next prepared callback.
            playStartTime = 0;
        }
    }

    @Override
    public void updateCourseDetial() {
        updateBottomBar();
    }

    @Override
    public void sendProgressLook() {
        // Nothing to show once the server has the progress.
    }

    @Override
    public void lookProgressEvent(PlayProgressEvent event) {
        if (currentVideo != null) {
            // Before any lesson has been set up there is no lesson to credit, so the event is
            // dropped.
            getPresenter().sendPushBrowse(event.getLookTotalSeconds() + "", currentVideo.getId() + "");
        }
    }

    @Override
    public void receivedCourseDetail(CourseDetail courseDetail, String coverUrl, CourseChapter.Child signleVideo,
                                     int selectIndex, int videoDefinitionIndex) {
        course = courseDetail;
        // The favourite state is taken from the server copy; after this only the collect callbacks
        // change it.
        isCollected = courseDetail.isFavorited();
        updateCourseDetial();
    }

    /**
     * Recorded-course mode only: the bar is not in the live layouts.
     */
    private void updateBottomBar() {
        ivCollect.setImageResource(isCollected ? R.drawable.ic_popmenu_collect_already : R.drawable.ic_popmenu_collect);
        if (course.isBought()) {
            // The bought label depends on whether the course is already scored, but onClick's
            // bought branch always goes to clickCourseRating.
            tvBuy.setText(course.isScored() ? "已购买" : "课程评分");
        } else {
            Editions edition = getBuyEdition();
            // The label follows the same edition rule as onClick: no edition or a free one gets
            // "加入我的课程", otherwise the edition's price is shown.
            tvBuy.setText(edition == null || edition.getIsFree() ? "加入我的课程" : "立即购买 ¥" + edition.getpresidentPriceYuan());
        }
    }

    @Override
    public void playVideoUnable(CourseChapter.Child video, boolean hasSubscribeCourse, int subscribeReturnCode) {
        // Which text is shown depends on whether the user has already subscribed to the course.
        showMessage(hasSubscribeCourse ? "该视频暂时无法播放" : "请购买或添加\n课程后再播放");
    }

    @Override
    public void updateCatalogFragment(CourseDetail courseDetail, List<CourseChapter> chapters, CourseChapter.Child currentVideo) {
        fragmentHelper.updateCatalogFragment(courseDetail, chapters, currentVideo);
    }

    @Override
    public void showShare() {
        // The dialog is made once with shareListener; title, text and link are refreshed from the
        // course on every call.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(shareListener);
        }
        shareDialog.setShareTitle(course.getName());
        shareDialog.setShareContent(course.getDescription());
        // The link is the app URL plus the detail path and the course id, so id 42 ends in
        // "index.html?id=42".
        shareDialog.setShareUrl(Constants.net_app_url + "/course/detail/index.html?id=" + course.getId());
        shareDialog.show(this);
    }

    /**
     * What the share platform reports.
     */
    private final PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            showMessage("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            showMessage(throwable.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            showMessage("分享已取消");
        }
    };

    @Override
    public void showRatingDialog(CourseDetail courseDetail) {
        // The rating the user confirms in the dialog goes to the presenter.
        new RateCourseDialog(this, rating -> getPresenter().clickRateDialogConfirm(rating)).show(courseDetail);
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
    public void cancleCollectSuss(String msg) {
        isCollected = false;
        updateBottomBar();
        showToast(msg);
    }

    @Override
    public void cancleCollectFail(String msg) {
        showToast(msg);
    }

    /**
     * The network is gone: the video goes back to its start state.
     */
    @Override
    public void stopPlayingByNetworkChange() {
        // Acts only while a lesson has played since its prepared callback: it reports the
        // progress, then sets the same lesson up again without starting it.
        if (currentVideo != null && playStartTime > 0) {
            sendWatchProgress();
            preparePlayer(currentVideo);
            showMessage("网络连接已断开");
        }
    }

    @Override
    public void updateIntroFragment(CourseDetail courseDetail, int videoCount) {
        fragmentHelper.updateIntroFragment(courseDetail, videoCount);
    }

    @Override
    public void updateResourceFragment(List<CourseSourse> noCloudFileList, List<CourseEntity> cloudFileList) {
        // Needs course set: its bought flag is passed to the resource tab along with both lists.
        fragmentHelper.updateResourceFragment(noCloudFileList, course.isBought(), cloudFileList);
    }

    @Override
    public void updateMoreContentFragment(List<CourseSourse> cloudCourseList, List<CourseEntity> cloudFileList, List<Teacher> teacherList) {
        fragmentHelper.updateMoreContentFragment(cloudCourseList, cloudFileList, teacherList);
    }

    @Override
    public void showShareInFullScreen() {
        showShare();
    }

    /**
     * The chapter sheet: a lesson ticked there is downloaded at once.
     */
    @Override
    public void showDownloadDialog(CourseDetail courseDetail, List<CourseChapter> chapters) {
        // The sheet and its listeners are built on the first call only, so the tick callback keeps
        // the chapters list passed then, while show gets the current list on every call.
        if (downloadDialog == null) {
            downloadDialog = new BottomDialogFragment();
            downloadDialog.setAdapter(new DownloadPopupWindowAdapter((status, isChecked, info) -> {
                for (CourseChapter chapter : chapters) {
                    for (CourseChapter.Child child : chapter.getChildren()) {
                        // The catalog id is compared with the child id as text, so "17" matches
                        // child 17, and each match is sent to the presenter as a one-lesson
                        // download.
                        if (info.getCatalogId().equals(child.getId() + "")) {
                            getPresenter().downloadMedia(Collections.singletonList(child));
                        }
                    }
                }
                // The count on the sheet is refreshed after every tick, matched or not.
                downloadDialog.setTextDownloadNum();
            }));
            downloadDialog.setDownloadActionListener(new BottomDialogFragment.DownloadActionListener() {
                @Override
                public void onClickByType(int id) {
                    showMessage("下载使用默认清晰度");
                }

                @Override
                public void onDownloadClicked(List<CourseChapter.Child> selectCourse) {
                    getPresenter().downloadMedia(selectCourse);
                }
            });
            // The anchor is the player's bottom edge as it was at the first call.
            downloadDialog.setAnchorLocation(videoHelper.getVideoPlayer().getBottom());
        }
        downloadDialog.show(this, chapters, courseDetail);
    }

    @Override
    public void updateCCVideoInfo(List<CCDefinition> ccDefinitionList) {
        // The player takes the definitions from the CC player itself.
    }

    /**
     * The card after a lesson was watched to the end: its practice paper, when it has one.
     */
    @Override
    public void videoPlayOver(VideoPlayOver play) {
        // A lesson without a practice paper gets no card.
        if (!play.isExercise()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(play.getName())
                .setMessage(play.getDescription())
                .setNegativeButton("取消", null)
                .setPositiveButton("去练习", (dialog, which) -> {
                    // Every id is turned into a string by concatenation; excerType is the only int
                    // in the bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("paperId", play.getPaperId() + "");
                    bundle.putInt("excerType", 11);
                    bundle.putString("type", "0");
                    bundle.putString("courseId", course.getId() + "");
                    bundle.putString("practiceId", play.getId() + "");
                    bundle.putString("title", play.getName());
                    ExamQuestionActivity.start(this, bundle);
                })
                .show();
    }

    @Override
    public void updateAppContent(AppContent appContent) {
        WebViewActivity.start(this, "联系客服", appContent.getContent() + "", "2");
    }

    @Override
    public void updateClassPracticeFragment(List<ClassPractice> teacherList, CourseDetail courseDetail) {
        fragmentHelper.updateClassPractice(teacherList, courseDetail);
    }

    @Override
    public void updateExamInfo(PaperModel paperModel) {
        // This screen asks for no paper.
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void updateDateFail(String msg) {
        // Watch time that could not be sent is not retried.
    }

    @Override
    public void browseTimeSucc() {
        // Nothing to show once the server has the watch time.
    }

    @Override
    public void gotoOrderConfirmActivity(CourseDetail courseDetail) {
        // The edition must not be null, because startOrderConfirm reads its id, name and price;
        // onClick only comes here with a non-null paid edition.
        startOrderConfirm(this, courseDetail, getBuyEdition(), 1, REQUEST_ORDER);
    }

    /**
     * Opens the order screen for buying edition of course (courseType 1 recorded, 2 live); its
     * result comes back to activity under requestCode.
     */
    public static void startOrderConfirm(Activity activity, CourseDetail course, Editions edition, int courseType, int requestCode) {
        // The list price comes from the edition and the sale price from the course; the course id
        // is narrowed from long to int.
        OrderConfirm orderConfirm = OrderConfirm.builder()
                .setTypePay(1)
                .setCourseType(courseType)
                .setId((int) course.getId())
                .setEditionId(edition.getId())
                .setEditionName(edition.getName())
                .setCoverImg(course.getCoverImg())
                .setNeedAddr(course.isNeedAddr())
                .setName(course.getName())
                .setDesc(course.getDescription())
                .setPriceYuan(edition.getPresidentPrice())
                .setSalePriceYuan(course.getSalePrice())
                .build();
        Bundle bundle = new Bundle();
        bundle.putParcelable(OrderConfirmActivity.ORDER_CONFIRM_PARAM, orderConfirm);
        OrderConfirmActivity.startForResult(activity, bundle, requestCode);
    }

    /**
     * Live or replay mode, once the course is known to be bought: opens the session's stream.
     */
    @Override
    public void startLivePlay(int LiveId) {
        // Title and stream id both come from the startLive intent, and the player is set up as
        // watchable without checking any lesson.
        String title = getIntent().getStringExtra(KEY_TITLE);
        StandardGSYVideoPlayer player = videoHelper.getVideoPlayer();
        gsyVideoOption.setVideoTitle(title).build(player);
        player.setUp(true, getIntent().getStringExtra(KEY_LIVE_ID), false, null, null, title);
        // Unlike playVideo, the stream starts at once.
        player.startPlayLogic();
    }

    @Override
    public void showConsultant(ConsultantModel consultantModel) {
        // The consultant's WeChat is the mobile number.
        new CourseConsultDialog(this, consultantModel.getQqId(), consultantModel.getMobile(), consultantModel.getMobile()).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter is told on every return from the order screen, whatever resultCode is; the
        // result data is not read.
        if (requestCode == REQUEST_ORDER) {
            getPresenter().resultFromOrderCourse();
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment helper reports that it handled back, the activity stays open.
        if (fragmentHelper != null && fragmentHelper.notifyLiveChatOnBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs only for a screen that finished onCreate; progress is sent before release,
        // while the player can still give its position.
        if (orientationUtils != null) {
            sendWatchProgress();
            EventBus.getDefault().unregister(this);
            getPresenter().stopListenEvent();
            orientationUtils.setEnable(false);
            videoHelper.release();
        }
        super.onDestroy();
    }

    /**
     * What the player and the CC live / replay service report. The live ones may come from the
     * SDK's threads, so they are handed to the main thread.
     */
    private final ViewCallBack viewCallBack = new ViewCallBack() {
        @Override
        public void prepared() {
            // elapsedRealtime is counted from boot and is not moved by changes to the wall clock,
            // so the later subtraction gives true elapsed time.
            playStartTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void autoComplete() {
            // At the end of a lesson the progress is sent first, then the presenter is asked for
            // the end card, which comes back as videoPlayOver.
            if (currentVideo != null) {
                sendWatchProgress();
                getPresenter().requestVideoOver((int) currentVideo.getId());
            }
        }

        @Override
        public void onInitFinished() {
        }

        // The replay service's pages (drawn by the document tab's DocView), questions and chat.
        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> pageInfos) {
            // An empty page list leaves the document view hidden.
            if (!pageInfos.isEmpty()) {
                runOnUiThread(() -> fragmentHelper.getDocumentFragment().showDocView());
            }
        }

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs) {
            // The LinkedHashMap keeps the TreeSet's order; a repeated question id keeps its first
            // position but takes the later message's answers.
            LinkedHashMap<String, QaInfo> qaInfos = new LinkedHashMap<>();
            for (ReplayQAMsg qaMsg : qaMsgs) {
                QaInfo qaInfo = new QaInfo(qaMsg.getQuestion());
                for (Answer answer : qaMsg.getAnswers()) {
                    qaInfo.addAnswer(answer);
                }
                qaInfos.put(qaMsg.getQuestion().getId(), qaInfo);
            }
            // The map is built on the callback's thread, and only the fragment update is posted to
            // the main thread.
            runOnUiThread(() -> fragmentHelper.updateReplayQuestionFragment(0, qaInfos));
        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> msgs) {
            ArrayList<ChatEntity> chatEntities = new ArrayList<>();
            for (ReplayChatMsg msg : msgs) {
                ChatEntity chatEntity = new ChatEntity();
                chatEntity.setUserId(msg.getUserId());
                chatEntity.setUserName(msg.getUserName());
                chatEntity.setUserAvatar(msg.getAvatar());
                chatEntity.setMsg(msg.getContent());
                chatEntities.add(chatEntity);
            }
            runOnUiThread(() -> fragmentHelper.updateReplayChatFragment(0, chatEntities));
        }

        @Override
        public void onException(DWLiveException e, int ex_code) {
            runOnUiThread(() -> showMessage(e.getMessage()));
        }

        @Override
        public void onQuestion(Question question) {
            // Each kind of question payload is passed with its own fixed code: 3 for a question, 4
            // for a publish notice and 5 for an answer.
            runOnUiThread(() -> fragmentHelper.updateQuestionFragment(3, question));
        }

        @Override
        public void onPublishQuestion(String msg) {
            runOnUiThread(() -> fragmentHelper.updateQuestionFragment(4, msg));
        }

        @Override
        public void onAnswer(Answer answer) {
            runOnUiThread(() -> fragmentHelper.updateQuestionFragment(5, answer));
        }

        @Override
        public void onStreamEnd(boolean streamFlag) {
            runOnUiThread(() -> showMessage("直播已结束"));
        }

        @Override
        public void onPublicChatMessage(ChatMessage chatMessage) {
            runOnUiThread(() -> fragmentHelper.updateLiveChatFragment(chatMessage));
        }

        @Override
        public void onLiveStatus(DWLive.PlayStatus playStatus) {
            // PLAYING is passed to the document tab as 7, and every other status as 8.
            runOnUiThread(() -> fragmentHelper.updateDocFragment(playStatus == DWLive.PlayStatus.PLAYING ? 7 : 8));
        }
    };
}
