/*
 * Declares the contract for the course-detail screen as two nested interfaces under BaseContract.
 * View holds the callbacks that push results to the screen: course data and catalog, tab contents,
 * playback start and failure, dialogs such as share, rating, download and consult, and the outcome
 * of collecting. Presenter holds the requests the screen issues: reading Intent arguments in init,
 * fetching detail, playing, downloading, rating, and reporting watch progress and time.
 * Pair<Integer, Integer> positions and CourseChapter.Child videos travel in both directions, so
 * both sides must read them the same way.
 */
package com.valrevio.kdtk.main.body.course.coursedetail;

import android.content.Intent;
import android.util.Pair;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.CCDefinition;
import com.valrevio.kdtk.main.model.ClassPractice;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.CourseEntity;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.model.VideoPlayOver;
import com.valrevio.kdtk.main.model.event.PlayProgressEvent;

import java.util.List;

/**
 * 课程详情MVP协议
 */
public interface CourseDetailContract extends BaseContract {
    /**
     * Every method here returns void, so the presenter gets no result back from any of these
     * screen updates.
     */
    interface View extends BaseContract.View {
        /**
         * lastPosition uses the same Pair<Integer, Integer> type that Presenter.playVideoItem
         * accepts, and courseId is passed separately from the video itself.
         */
        void playVideo(CourseChapter.Child video, Pair<Integer, Integer> lastPosition,boolean isplay,int courseId);

        /**
         * Takes no arguments, unlike receivedCourseDetail, so an implementation must refresh from
         * course data it already holds.
         */
        void updateCourseDetial();

        /**
         * Takes no arguments; Presenter.sendLookProgress is the call that carries newPosition, dur
         * and coursechildId.
         */
        void sendProgressLook();

        /**
         * Receives a whole PlayProgressEvent object rather than separate numbers, unlike the
         * progress calls on Presenter.
         */
        void lookProgressEvent(PlayProgressEvent event);

        /**
         * 根据数据，设定初始页面效果
         *
         * @param courseDetail         课程详情
         * @param coverUrl             封面路径
         * @param signleVideo          选中播放内容
         * @param selectIndex          课程索引
         * @param videoDefinitionIndex 清晰度索引
         */
        void receivedCourseDetail(CourseDetail courseDetail, String coverUrl,
                                  CourseChapter.Child signleVideo, int selectIndex, int videoDefinitionIndex);

        /**
         * 无法播放视频
         *
         * @param video                当前视频
         * @param hasSubscribeCourse   是否购买该课程
         * @param subscribeReturnCode  购买该课程接口请求返回码
         */
        void playVideoUnable(CourseChapter.Child video, boolean hasSubscribeCourse, int subscribeReturnCode);

        /**
         * 更新课程目录
         */
        void updateCatalogFragment(CourseDetail courseDetail, List<CourseChapter> chapters,

                                   CourseChapter.Child currentVideo);

        /**
         * 弹分享框
         */
        void showShare();

        /**
         * 课程评分
         */
        void showRatingDialog(CourseDetail courseDetail);

        /**
         * Collect and cancel-collect results arrive as separate success and failure callbacks,
         * each carrying only a String message and no course data.
         */
        void collectSuss(String msg);//收藏成功

        void collectFail(String msg);//收藏失败

        /**
         * These pair with cancleCollectCourse on Presenter, as collectSuss and collectFail pair
         * with collectCourse.
         */
        void cancleCollectSuss(String msg);//取消收藏成功

        void cancleCollectFail(String msg);//取消收藏失败

        /**
         * 播放过程中断网监听处理
         */
        void stopPlayingByNetworkChange();

        /**
         * 简介页面
         */
        void updateIntroFragment(CourseDetail courseDetail, int videoCount);

        /**
         * 课程资料
         */
        void updateResourceFragment(List<CourseSourse> noCloudFileList, List<CourseEntity> cloudFileList);

        /**
         * 更多内容展示
         */
        void updateMoreContentFragment(List<CourseSourse>  cloudCourseList, List<CourseEntity> cloudFileList, List<Teacher> teacherList);

        /**
         * 分享模板
         */
        void showShareInFullScreen();

        /**
         * 下载弹窗
         *
         * @param courseDetail 课程详情
         * @param chapters     课程章节列表
         */
        void showDownloadDialog(CourseDetail courseDetail, List<CourseChapter> chapters);

        /**
         * 获取播放信息完毕进行播放
         *
         * @param ccDefinitionList 清晰度列表
         */
        void updateCCVideoInfo(List<CCDefinition> ccDefinitionList);

