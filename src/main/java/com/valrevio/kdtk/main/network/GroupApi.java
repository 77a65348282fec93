/*
 * A static wrapper around a Retrofit-generated service for group endpoints: membership, check-ins,
 * rankings, articles, uploaded files, consultants and after-class tests. The private GroupService
 * interface declares each POST path and its form fields. Every public method passes its arguments
 * to that interface and composes the result with a new ApiUtils.RequestTransformer, which turns
 * Observable<Response<T>> into Observable<T>. The static service field is the only shared state
 * and stays null until init() runs. init() must therefore come first, or each call throws
 * NullPointerException.
 */
package com.valrevio.kdtk.main.network;

import com.valrevio.kdtk.core.network.ApiUtils;
import com.valrevio.kdtk.core.network.Response;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.HistoryFile;
import com.valrevio.kdtk.main.model.KnowledgeArticle;
import com.valrevio.kdtk.main.model.Member;
import com.valrevio.kdtk.main.model.RankListModel;
import com.valrevio.kdtk.main.model.SignBoardModel;
import com.valrevio.kdtk.main.model.SignRankList;
import com.valrevio.kdtk.main.model.TestChallengeComplete;
import com.valrevio.kdtk.main.model.TestChallengeDetial;
import com.valrevio.kdtk.main.model.WritingTreasure;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 班组接口
 */
public final class GroupApi {

    /**
     * 本类相关的接口定义
     */
    private interface GroupService {
        /**
         * 获取我加入的班组
         */
        @POST("/zone/member/groups.htm")
        Observable<Response<List<GroupChat>>> getMyGroupList();

        /**
         * 申请加入班组
         */
        @FormUrlEncoded
        @POST("/zone/group/join.htm")
        Observable<Response<String>> jionGroup(@Field("groupId") long groupId);

        /**
         * 获取im身份Token
         */
        @POST("/im/token.htm")
        Observable<Response<String>> getToken();

        /**
         * 班组成员
         */
        @FormUrlEncoded
        @POST("/zone/group/members.htm")
        Observable<Response<List<Member>>> getMember(@Field("page") int page,
                                                    @Field("pageSize") int pageSize,
                                                    @Field("groupId") long groupId

        );

        /**
         * 获取PK排行榜
         */
        @FormUrlEncoded
        @POST("/channel/exercise/rank.htm")
        Observable<Response<RankListModel>> getRankList(
                @Field("channelId") int channelId
        );

        /**
         * 获取打卡排行榜
         */
        @FormUrlEncoded
        @POST("/zone/group/signin/rank.htm")
        Observable<Response<SignRankList>> getSignRankList(
                @Field("groupId") long groupId
        );

        /**
         * 班组打卡
         */
        @FormUrlEncoded
        @POST("/zone/group/signin.htm")
        Observable<Response<String>> groupSign(
                @Field("groupId") long groupId
        );

        /**
         * 班组打卡记录
         */
        @FormUrlEncoded
        @POST("/zone/group/signin/board.htm")
        Observable<Response<SignBoardModel>> getSignBoard(@Field("groupId") int groupId,
                                                          @Field("month") int month

        );

        /**
         * 退出班级
         */
        @FormUrlEncoded
        @POST("/zone/group/quit.htm")
        Observable<Response<String>> loginOutGroup(
                @Field("groupId") long groupId
        );

        /**
         * 获取班组列表
         */
        @FormUrlEncoded
        @POST("/zone/group/list.htm")
        Observable<Response<List<GroupChat>>> getConcentrateGroup(
                @Field("page") int page,
                @Field("pageSize") int pageSize,
                @Field("name") String name
        );

        /**
         * 幻灯片
         */
        @FormUrlEncoded
        @POST("/ad/list.htm")
        Observable<Response<List<Advertisement>>> getAdList(@Field("positionId") long positionId);

        /**
         * 获取文章
         */
        @FormUrlEncoded
        @POST("/zone/group/article/list.htm")
        Observable<Response<List<KnowledgeArticle>>> getKowledgeArticle(@Field("page")int page,
                                                                        @Field("pageSize") int pageSize,
                                                                        @Field("groupId") int groupId);

        /**
         * 历史上传文件
         */
        @FormUrlEncoded
        @POST("/zone/group/file/list.htm")
        Observable<Response<List<HistoryFile>>> getHistoryFile(
                @Field("page") int page,
                @Field("pageSize") int pageSize,
                @Field("groupId") int groupId,
                @Field("name") String name);

        /**
         * 获取写作宝的Cookies
         */
        @POST("/hexin/passport.htm")
        Observable<Response<WritingTreasure>> getWritingCookie();

        /**
         * 获取学习顾问
         */
        @FormUrlEncoded
        @POST("/msg/counselor.htm")
        Observable<Response<ConsultantModel>> getConsultant(
                @Field("subjectId") int subjectId);

