/*
 * A static wrapper around a Retrofit-generated service for course endpoints. The private interface
 * declares each POST path, its form fields and the typed Response wrapper the server returns. Each
 * public static method passes its arguments to the matching interface method. It then composes the
 * call with a new ApiUtils.RequestTransformer, which turns an Observable of Response<T> into an
 * Observable of the bare payload T. The static service field is the only shared state. init() must
 * set it before any other method runs; otherwise each call dereferences null and throws
 * NullPointerException.
 */
package com.valrevio.kdtk.main.network;

import com.valrevio.kdtk.core.network.ApiUtils;
import com.valrevio.kdtk.core.network.Response;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.CCDefinition;
import com.valrevio.kdtk.main.model.CouponCourse;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.CourseFilter;
import com.valrevio.kdtk.main.model.CourseMedia;
import com.valrevio.kdtk.main.model.CoursePaperCard;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.model.CustomerCourseIndex;
import com.valrevio.kdtk.main.model.DictItem;
import com.valrevio.kdtk.main.model.HotCourseIndex;
import com.valrevio.kdtk.main.model.ImgDictItem;
import com.valrevio.kdtk.main.model.MyCourse;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.model.VideoPlayOver;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 课程相关 api
 */
public final class CourseApi {

    /**
     * 本类相关的接口定义
     */
    private interface CourseService {
        /**
         * 课程分类
         */
        @POST("/course/categories.htm")
        Observable<Response<List<ImgDictItem>>> getSubjects();

        /**
         * 课程年份
         */
        @POST("/course/years.htm")
        Observable<Response<List<String>>> getYears();

        /**
         * 课程来源
         */
        @POST("/course/sorts.htm")
        Observable<Response<List<DictItem>>> getSources();

        /**
         * 课程类型
         */
        @POST("/course/types.htm")
        Observable<Response<List<DictItem>>> getSorts();

        /**
         * 我的课程
         */
        @FormUrlEncoded
        @POST("/member/course/list.htm")
        Observable<Response<List<MyCourse>>> getMyCourses(@Field("page") int page, @Field("pageSize") int pageSize);

        /**
         * cc加密文件下载大小接口
         */
        @FormUrlEncoded
        @POST("/v2/course/download/size.htm")
        Observable<Response<List<CCDefinition>>> getCCVideoInfo(@Field("ccId") String ccId);


        /**
         * 课程列表
         */
        @FormUrlEncoded
        @POST("/course/list.htm")
        Observable<Response<List<Course>>> getCourseList(@Field("page") Integer page,
                                                         @Field("pageSize") Integer pageSize,
                                                         @Field("categoryId") Integer categoryId,
                                                         @Field("courseType") Integer courseType,
                                                         @Field("sortId") Integer sortId);

        /**
         * 课程幻灯轮播
         */
        @FormUrlEncoded
        @POST("/ad/list.htm")
        Observable<Response<List<Advertisement>>> getAdList(@Field("positionId") long positionId);

        /**
         * 优惠课程
         */
        @POST("/course/sales.htm")
        Observable<Response<List<CouponCourse>>> getCouponCourses();

        /**
         * 热门课程
         */
        @POST("/course/hot.htm")
        Observable<Response<List<HotCourseIndex>>> getRecommendCourses();

        /**
         * 热门老师
         */
        @POST("/teacher/hot.htm")
        Observable<Response<List<Teacher>>> getRecommendTeachers();

        /**
         * 课程详情
         */
        @FormUrlEncoded
        @POST("/v2/course/detail.htm")
        Observable<Response<CourseDetail>> getCourseDetail(@Field("id") long id);

        /**
         * 获取课程章节
         */
        @FormUrlEncoded
        @POST("/course/chapters.htm")
        Observable<Response<List<CourseChapter>>> getCourseChapters(@Field("courseId") long courseId);


        /**
         * 章节多媒体信息
         */
        @FormUrlEncoded
        @POST("/course/chapter/media.htm")
        Observable<Response<CourseMedia>> getCourseMedia(@Field("chapterId") long chapterId);

