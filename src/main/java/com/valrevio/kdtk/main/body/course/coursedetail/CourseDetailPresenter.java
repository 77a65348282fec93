/*
 * Drives the course detail screen for its view. init reads the course id from the launching
 * intent, plus the edition and session ids when it carries extras. requestCourseDetail or
 * requestCCLiveVideo then fetch the course through loadCourseDetail. showCourse stores it, hands
 * its parts to the view's pages and prepares the lesson to play. The stored course, its chapters
 * and the current lesson are shared by the lesson navigation, rating, adding, download and share
 * handlers, many of which do nothing or only show a message until a load has succeeded. The
 * actions that must not overlap keep their Subscription and return early while it is still
 * subscribed.
 */
package com.valrevio.kdtk.main.body.course.coursedetail;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.db.DatabaseHelper;
import com.valrevio.kdtk.main.downloadutil.DownloadController;
import com.valrevio.kdtk.main.downloadutil.DownloadInfo;
import com.valrevio.kdtk.main.downloadutil.DownloaderWrapper;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.CCDefinition;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.VideoPlayOver;
import com.valrevio.kdtk.main.model.event.PlayProgressEvent;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;
import com.valrevio.kdtk.main.model.event.VideoPlayEvent;
import com.valrevio.kdtk.main.network.CourseApi;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.main.network.UserApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Loads a course (recorded, or a live / replay session of it) and handles playing its lessons,
 * collecting, rating, adding to my courses, downloading, sharing and consulting. course stays
 * null until a detail load succeeds.
 */