        /**
         * 获取课后测
         */
        @FormUrlEncoded
        @POST("/zone/group/paper/list.htm")
        Observable<Response<List<TestChallengeComplete>>> getChallengeComplete(@Field("groupId") int groupId);
        /**
         * 获取课后测详情单个
         */
        @FormUrlEncoded
        @POST("/zone/group/paper/detail.htm")
        Observable<Response<TestChallengeDetial>> getChallengeDetial(@Field("id") int Id);

    }

    /**
     * Set by init(). Every method below reads it without a null check, and a second init()
     * replaces it.
     */
    private static GroupService service;

    /**
     * 初始化
     */
    public static void init() {
        // ApiUtils.createEndpoint builds the proxy from GroupService's annotations.
        service = ApiUtils.createEndpoint(GroupService.class);
    }

    /**
     * 获取im身份Token
     */

    public static Observable<String> getToken(){
        // Takes no form fields; the payload is the token string itself.
        return service.getToken().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 申请加入班组
     */
    public static Observable<String> jionGroup(long groupId){
        // groupId is the only form field, and the reply payload is a String.
        return service.jionGroup(groupId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 获取我加入的班组
     */
    public static Observable<List<GroupChat>> getMyGroupList(){
        // Takes no form fields; the server decides which groups to return.
        return service.getMyGroupList().compose(new ApiUtils.RequestTransformer<>());
    }


    /**
     * 班组成员
     */
    public static Observable<List<Member>> getMember(int page, int pageSize, int groupId){
        // groupId arrives as an int and is widened to long for the groupId field, while page and
        // pageSize pass through unchanged.
        return  service.getMember(
                page,
                pageSize,
                groupId
        ).compose(new ApiUtils.RequestTransformer<>() );
    }

    /**
     * 获取PK排行榜
     */
    public static Observable<RankListModel> getRankList(int channelId){
        // The int channelId is the only form field, and the reply is a single RankListModel.
        return  service.getRankList(channelId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 获取打卡排行榜
     */
    public static Observable<SignRankList> getSignRankList(long groupId){
        // groupId is sent as a long, matching groupSign and loginOutGroup.
        return  service.getSignRankList(groupId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 趣班组打卡
     */
    public static Observable<String> groupSign(long groupId){
        // Each call posts one check-in request for groupId and returns the server's String
        // payload.
        return  service.groupSign(groupId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 趣班组打卡记录
     */
    public static Observable<SignBoardModel> getSignBoard(int groupId,int month){
        // Takes an int groupId, whereas groupSign and getSignRankList take long. month is sent as
        // given, with no range check.
        return  service.getSignBoard(
                groupId,
                month
        ).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 退出班组
     */
    public static Observable<String> loginOutGroup(long groupId){
        // Posts to /zone/group/quit.htm, so the method name and the path differ.
        return  service.loginOutGroup(groupId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 获取班组列表
     */
    public static Observable<List<GroupChat>> getConcentrateGroup(int page, int pageSize, String name){
        // A null name is omitted from the form by Retrofit, so the server then receives only page
        // and pageSize.
        return service.getConcentrateGroup(
                page,
                pageSize,
                name
        ).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 幻灯片
     */
    public static Observable<List<Advertisement>> getCourseSliderAds() {
        // Always requests position 9 from /ad/list.htm, while CourseApi.getCourseSliderAds lets
        // the caller choose the position.
        return service.getAdList(9L).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 获取班级文章
     */
    public static Observable<List<KnowledgeArticle>> getKowledgeArticle(int page, int pageSize, int groupId) {
        // page, pageSize and groupId are sent in that order, with groupId as an int.
        return service.getKowledgeArticle(page,pageSize,groupId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 获取班级历史上传文件
     */
    public static Observable<List<HistoryFile>> getHistoryFile(int page,int pageSize,int groupId, String resName) {
        // resName is sent under the form key name, and a null value is dropped from the form like
        // any null Retrofit field.
        return service.getHistoryFile( page,pageSize,groupId,  resName).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 获取写作宝的Cookies
     */
    public static Observable<WritingTreasure> getWritingCookie() {
        // Takes no form fields; the WritingTreasure payload comes from /hexin/passport.htm.
        return service.getWritingCookie().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 获取学习顾问
     */
    public static Observable<ConsultantModel> getConsultant(int subjectId) {
        // subjectId is the only form field, and the reply is a single ConsultantModel.
        return service.getConsultant(subjectId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 获取课后测
     */
    public static Observable<List<TestChallengeComplete>> getChallengeComplete(int groupId) {
        // groupId is the only field. Details of a single test need a separate call to
        // getChallengeDetial, keyed by id.
        return service.getChallengeComplete(groupId).compose(new ApiUtils.RequestTransformer<>());
    }
    /**
     * 获取课后测详情
     */
    public static Observable<TestChallengeDetial> getChallengeDetial(int Id) {
        // The parameter Id is sent under the lowercase form key id.
        return service.getChallengeDetial(Id).compose(new ApiUtils.RequestTransformer<>());
    }
}
