/*
 * Exposes the account, profile, collection, message and app-version endpoints as static methods
 * over one Retrofit service. init builds the service and must run before any call. Each method
 * composes its call with a new ApiUtils.RequestTransformer, so callers get the data type in place
 * of the Response wrapper. Some calls work in sequence. getCode returns the sign that register,
 * findPwd and bindPhone send back with the SMS code. uploadAvator returns a url that can be passed
 * to completeInfoFirst or updateHead. getAppContent and updateVersion add no endpoints: one
 * forwards to QuestionsApi, the other to udateApp.
 */
package com.valrevio.kdtk.main.network;

import com.valrevio.kdtk.core.network.ApiUtils;
import com.valrevio.kdtk.core.network.Response;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.CollectCourse;
import com.valrevio.kdtk.main.model.CollectPoint;
import com.valrevio.kdtk.main.model.CollectSubjectPoint;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.OfficialNoticeList;
import com.valrevio.kdtk.main.model.UpdateVersion;
import com.valrevio.kdtk.main.model.UserInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户相关 api: account, profile, collections, messages, app version
 */
public final class UserApi {

    /**
     * 本类相关的接口定义
     */
    private interface UserService {
        /**
         * 手机号密码登录
         */
        @FormUrlEncoded
        @POST("/member/login.htm")
        Observable<Response<UserInfo>> login(@Field("name") String name, @Field("pwd") String pwd);

        /**
         * 第三方登录 (type 1 QQ, 2 微信, 3 微博, 4 体验)
         */
        @FormUrlEncoded
        @POST("/member/authLogin.htm")
        Observable<Response<UserInfo>> authLogin(@Field("type") int type,
                                                 @Field("code") String code,
                                                 @Field("token") String token,
                                                 @Field("openId") String openId);

        /**
         * 注册; sign is what getCode returned for the phone
         */
        @FormUrlEncoded
        @POST("/member/register.htm")
        Observable<Response<UserInfo>> register(@Field("phone") String phone,
                                                @Field("pwd") String pwd,
                                                @Field("sign") String sign,
                                                @Field("code") String code);

        /**
         * 退出登录
         */
        @POST("/member/logout.htm")
        Observable<Response<String>> loginOut();

        /**
         * 发送短信验证码 (checkType 0 注册/绑定, 1 找回密码), returns the sign to send back with the code
         */
        @FormUrlEncoded
        @POST("/sms/code.htm")
        Observable<Response<String>> getCode(@Field("mobile") String mobile, @Field("checkType") int checkType);

        /**
         * 找回密码
         */
        @FormUrlEncoded
        @POST("/member/findPwd.htm")
        Observable<Response<UserInfo>> findPwd(@Field("mobile") String mobile,
                                               @Field("pwd") String pwd,
                                               @Field("sign") String sign,
                                               @Field("code") String code);

        /**
         * 绑定手机号; checkcode is the sign from getCode, code the SMS code
         */
        @FormUrlEncoded
        @POST("/member/bindPhone.htm")
        Observable<Response<Object>> bindPhone(@Field("phone") String phone,
                                               @Field("checkcode") String checkcode,
                                               @Field("code") String code);

        /**
         * 注册后完善资料
         */
        @FormUrlEncoded
        @POST("/member/completeInfo.htm")
        Observable<Response<UserInfo>> completeInfoFirst(@Field("nickName") String nickName,
                                                         @Field("picUrl") String picUrl);

        /**
         * 个人信息
         */
        @POST("/member/info.htm")
        Observable<Response<UserInfo>> getPersonInfo();

        /**
         * 上传头像图片 (Base64 JPEG), returns its url
         */
        @FormUrlEncoded
        @POST("/member/uploadAvatar.htm")
        Observable<Response<ImageHead>> uploadAvator(@Field("imgBase64") String imgBase64);

        /**
         * 修改头像
         */
        @FormUrlEncoded
        @POST("/member/updateHead.htm")
        Observable<Response<Object>> updateHead(@Field("url") String url);