        /**
         * 进度控制组件-视频播放完毕
         */
        void videoPlayOver(VideoPlayOver play);

        /**
         * 更新悬浮条展示和屏蔽信息
         */
        void updateAppContent(AppContent appContent);

        /**
         * 展示名师坐堂tab页
         * @param teacherList
         */
        void updateClassPracticeFragment(List<ClassPractice>  teacherList, CourseDetail courseDetail);

        /**
         * 初始化考试信息
         * @param paperModel
         */
        void updateExamInfo(PaperModel paperModel);

        /**
         * 提示信息
         * @param msg
         */
        void showMessage(String msg);

        /**
         * 更新时间错误
         * @param msg
         */
        void updateDateFail(String msg);

        /**
         * 用户学习时长统计
         */
        void browseTimeSucc();

        /**
         * 跳转购物车
         *
         * @param courseDetail
         */
        void gotoOrderConfirmActivity(CourseDetail courseDetail);

        /**
         * 开启直播
         */
        void startLivePlay(int LiveId);

        /**
         * 展示咨询方式
         */
        void showConsultant(ConsultantModel consultantModel);
    }

    /**
     * Three methods return a value: init returns a boolean, getFirstVideo a CourseChapter.Child
     * and playVideoItem an int; every other method is void.
     */
    interface Presenter extends BaseContract.Presenter {
        /**
         * 根据Intent参数初始化
         */
        boolean init(Intent agrs);

        /**
         * 订阅事件
         */
        void listenEvent();
        /**
         * 取消订阅事件
         */
        void stopListenEvent();
        /**
         * 发送播放时间给服务器
         */
        void sendLookProgress(int newPosition, int dur,int coursechildId );
        /**
         * 播放下一个视频
         *
         * @param courseId 下一个视频id
         */
        void playNextVideo(int courseId);

        /**
         * 播放上一个视频
         */
        void playPreviousVideo();
        /**
         * 查询考试信息
         */
        void requestionPaperInfo(int nodeId);
        /**
         * 检查没日首页悬浮条
         */
        void updateAppContent(int courseId);
        /**
         * 查询视频扩展信息
         *
         * @param urlId 扩展参数
         */
        void requestCCVideoInfo(String urlId);
        /**
         * 查询直播视频扩展信息
         *
         * @param courseResourceId 扩展参数
         */
        void requestCCLiveVideo(int courseResourceId);

        /**
         * Takes no course id, unlike requestConsult and requestVideoOver, so the course it loads
         * must come from state the implementation already holds.
         */
        void requestCourseDetail();
        /*
         * 立即购买返回请求
         */
        void resultFromOrderCourse();
        /**
         * Returns the same CourseChapter.Child type that View.playVideo and playVideoItem take, so
         * its result can be handed to either.
         */
        CourseChapter.Child getFirstVideo();

        /**
         * 点击到投影仪播放
         */
        void clickShareInFullScreen();//点击到投影仪播放
        /**
         * 点击课程评分
         */
        void clickCourseRating();//点击课程评分
        /*
         * 课程评分对话框确定点击
         */
        void clickRateDialogConfirm(float star);//课程评分对话框确定点击
        /**
         * 点击添加到我的课程
         */
        void clickAddToMyCourses(String app_id);//点击添加到我的课程

        /**
         * Neither this nor collectCourse takes an id, so the target course comes from state the
         * implementation holds.
         */
        void cancleCollectCourse();//取消收藏课程

        void collectCourse();//收藏课程

        /**
         * 视频播放完毕请求
         */
        void requestVideoOver(int courseId);
        /**
         * 点击课程分享
         */
        void clickShare();
        /**
         * 点击下载
         */
        void clickDownload();
        /**
         * 发送浏览时长给服务器用来统计学习时长
         */
        void sendPushBrowse(String watchTime,String coursechildId);

        /**
         * 下载
         *
         * @param videos 视频列表
         */
        void downloadMedia(List<CourseChapter.Child> videos);

        /**
         * 播放视频请求
         * @param video
         * @param lastPosition
         * @param isCurrentVideo
         * @param videoDefinitionIndex
         * @param isFirstPlay
         * @return
         */
        int playVideoItem(final CourseChapter.Child video, final Pair<Integer, Integer> lastPosition,
                          boolean isCurrentVideo, int videoDefinitionIndex, boolean isFirstPlay);

        /**
         * 课程咨询请求
         * @param courseId
         */
        void requestConsult(int courseId);
    }
}