        /**
         * 预定课程
         */
        @FormUrlEncoded
        @POST("/member/course/subscribe.htm")
        Observable<Response<Object>> subscribeCourse(@Field("courseId") long courseId, @Field("editionId") String editionId);

        /**
         * 取消课程收藏 (取消收藏)
         */
        @FormUrlEncoded
        @POST("/member/unfavorite.htm")
        Observable<Response<String>> cancleCollectCourse(@Field("type") int type,
                                                        @Field("itemId") Integer itemId,
                                                        @Field("subtitleItemId") Integer subtitleItemId,
                                                        @Field("isMaterial") Integer isMaterial,
                                                        @Field("refId") long refId);

        /**
         * 课程收藏
         */
        @FormUrlEncoded
        @POST("/member/favorite.htm")
        Observable<Response<String>> collectionCourse(@Field("type") int type,
                                                      @Field("itemId") Integer itemId,
                                                      @Field("subtitleItemId") Integer subtitleItemId,
                                                      @Field("isMaterial") Integer isMaterial,
                                                      @Field("refId") long refId);

        /**
         * 课程老师信息
         */
        @FormUrlEncoded
        @POST("/teacher/detail.htm")
        Observable<Response<Teacher>> getTeacherDetail(@Field("id") long id);

        /**
         * 获取老师推荐课程
         */
        @FormUrlEncoded
        @POST("/teacher/relevant/courses.htm")
        Observable<Response<List<Course>>> getTeacherHotCourses(@Field("teacherId") long teacherId);

        /**
         * 课程打分
         */
        @FormUrlEncoded
        @POST("/member/course/score.htm")
        Observable<Response<Object>> scoreCourse(@Field("courseId") long courseId, @Field("score") int score);

        /**
         * 量身定制
         */
        @POST("/course/custom.htm")
        Observable<Response<List<CustomerCourseIndex>>> getCustomCourse();

        /**
         * 热门搜索
         */
        @FormUrlEncoded
        @POST("/hotsearch.htm")
        Observable<Response<List<String>>> getHotSearch(@Field("type") int type);

        /**
         * 搜索
         */
        @FormUrlEncoded
        @POST("/course/search.htm")
        Observable<Response<List<Course>>> getSearch(@Field("type") int type, @Field("keyword") String keyword
        );
        /**
         * 老章节视视频播放进度记录状态
         */
        @FormUrlEncoded
        @POST("/chapter/watch.htm")
        Observable<Response<Object>> uploadProgress(@Field("chapterId") int chapterId,
                                                    @Field("watchPoint") int watchPoint,
                                                    @Field("costTime") int costTime);
        /**
         * 获取课程源
         */
        @FormUrlEncoded
        @POST("/course/resource/detail.htm")
        Observable<Response<CourseSourse>> getCourseSource(@Field("id") int downloadId,
                                                           @Field("type") int downloadType);

        /**
         * 首页我的课程
         */
        @POST("/course/mine.htm")
        Observable<Response<List<MyCourse>>> getIndexMyCourse();

        /**
         * 播放结束卡片
         */
        @FormUrlEncoded
        @POST("/v2/course/paper/click.htm")
        Observable<Response<CoursePaperCard>> getCoursePaper(@Field("id") int id);

        /**
         * 视频播放结束
         */
        @FormUrlEncoded
        @POST("/v2/course/paper/pop.htm")
        Observable<Response<VideoPlayOver>> videoPlayOver(@Field("id") int id);

        /**
         * Paged search on /search.htm. getSearch posts only type and keyword to
         * /course/search.htm, while this method also sends page and pageSize.
         */
        @FormUrlEncoded
        @POST("/search.htm")
        Observable<Response<List<Course>>> v2searchCourseList(
                @Field("type") int type, @Field("keyword") String keyword,
                @Field("page") int page, @Field("pageSize") int pageSize
        );