        /**
         * 修改昵称
         */
        @FormUrlEncoded
        @POST("/member/updateNick.htm")
        Observable<Response<Object>> updateNick(@Field("nickName") String nickName);

        /**
         * 意见反馈; the last three are omitted when null
         */
        @FormUrlEncoded
        @POST("/feedback.htm")
        Observable<Response<String>> feedBack(@Field("type") int type,
                                              @Field("content") String content,
                                              @Field("phoneNum") String phoneNum,
                                              @Field("subjectId") Integer subjectId,
                                              @Field("referenceId") Integer referenceId,
                                              @Field("subtitleStatus") Integer subtitleStatus);

        /**
         * 官方消息 (unread count and latest)
         */
        @POST("/msg/notice.htm")
        Observable<Response<OfficialNotice>> requestMeesage();

        /**
         * 官方消息列表
         */
        @FormUrlEncoded
        @POST("/msg/notice/list.htm")
        Observable<Response<List<OfficialNoticeList>>> requestMessageDetail(@Field("page") int page,
                                                                            @Field("pageSize") int pageSize);

        /**
         * 全部标为已读
         */
        @POST("/msg/readAll.htm")
        Observable<Response<String>> readAll();

        /**
         * 客服QQ
         */
        @POST("/msg/service.htm")
        Observable<Response<ConsultantModel>> requeestQQ();

        /**
         * 最新版本
         */
        @FormUrlEncoded
        @POST("/app/version.htm")
        Observable<Response<UpdateVersion>> udateApp(@Field("type") int type);

        /**
         * 我的收藏, type 3 课程
         */
        @FormUrlEncoded
        @POST("/member/favorite/list.htm")
        Observable<Response<List<CollectCourse>>> getCollectClass(@Field("type") int type,
                                                                  @Field("page") int page,
                                                                  @Field("pageSize") int pageSize);

        /**
         * 我的收藏, type 2 知识点
         */
        @FormUrlEncoded
        @POST("/member/favorite/list.htm")
        Observable<Response<List<CollectPoint>>> getCollectKnowledge(@Field("type") int type,
                                                                     @Field("page") int page,
                                                                     @Field("pageSize") int pageSize);

        /**
         * 我的收藏, type 1 题目
         */
        @FormUrlEncoded
        @POST("/member/favorite/list.htm")
        Observable<Response<List<CollectSubjectPoint>>> getCollectSubject(@Field("type") int type,
                                                                          @Field("page") int page,
                                                                          @Field("pageSize") int pageSize);

        /**
         * 删除收藏, ids comma separated
         */
        @FormUrlEncoded
        @POST("/member/favorite/delete.htm")
        Observable<Response<Object>> deleteCollect(@Field("ids") String ids);
    }

    /**
     * Shared by every method except getAppContent. It is null until init runs, so an earlier call
     * throws NullPointerException.
     */
    private static UserService service;

    /**
     * 初始化
     */
    public static void init() {
        // Calling init again replaces the service with a newly built one.
        service = ApiUtils.createEndpoint(UserService.class);
    }