final class CourseDetailPresenter extends BasePresenter<CourseDetailContract.View>
        implements CourseDetailContract.Presenter {

    /**
     * Set only by init; every request about the course uses it, and the screen is usable only when
     * it is above zero.
     */
    private long courseId;
    /**
     * Edition from the intent, 0 when the page is opened by link; showCourse passes it to the
     * intro page.
     */
    private int editionId;
    /**
     * Live / replay mode: the chapter (lesson) of the session.
     */
    private int chapterId;

    private CourseDetail course;
    /**
     * Catalog of the last shown course, empty until showCourse replaces it; allVideos and
     * positionOf read it, so lesson order and positions always follow it.
     */
    private List<CourseChapter> chapters = new ArrayList<>();
    /**
     * The lesson last put in the player by playVideoItem; playNextVideo and playPreviousVideo step
     * from its index in allVideos, which is -1 while this is null.
     */
    private CourseChapter.Child currentVideo;

    /**
     * Held so that a new detail load can cancel the running one.
     */
    private Subscription detailSubs;
    /**
     * These are kept to tell whether the same action is still in flight, so a repeated tap is
     * ignored until it ends.
     */
    private Subscription collectSubs;
    private Subscription cancleCollectSubs;
    private Subscription addSubs;
    private Subscription rateSubs;
    /**
     * The two listeners from listenEvent, kept so that stopListenEvent can cancel them.
     */
    private Subscription eventSubs;
    private Subscription networkSubs;

    @Override
    public boolean init(Intent intent) {
        Uri uri = intent.getData();
        // A link carries only the course id, so the edition and session ids stay 0.
        if (uri != null) {
            // kdtkapp link: …?id=<courseId>
            courseId = ValueUtils.parseLongWithDefault(uri.getQueryParameter("id"), 0L);
        } else {
            courseId = intent.getLongExtra(CourseDetailActivity.KEY_COURSE_ID, 0L);
            editionId = intent.getIntExtra(CourseDetailActivity.KEY_EDITION_ID, 0);
            chapterId = intent.getIntExtra(CourseDetailActivity.KEY_CHAPTER_ID, 0);
        }
        // False tells the caller the page has no usable course; for example, a link with a missing
        // or unparsable id yields 0.
        return courseId > 0;
    }

    /**
     * Watch time posted while playing goes to the server; losing the network stops the video.
     */
    @Override
    public void listenEvent() {
        // Progress events from the bus reach the view only while it is attached.
        eventSubs = RxBus.getDefault().toObservable(PlayProgressEvent.class)
                .subscribe(event -> {
                    if (isViewAttached()) {
                        getView().lookProgressEvent(event);
                    }
                });
        addSubscription(eventSubs);
        Context context = getActivity().getApplicationContext();
        networkSubs = ReactiveNetwork.observeNetworkConnectivity(context)
                .subscribe(connectivity -> {
                    // Any state other than CONNECTED, such as connecting or disconnected, stops
                    // playback.
                    if (connectivity.getState() != NetworkInfo.State.CONNECTED && isViewAttached()) {
                        getView().stopPlayingByNetworkChange();
                    }
                });
        addSubscription(networkSubs);
    }

    @Override
    public void stopListenEvent() {
        // Each listener is cancelled only when checkSubscribing reports it still running.
        if (RxUtils.checkSubscribing(eventSubs)) {
            eventSubs.unsubscribe();
        }
        if (RxUtils.checkSubscribing(networkSubs)) {
            networkSubs.unsubscribe();
        }
    }

    @Override
    public void sendLookProgress(int newPosition, int dur, int coursechildId) {
        // Failures are dropped silently; the view hears only of a successful upload.
        addSubscription(CourseApi.uploadProgress(coursechildId, newPosition, dur)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                    }

                    @Override
                    protected void success(Object data) {
                        if (isViewAttached()) {
                            getView().sendProgressLook();
                        }
                    }
                }));
    }

    /**
     * @param courseId id of the lesson to play; 0 plays the lesson after the current one
     */
    @Override
    public void playNextVideo(int courseId) {
        // The catalog flattened in chapter order; both lookups below work on it.
        List<CourseChapter.Child> videos = allVideos();
        CourseChapter.Child next = null;
        if (courseId > 0) {
            // There is no break, so the last lesson with a matching id wins.
            for (CourseChapter.Child video : videos) {
                if (video.getId() == courseId) {
                    next = video;
                }
            }
        } else {
            // With no current lesson, indexOf gives -1, so index + 1 is 0 and the first lesson
            // plays; from the last lesson (for example index 4 of 5) nothing follows.
            int index = videos.indexOf(currentVideo);
            if (index + 1 < videos.size()) {
                next = videos.get(index + 1);
            }
        }
        // Also reached when courseId names no lesson in the catalog.
        if (next == null) {
            getView().showMessage("已经是最后一节了");
        } else {
            // Starts the lesson at once in the first definition; playVideoItem refuses a locked or
            // unuploaded lesson with its own message.
            playVideoItem(next, positionOf(next), true, 0, false);
        }
    }

    @Override
    public void playPreviousVideo() {
        List<CourseChapter.Child> videos = allVideos();
        // Index 0 (first lesson) and -1 (no current lesson) both lead to the message.
        int index = videos.indexOf(currentVideo);
        if (index > 0) {
            CourseChapter.Child previous = videos.get(index - 1);
            playVideoItem(previous, positionOf(previous), true, 0, false);
        } else {
            getView().showMessage("已经是第一节了");
        }
    }

    @Override
    public void requestionPaperInfo(int nodeId) {
        addSubscription(QuestionsApi.getPaperDetial(nodeId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PaperModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    protected void success(PaperModel data) {
                        if (isViewAttached()) {
                            getView().updateExamInfo(data);
                        }
                    }
                }));
    }

    @Override
    public void updateAppContent(int courseId) {
        addSubscription(UserApi.getAppContent(courseId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppContent>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    protected void success(AppContent data) {
                        if (isViewAttached()) {
                            getView().updateAppContent(data);
                        }
                    }
                }));
    }

    @Override
    public void requestCCVideoInfo(String urlId) {
        // The definitions for the video id go to the view; failures are silent, so the view keeps
        // what it already has.
        addSubscription(CourseApi.getCCVideoInfo(urlId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<CCDefinition>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                    }

                    @Override
                    protected void success(List<CCDefinition> data) {
                        if (isViewAttached()) {
                            getView().updateCCVideoInfo(data);
                        }
                    }
                }));
    }

    /**
     * Live (1) or replay (2) mode: loads the course and, when it is bought, starts the session's
     * stream.
     */
    @Override
    public void requestCCLiveVideo(int courseResourceId) {
        // The course is stored, but unlike showCourse the chapters and pages are not refreshed.
        loadCourseDetail(data -> {
            course = data;
            if (!data.isBought()) {
                // Any value other than 1 gets the replay wording.
                getView().showMessage(courseResourceId == 1 ? "购买课程后才能观看直播" : "购买课程后才能观看回放");
            } else {
                // chapterId is the session id from the intent, or 0 when it was absent.
                getView().startLivePlay(chapterId);
            }
        });
    }

    @Override
    public void requestCourseDetail() {
        loadCourseDetail(data -> {
            // An unbought course is shown only while it is on sale (status "1").
            if (data.isBought() || "1".equals(data.getStatus())) {
                showCourse(data);
            } else {
                getView().showErrorMessage("未找到相关资源");
            }
        });
    }

    /**
     * Loads the course behind the loading view and hands it to loaded. A running load is dropped
     * so an older answer can't overwrite a newer one.
     */
    private void loadCourseDetail(Action1<CourseDetail> loaded) {
        if (RxUtils.checkSubscribing(detailSubs)) {
            detailSubs.unsubscribe();
        }
        // subscribeOn the main thread makes doOnSubscribe show the loading view there;
        // doAfterTerminate hides it after success or error.
        detailSubs = CourseApi.getCourseDetail(courseId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doAfterTerminate(() -> {
                    if (isViewAttached()) {
                        getView().hideLoadingView(false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CourseDetail>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    protected void success(CourseDetail data) {
                        // The caller decides how the course is used: shown in full, or only
                        // checked for purchase.
                        loaded.call(data);
                    }
                });
        addSubscription(detailSubs);
    }

    /**
     * After returning from the order screen the course is loaded again, bought or not.
     */
    @Override
    public void resultFromOrderCourse() {
        requestCourseDetail();
    }

    /**
     * The first lesson that has a video, null when there is none (or the course is not loaded).
     */
    @Override
    public CourseChapter.Child getFirstVideo() {
        // A lesson without a video id (not uploaded yet) is skipped; with no chapters the loop is
        // empty and null is returned.
        for (CourseChapter.Child video : allVideos()) {
            if (!TextUtils.isEmpty(video.getCcid())) {
                return video;
            }
        }
        return null;
    }

    @Override
    public void clickShareInFullScreen() {
        getView().showShareInFullScreen();
    }

    @Override
    public void clickCourseRating() {
        // Ignored until a course has been loaded.
        if (course == null) {
            return;
        }
        // Checks run in order: login, then purchase, then whether the user has already rated.
        if (!UserLoginComponent.isLoggedIn(getActivity())) {
            UserLoginComponent.gotoLoginView(getView());
        } else if (!course.isBought()) {
            getView().showMessage("购买课程后才能评分");
        } else if (course.isScored()) {
            getView().showMessage("您已经评过分了");
        } else {
            getView().showRatingDialog(course);
        }
    }

    @Override
    public void clickRateDialogConfirm(float star) {
        // A rating already in flight swallows repeated taps.
        if (RxUtils.checkSubscribing(rateSubs)) {
            return;
        }
        // Stars are rounded to a whole score; for example, 3.5 becomes 4 and 2.4 becomes 2.
        rateSubs = CourseApi.scoreCourse(courseId, Math.round(star))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    protected void success(Object data) {
                        if (isViewAttached()) {
                            getView().showMessage("评分成功");
                            // Reloading refreshes the course so that isScored now blocks a second
                            // rating.
                            requestCourseDetail();
                        }
                    }
                });
        addSubscription(rateSubs);
    }

    /**
     * Adds the course (in this edition) to my courses; for a free course this is how it is
     * "bought". The course is loaded again afterwards.
     */
    @Override
    public void clickAddToMyCourses(String app_id) {
        // A running add or an unloaded course makes the tap a no-op.
        if (RxUtils.checkSubscribing(addSubs) || course == null) {
            return;
        }
        if (!UserLoginComponent.isLoggedIn(getActivity())) {
            UserLoginComponent.gotoLoginView(getView());
        } else if (course.isBought()) {
            getView().showErrorMessage("已经添加过该课程了");
        } else {
            addSubs = CourseApi.subscribeCourse(courseId, app_id)
                    .doOnSubscribe(() -> getView().showLoadingView())
                    .doAfterTerminate(() -> {
                        if (isViewAttached()) {
                            getView().hideLoadingView(false);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<Object>() {
                        @Override
                        protected void error(String msg, Throwable e) {
                            if (isViewAttached()) {
                                getView().showErrorMessage(msg);
                            }
                        }

                        @Override
                        protected void success(Object data) {
                            // Posted before the attach check, so it goes out even when this view
                            // is gone.
                            RxBus.getDefault().post(new UpdateCourseEvent("1"));
                            if (isViewAttached()) {
                                getView().showMessage("添加成功");
                                // The reload picks up the new state from the server, which
                                // playVideoItem and the other checks then read from course.
                                requestCourseDetail();
                            }
                        }
                    });
            addSubscription(addSubs);
        }
    }

    @Override
    public void cancleCollectCourse() {
        if (!UserLoginComponent.isLoggedIn(getActivity())) {
            UserLoginComponent.gotoLoginView(getView());
        } else if (!RxUtils.checkSubscribing(cancleCollectSubs)) {
            // Type 3 is a course, as in collectCourse.
            cancleCollectSubs = CourseApi.cancleCollectCourse(3, courseId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<String>() {
                        @Override
                        protected void error(String msg, Throwable e) {
                            if (isViewAttached()) {
                                getView().cancleCollectFail(msg);
                            }
                        }

                        @Override
                        protected void success(String data) {
                            if (isViewAttached()) {
                                getView().cancleCollectSuss(data);
                            }
                        }
                    });
            addSubscription(cancleCollectSubs);
        }
    }

    @Override
    public void collectCourse() {
        if (!UserLoginComponent.isLoggedIn(getActivity())) {
            UserLoginComponent.gotoLoginView(getView());
        } else if (!RxUtils.checkSubscribing(collectSubs)) {
            // Uses the same type 3 as cancleCollectCourse; the view gets the server's message on
            // success and on failure.
            collectSubs = CourseApi.collectionCourse(3, courseId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<String>() {
                        @Override
                        protected void error(String msg, Throwable e) {
                            if (isViewAttached()) {
                                getView().collectFail(msg);
                            }
                        }

                        @Override
                        protected void success(String data) {
                            if (isViewAttached()) {
                                getView().collectSuss(data);
                            }
                        }
                    });
            addSubscription(collectSubs);
        }
    }

    /**
     * Asks for the card shown when lesson courseId has been watched to the end (a practice paper).
     */
    @Override
    public void requestVideoOver(int courseId) {
        // Failures are dropped and an empty answer is ignored, so no card is shown in either case.
        addSubscription(CourseApi.videoPlayOver(courseId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VideoPlayOver>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                    }

                    @Override
                    protected void success(VideoPlayOver data) {
                        if (isViewAttached() && data != null) {
                            getView().videoPlayOver(data);
                        }
                    }
                }));
    }

    @Override
    public void clickShare() {
        // Nothing can be shared until the course is loaded.
        if (course != null) {
            getView().showShare();
        }
    }

    @Override
    public void clickDownload() {
        if (course == null) {
            return;
        }
        if (!UserLoginComponent.isLoggedIn(getActivity())) {
            UserLoginComponent.gotoLoginView(getView());
        } else if (!course.isBought()) {
            getView().showMessage("购买课程后才能下载");
        } else {
            // The dialog gets the full catalog together with the course.
            getView().showDownloadDialog(course, chapters);
        }
    }

    /**
     * Reports how long the course was watched (for free trial time).
     */
    @Override
    public void sendPushBrowse(String watchTime, String coursechildId) {
        // Only the course id and watchTime are sent; the view hears of either outcome.
        addSubscription(CourseApi.sendMemberPushBrowse(String.valueOf(courseId), watchTime)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().updateDateFail(msg);
                        }
                    }

                    @Override
                    protected void success(Object data) {
                        if (isViewAttached()) {
                            getView().browseTimeSucc();
                        }
                    }
                }));
    }

    /**
     * Records the lessons in the download tables and queues their downloads. Files go to
     * <app data>/CCDownload/<video id>.mp4, where the download screens look for them.
     */
    @Override
    public void downloadMedia(List<CourseChapter.Child> videos) {
        // Precondition: each video must be in the loaded chapters, since positionOf supplies its
        // chapter, and course must be loaded for its name and cover.
        Context context = getActivity();
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        File dir = new File(context.getApplicationInfo().dataDir, "CCDownload");
        for (CourseChapter.Child video : videos) {
            String videoId = video.getCcid();
            // A video that is already recorded is skipped, so queuing the same lessons twice adds
            // nothing.
            if (databaseHelper.findDownLoad(videoId)) {
                continue;
            }
            CourseChapter chapter = chapters.get(positionOf(video).first);
            // A chapter row is written once, by the first of its lessons to be downloaded.
            if (!databaseHelper.findDownloadChapter(chapter.getId() + "")) {
                databaseHelper.insertChapter(courseId + "", chapter.getId() + "", chapter.getName(), chapter.getRank());
            }
            databaseHelper.insertCourse(courseId + "", ValueUtils.nonNullString(course.getName()),
                    ValueUtils.nonNullString(course.getCoverImg()), chapter.getId() + "", videoId,
                    video.getId() + "", video.getName(), video.getDownloadUrl());
            // Queued in the WAIT state, writing to the video id's .mp4 file inside dir.
            DownloadController.addDownload(context, new DownloadInfo(videoId, video.getName(), courseId + "",
                    video.getId() + "", video.getDownloadUrl(), new File(dir, videoId + ".mp4").getAbsolutePath(),
                    0, DownloaderWrapper.WAIT, 0, video.getSize()));
        }
    }

    /**
     * Puts video in the player.
     *
     * @param lastPosition         (chapter, lesson) position of video in the catalog
     * @param isCurrentVideo       start it at once; false only prepares it
     * @param videoDefinitionIndex definition to play in; the player offers the definitions
     * @param isFirstPlay          the lesson chosen when the course loads: a locked lesson is
     *                             prepared (its start button then asks to buy) instead of refused
     * @return 0 when video is in the player, -1 when it can't be played
     */
    @Override
    public int playVideoItem(CourseChapter.Child video, Pair<Integer, Integer> lastPosition,
                             boolean isCurrentVideo, int videoDefinitionIndex, boolean isFirstPlay) {
        // A lesson without a video id cannot be played; at first play this fails quietly, since
        // the user did not choose that lesson.
        if (course == null || TextUtils.isEmpty(video.getCcid())) {
            if (!isFirstPlay && isViewAttached()) {
                getView().showMessage("该视频尚未上传");
            }
            return -1;
        }
        // A bought course plays every lesson; an unbought one plays only its free lessons.
        boolean canPlay = course.isBought() || video.isFree();
        // For a locked lesson the user chose, the view is told whether the course is bought; at
        // first play the code falls through instead.
        if (!canPlay && !isFirstPlay) {
            getView().playVideoUnable(video, course.isBought(), -1);
            return -1;
        }
        // From here on the lesson counts as current for next and previous, even when it is only
        // prepared.
        currentVideo = video;
        // Announces the lesson on the bus to any listener.
        RxBus.getDefault().post(new VideoPlayEvent(video));
        // Playback starts only when the lesson is both playable and asked to start; for example, a
        // locked first lesson reaches the player with start set to false.
        getView().playVideo(video, lastPosition, canPlay && isCurrentVideo, (int) courseId);
        return 0;
    }

    @Override
    public void requestConsult(int courseId) {
        addSubscription(GroupApi.getConsultant(courseId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ConsultantModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().showToast(msg);
                        }
                    }

                    @Override
                    protected void success(ConsultantModel data) {
                        if (isViewAttached()) {
                            getView().showConsultant(data);
                        }
                    }
                }));
    }

    private void showCourse(CourseDetail data) {
        course = data;
        // The catalog is replaced before allVideos is used below.
        chapters = data.getCourseChapterLists();
        // The lesson watched last, else the first one with a video.
        CourseChapter.Child selected = null;
        if (data.getLastWatch() != null) {
            // Lesson ids are matched against the last-watched entry's chapter id, and the last
            // match wins.
            for (CourseChapter.Child video : allVideos()) {
                if (video.getId() == data.getLastWatch().getChapterId()) {
                    selected = video;
                }
            }
        }
        if (selected == null) {
            selected = getFirstVideo();
        }
        CourseDetailContract.View v = getView();
        // The index is the lesson's place in the flattened list, or -1 when no lesson has a video.
        v.receivedCourseDetail(course, course.getCoverImg(), selected, allVideos().indexOf(selected), 0);
        v.updateIntroFragment(course, editionId);
        v.updateCatalogFragment(course, chapters, selected);
        v.updateClassPracticeFragment(course.getCoursePapers(), course);
        v.updateResourceFragment(course.getCourseSourseLists(), course.getCourseEntityLists());
        v.updateMoreContentFragment(course.getCourseSourseLists(), course.getCourseEntityLists(), course.getTeachers());
        if (selected != null) {
            // Prepared but not started, and allowed even when the lesson is locked.
            playVideoItem(selected, positionOf(selected), false, 0, true);
        }
    }

    /**
     * Every lesson of the course, chapter by chapter.
     */
    private List<CourseChapter.Child> allVideos() {
        // Built fresh on each call, so it always follows the current chapters; for example,
        // chapters of 2 and 3 lessons give 5 entries, with lesson (1, 0) at index 2.
        List<CourseChapter.Child> videos = new ArrayList<>();
        for (CourseChapter chapter : chapters) {
            videos.addAll(chapter.getChildren());
        }
        return videos;
    }

    /**
     * (chapter, lesson) index of video in the catalog.
     */
    private Pair<Integer, Integer> positionOf(CourseChapter.Child video) {
        for (int i = 0; i < chapters.size(); i++) {
            // Found by indexOf, so the lesson must equal one in the catalog; a lesson that is in
            // no chapter gives null.
            int j = chapters.get(i).getChildren().indexOf(video);
            if (j >= 0) {
                return new Pair<>(i, j);
            }
        }
        return null;
    }
}