        /**
         * 免费试看回看点放单数据
         */
        @FormUrlEncoded
        @POST("/v2/course/memberPushBrowse.htm")
        Observable<Response<Object>> sendMemberPushBrowse(@Field("courseId") String courseId,
                                                          @Field("browseTime") String browseTime);
    }

    /**
     * Holds the proxy built by init() and stays null until then. Calling init() again replaces it
     * with a new proxy, and every method below reads it without a null check.
     */
    private static CourseService service;

    /**
     * 初始化
     */
    public static void init() {
        // ApiUtils.createEndpoint builds an object that implements the annotated interface, and
        // each request method below delegates to that object.
        service = ApiUtils.createEndpoint(CourseService.class);
    }

    /**
     * Categories come back as ImgDictItem, while getSources and getSorts return plain DictItem.
     */
    public static Observable<List<ImgDictItem>> getSubjects() {
        return service.getSubjects().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Takes no form fields, and the payload is a list of plain strings.
     */
    public static Observable<List<String>> getYears() {
        return service.getYears().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Posts to /course/sorts.htm, so the method name and the path differ; match callers to servers
     * by path.
     */
    public static Observable<List<DictItem>> getSources() {
        return service.getSources().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Posts to /course/types.htm; here too the method name and the path differ.
     */
    public static Observable<List<DictItem>> getSorts() {
        return service.getSorts().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Only the filter's page and pageSize are sent, and any other state it holds is ignored. A
     * null filter throws NullPointerException before any request is built.
     */
    public static Observable<List<MyCourse>> getMyCourses(CourseFilter filter) {
        return service.getMyCourses(
                filter.getPage(),
                filter.getPageSize()
        ).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 根据课程返回cc加密信息
     */
    public static Observable<List<CCDefinition>> getCCVideoInfo(String ccId) {
        // The ccId goes out as a single form field, and the reply is a list of CCDefinition
        // entries for that one id.
        return service.getCCVideoInfo(ccId)
                .compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Takes primitive ints, while the service method declares Integer parameters.
     */
    public static Observable<List<Course>> getCourseList(
            int page, int pageSize, int categoryId, int courseType, int sortId
    ) {
        // Each int is boxed to a non-null Integer, so Retrofit always puts all five fields in the
        // form, zero values included. For example, categoryId 0 is sent as categoryId=0 rather
        // than left out.
        return service.getCourseList(page, pageSize, categoryId, courseType, sortId)
                .compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Lets the caller choose the ad position, whereas GroupApi.getCourseSliderAds always sends a
     * fixed one.
     */
    public static Observable<List<Advertisement>> getCourseSliderAds(int index) {
        return service.getAdList(index).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Takes no form fields; the whole result is decided by the server and the session.
     */
    public static Observable<List<CouponCourse>> getCouponCourses() {
        return service.getCouponCourses().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * The element type is HotCourseIndex, not Course, so these results can't be mixed with
     * getCourseList output without mapping.
     */
    public static Observable<List<HotCourseIndex>> getRecommendCourses() {
        return service.getRecommendCourses().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Takes no form fields, and the reply is a list of Teacher entries.
     */
    public static Observable<List<Teacher>> getRecommendTeachers() {
        return service.getRecommendTeachers().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * courseId is sent under the form key id to the v2 detail path.
     */
    public static Observable<CourseDetail> getCourseDetail(long courseId) {
        return service.getCourseDetail(courseId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Chapters are a separate request from getCourseDetail, and this one sends the id under the
     * key courseId.
     */
    public static Observable<List<CourseChapter>> getCourseChapters(long courseId) {
        return service.getCourseChapters(courseId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Keyed by chapterId, not courseId, so media is fetched one chapter at a time.
     */
    public static Observable<CourseMedia> getCourseMedia(long chapterId) {
        return service.getCourseMedia(chapterId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Sends the course id together with a string editionId.
     */
    public static Observable<Object> subscribeCourse(long courseId, String editionId) {
        // editionId is passed through unchanged. If it is null, Retrofit leaves the editionId
        // field out of the form.
        return service.subscribeCourse(courseId,editionId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Callers supply only type and refId; the other form fields are fixed here.
     */
    public static Observable<String> collectionCourse(int type, long refId) {
        // itemId, subtitleItemId and isMaterial are passed as null, and Retrofit omits null @Field
        // values. The form therefore carries only type and refId.
        return service.collectionCourse(type,
                null,
                null,
                null,
                refId
        ).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * teacherId is sent under the form key id.
     */
    public static Observable<Teacher> getTeacherDetail(long teacherId) {
        return service.getTeacherDetail(teacherId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * teacherId is the only form field, and the reply is a plain Course list.
     */
    public static Observable<List<Course>> getTeacherHotCourses(long teacherId) {
        return service.getTeacherHotCourses(teacherId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * score is sent as given, with no range check on the client side.
     */
    public static Observable<Object> scoreCourse(long courseId, int score) {
        return service.scoreCourse(courseId, score).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Takes no form fields, and the reply is a list of CustomerCourseIndex entries.
     */
    public static Observable<List<CustomerCourseIndex>> getCustomCourse() {
        return service.getCustomCourse().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * The int type is the only form field, and the results are plain keyword strings.
     */
    public static Observable<List<String>> getHotSearch(int type) {
        return service.getHotSearch(type).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Not paged: only type and keyword go to /course/search.htm. Use v2searchCourseList for
     * paging.
     */
    public static Observable<List<Course>> getSearch(int type,String keywords) {
        return service.getSearch(type,keywords).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 老章节视视频播放进度记录状态
     */
    public static Observable<Object> uploadProgress(int videoId, int watchCursor, int watchTime) {
        // Arguments map by position: videoId becomes chapterId, watchCursor becomes watchPoint and
        // watchTime becomes costTime in the form.
        return service.uploadProgress(videoId, watchCursor, watchTime).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * The counterpart of collectionCourse, sending the same type and refId pair to
     * /member/unfavorite.htm.
     */
    public static Observable<String> cancleCollectCourse(int type, long refId) {
        // The same three nulls as in collectionCourse are omitted by Retrofit, so both calls send
        // exactly the same form fields.
        return service.cancleCollectCourse(type,
                null,
                null,
                null,
                refId
        ).compose(new ApiUtils.RequestTransformer<>());
    }
    /**
     * 获取课程源
     */
    public static Observable<CourseSourse> getCourseSource(int downloadId, int downloadType) {
        // downloadId is sent under the form key id and downloadType under the key type.
        return service.getCourseSource(downloadId,
                downloadType
        ).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 首页我的课程
     */
    public static Observable<List<MyCourse>> getIndexMyCourse() {
        // Returns the same MyCourse element type as getMyCourses, but sends no paging fields and
        // posts to /course/mine.htm.
        return service.getIndexMyCourse().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 播放结束卡片
     */
    public static Observable<CoursePaperCard> getCoursePaper(int id) {
        // id is the only form field, and the reply is a single CoursePaperCard.
        return service.getCoursePaper(id).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 视频播放结束
     */
    public static Observable<VideoPlayOver> videoPlayOver(int id) {
        // Uses the same id key as getCoursePaper, but a different path and a different reply type.
        return service.videoPlayOver(id).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Paged counterpart of getSearch; the caller must supply page and pageSize.
     */
    public static Observable<List<Course>> v2searchCourseList(
            int type,String keyword,
            int page,int pageSize
    ) {
        // Arguments pass in the same order as the form fields type, keyword, page and pageSize,
        // and no default paging is applied. A null keyword is left out of the form.
        return service.v2searchCourseList(type,keyword,page,pageSize).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 免费试看回看点放单数据
     */
    public static Observable<Object> sendMemberPushBrowse(String courseId, String browseTime) {
        // Both values are Strings and are sent unchanged, so the caller must format courseId and
        // browseTime as the server expects.
        return service.sendMemberPushBrowse(
                courseId,
                browseTime
        ).compose(new ApiUtils.RequestTransformer<>());
    }


}