    /**
     * name and pwd are sent as the caller passes them; nothing here hashes or checks them.
     */
    public static Observable<UserInfo> login(String name, String pwd) {
        return service.login(name, pwd).compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<UserInfo> authLogin(int type, String code, String token, String openId) {
        return service.authLogin(type, code, token, openId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * sign must be the value getCode returned for this phone with checkType 0, and code is the SMS
     * code the user typed.
     */
    public static Observable<UserInfo> register(String phone, String pwd, String sign, String code) {
        return service.register(phone, pwd, sign, code).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Does not touch the stored user; only the server call is made here.
     */
    public static Observable<String> loginOut() {
        return service.loginOut().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Nothing here keeps the returned sign, so the caller must hold it until register, findPwd or
     * bindPhone is called.
     */
    public static Observable<String> getCode(String mobile, int checkType) {
        return service.getCode(mobile, checkType).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Follows the same order as register: first getCode with checkType 1, then this call with that
     * sign and the SMS code.
     */
    public static Observable<UserInfo> findPwd(String mobile, String pwd, String sign, String code) {
        return service.findPwd(mobile, pwd, sign, code).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * The field names differ from register: the sign from getCode goes out as checkcode, not as
     * sign.
     */
    public static Observable<Object> bindPhone(String phone, String checkcode, String code) {
        return service.bindPhone(phone, checkcode, code).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * picUrl is a url, such as the one uploadAvator returns, not image data;
     * SetPersonalInfoActivity sends the empty string when there is no avatar.
     */
    public static Observable<UserInfo> completeInfoFirst(String nickName, String picUrl) {
        return service.completeInfoFirst(nickName, picUrl).compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<UserInfo> getPersonInfo() {
        return service.getPersonInfo().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * The whole image travels as text in the form body, so a large image makes a large request;
     * SetPersonalInfoActivity shrinks the image before calling this.
     */
    public static Observable<ImageHead> uploadAvator(String imgBase64) {
        return service.uploadAvator(imgBase64).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * The url is saved as given; uploadAvator is the call in this class that yields one.
     */
    public static Observable<Object> updateHead(String url) {
        return service.updateHead(url).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Sends the nickname as given; any trimming or empty check is left to the caller.
     */
    public static Observable<Object> updateNick(String nickName) {
        return service.updateNick(nickName).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * type, content and phoneNum are always passed through; only the three Integer parameters can
     * be left out by passing null.
     */
    public static Observable<String> feedBack(int type, String content, String phoneNum,
                                              Integer subjectId, Integer referenceId, Integer subtitleStatus) {
        return service.feedBack(type, content, phoneNum, subjectId, referenceId, subtitleStatus)
                .compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 应用内容 (agreements, rules, ...) by type: the same endpoint as QuestionsApi.getAppContent.
     */
    public static Observable<AppContent> getAppContent(int type) {
        // This delegates without touching this class's service, so UserApi.init has no effect on
        // it.
        return QuestionsApi.getAppContent(type);
    }

    public static Observable<OfficialNotice> requestMeesage() {
        return service.requestMeesage().compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<List<OfficialNoticeList>> requestMessageDetail(int page, int pageSize) {
        // page and pageSize are passed through unchanged.
        return service.requestMessageDetail(page, pageSize).compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<String> readAll() {
        // Takes no ids, so it marks every message at once rather than a chosen one.
        return service.readAll().compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<ConsultantModel> requeestQQ() {
        return service.requeestQQ().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * type: the app kind the callers pass (1)
     */
    public static Observable<UpdateVersion> udateApp(int type) {
        return service.udateApp(type).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * The same check as udateApp(1).
     */
    public static Observable<UpdateVersion> updateVersion() {
        return udateApp(1);
    }

    /**
     * The three collection methods share one endpoint and differ only in the model the list is
     * parsed into. type is not fixed here, so the caller must pass 3 for the reply to match
     * CollectCourse.
     */
    public static Observable<List<CollectCourse>> getCollectClass(int type, int page, int pageSize) {
        return service.getCollectClass(type, page, pageSize).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Must be called with type 2 for the reply to match CollectPoint.
     */
    public static Observable<List<CollectPoint>> getCollectKnowledge(int type, int page, int pageSize) {
        return service.getCollectKnowledge(type, page, pageSize).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Must be called with type 1 for the reply to match CollectSubjectPoint.
     */
    public static Observable<List<CollectSubjectPoint>> getCollectSubject(int type, int page, int pageSize) {
        return service.getCollectSubject(type, page, pageSize).compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<Object> deleteCollect(String ids) {
        // Several ids travel in one string, for example "3,7" deletes both entries in a single
        // request.
        return service.deleteCollect(ids).compose(new ApiUtils.RequestTransformer<>());
    }
}
