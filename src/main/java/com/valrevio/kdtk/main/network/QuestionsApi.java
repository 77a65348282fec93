/*
 * Wraps the client's form-POST HTTP requests in static methods that return rx Observables. The
 * requests cover exam application targets, question banks, practice papers, notes, favourites,
 * wrong questions, unlocking and ranks. The private Retrofit interface declares each request.
 * init() builds an implementation through ApiUtils.createEndpoint and stores it in the static
 * service field, which every public wrapper reads. Each wrapper calls one interface method and
 * composes ApiUtils.RequestTransformer, turning Observable<Response<T>> into the Observable<T> its
 * signature returns. init() must run before any wrapper is called. Several paths are declared more
 * than once with different field sets or result types.
 */
package com.valrevio.kdtk.main.network;

import com.valrevio.kdtk.core.network.ApiUtils;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ApplicationDetial;
import com.valrevio.kdtk.main.model.ApplyAcademy;
import com.valrevio.kdtk.main.model.ApplyAllProvince;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyCollegeMajor;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.model.ApplySave;
import com.valrevio.kdtk.main.model.ApplySubject;
import com.valrevio.kdtk.main.model.CapabilityAnalyse;
import com.valrevio.kdtk.main.model.CapabilityAnalyseSubject;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.CollectQuestionKnowledge;
import com.valrevio.kdtk.main.model.DoExerciseModel;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.ExerciseNumModel;
import com.valrevio.kdtk.main.model.IndexModel;
import com.valrevio.kdtk.main.model.MaterialModel;
import com.valrevio.kdtk.main.model.ModuleSecondModel;
import com.valrevio.kdtk.main.model.NoteModel;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.PostgraduateDaily;
import com.valrevio.kdtk.main.model.PracticeModel;
import com.valrevio.kdtk.main.model.PracticeTodayCard;
import com.valrevio.kdtk.main.model.PredictionRankModel;
import com.valrevio.kdtk.main.model.ProfessionalInformation;
import com.valrevio.kdtk.main.model.ProfessionalInformationDetial;
import com.valrevio.kdtk.main.model.QuestionBankPractise;
import com.valrevio.kdtk.main.model.QuestionBankSubject;
import com.valrevio.kdtk.main.model.QuestionCourseVideo;
import com.valrevio.kdtk.main.model.QuestionStudyTab;
import com.valrevio.kdtk.main.model.QuestionsIndexRank;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.RankListModel;
import com.valrevio.kdtk.main.model.ReportGift;
import com.valrevio.kdtk.main.model.SelectSubjectModel;
import com.valrevio.kdtk.main.model.SelectedSubjectModel;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.model.StudyPoint;
import com.valrevio.kdtk.main.model.Subject;
import com.valrevio.kdtk.main.model.TeacherApplyTarget;
import com.valrevio.kdtk.main.model.TeacherTargetDetial;
import com.valrevio.kdtk.main.model.TipsModel;
import com.valrevio.kdtk.main.model.TrialAuthInfo;
import com.valrevio.kdtk.main.model.V2SearchQuestionModel;
import com.valrevio.kdtk.main.model.WrongQuestionContent;
import com.valrevio.kdtk.main.model.WrongQuestionContentDetial;
import com.valrevio.kdtk.main.model.WrongQuestionTop;
import com.valrevio.kdtk.main.module.model.InstitutionFilter;
import com.valrevio.kdtk.main.module.model.MoreQuestionBank;
import com.valrevio.kdtk.main.module.model.RecruitArea;
import com.valrevio.kdtk.main.module.model.RecruitSection;
import com.valrevio.kdtk.main.module.model.RecruitSubject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 考试
 *
 */
public class QuestionsApi {

    private interface QuestionsService {

        /**
         * Sends an empty-body POST. Unlike most list calls it is declared with ArrayList, and the
         * public wrapper keeps that concrete type all the way to the caller.
         */
        @POST("/apply/province.htm")
        Observable<com.valrevio.kdtk.core.network.Response<ArrayList<ApplyAllProvince>>> applyAllProvince();

        @FormUrlEncoded
        @POST("/apply/college.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<ApplyCollege>>> applyCollege(@Field("province") String province,
                                                                                          @Field("name") String name);

        /**
         * Posts one collegeCode field and reads the reply as an ArrayList of ApplyAcademy, a type
         * the public wrapper passes through unchanged.
         */
        @FormUrlEncoded
        @POST("/apply/academy.htm")
        Observable<com.valrevio.kdtk.core.network.Response<ArrayList<ApplyAcademy>>> applyAcademy(@Field("collegeCode") String collegeCode);

        /**
         * Shares /apply/major.htm with applyCollegeMajor below. This variant sends academyCode and
         * majorName and reads ApplyMajor items, while the other sends only collegeCode and reads
         * ApplyCollegeMajor items.
         */
        @FormUrlEncoded
        @POST("/apply/major.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<ApplyMajor>>> applyMajor(@Field("academyCode") String academyCode,
                                                                                      @Field("majorName") String majorName);

        /**
         * The Java parameter is named collegeName, but it is posted under the field name
         * collegeCode; the server sees only the field name.
         */
        @FormUrlEncoded
        @POST("/apply/major.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<ApplyCollegeMajor>>> applyCollegeMajor(@Field("collegeCode") String collegeName);

        /**
         * page and pageSize are Strings here, while every other paged call in this interface takes
         * ints. The caller must turn the numbers into text itself, for example passing "1" and
         * "20" for the first page of twenty.
         */
        @FormUrlEncoded
        @POST("/apply/major/search.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<ApplyCollegeMajor>>> searchCollegeMajor(@Field("collegeCode") String collegeCode,
                                                                                                      @Field("majorName") String majorName,
                                                                                                      @Field("page") String page,
                                                                                                      @Field("pageSize") String pageSize);

        /**
         * Posts four String fields. Any one passed as null is dropped from the body rather than
         * sent as an empty value.
         */
        @FormUrlEncoded
        @POST("/apply/subject.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<ApplySubject>>> applySubject(@Field("collegeCode") String collegeCode,
                                                                                          @Field("academyName") String academyName,
                                                                                          @Field("majorCode") String majorCode,
                                                                                          @Field("direction") String direction);

        /**
         * Ten String fields are posted in the order listed. Because all ten are Strings and
         * matched by position, the compiler cannot catch two swapped arguments in the public
         * wrapper or its callers. Null values are left out of the form.
         */
        @FormUrlEncoded
        @POST("/application/save.htm")
        Observable<com.valrevio.kdtk.core.network.Response<ApplySave>> saveApplication(@Field("applyYear") String applyYear,
                                                                                    @Field("applyTimes") String applyTimes,
                                                                                    @Field("applyCollegeCode") String applyCollegeCode,
                                                                                    @Field("applyAcademyName") String applyAcademyName,
                                                                                    @Field("applyMajorCode") String applyMajorCode,
                                                                                    @Field("applyMajorName") String applyMajorName,
                                                                                    @Field("direction") String direction,
                                                                                    @Field("subjectCodes") String subjectCodes,
                                                                                    @Field("nickName") String nickName,
                                                                                    @Field("avatar") String avatar);

        /**
         * Sends the same field-less POST to /application/detail.htm as applicationTeacherDetial
         * below. The two differ only in whether the reply is read as ApplicationDetial or
         * TeacherTargetDetial.
         */
        @POST("/application/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<ApplicationDetial>> applicationDetial();

        @POST("/application/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<TeacherTargetDetial>> applicationTeacherDetial();

        /**
         * courseId, page and pageSize are ints and are always sent. Only keyword can be dropped,
         * which happens when it is null.
         */
        @FormUrlEncoded
        @POST("/examitem/search.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<QuestionsModel>>> searchQuestion(@Field("courseId") int courseId,
                                                                                               @Field("keyword") String keyword,
                                                                                               @Field("page") int page,
                                                                                               @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/examitem/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<QuestionsModel>> searchDetial(@Field("examId") int examId);

        /**
         * The public wrapper's paperId argument arrives here and is posted under the field name
         * id.
         */
        @FormUrlEncoded
        @POST("/v2/recommend/paper/click.htm")
        Observable<com.valrevio.kdtk.core.network.Response<PracticeTodayCard>> getQuestionPaper(@Field("id") int id);

        @Deprecated
        @POST("/v2/exam/index.htm")
        Observable<com.valrevio.kdtk.core.network.Response<IndexModel>> questionIndex();

        /**
         * Same path and empty body as getMySelectSubject_. One reads the reply as
         * QuestionBankSubject and the other as SelectedSubjectModel.
         */
        @POST("/member/subject/list.htm")
        Observable<com.valrevio.kdtk.core.network.Response<QuestionBankSubject>> questionBank();

        /**
         * Shared by both public methods moreCredencial and moreInstitution. It also shares its
         * path with getCustomeSubject_, which posts no fields and reads SelectSubjectModel items
         * instead.
         */
        @FormUrlEncoded
        @POST("/subject/custom.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<MoreQuestionBank>>> moreCredencial(@Field("type") int type, @Field("areaId") int areaId,
                                                                                                @Field("sectionId") int sectionId, @Field("subjectId") int subjectId);

        /**
         * Posts type, sectionId and subjectId to /apply/qualification.htm. moreInstitutionFilters
         * uses the same path with type alone and reads InstitutionFilter items instead of
         * MoreQuestionBank.
         */
        @FormUrlEncoded
        @POST("/apply/qualification.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<MoreQuestionBank>>> moreInstitution(@Field("type") int type,
                                                                                                 @Field("sectionId") int sectionId,
                                                                                                 @Field("subjectId") int subjectId);

        @FormUrlEncoded
        @POST("/apply/qualification.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<InstitutionFilter>>> moreInstitutionFilters(@Field("type") int type);

        /**
         * First step of the credential filter chain. The area list comes from type alone;
         * moreCredencialSection then takes a chosen areaId, and moreCredencialSubject takes a
         * chosen sectionId. The three teacher methods getTeacherArea, getTeacherSectionByArea and
         * getTeacherSubjectByAreaSection post to the same three paths with the same fields.
         */
        @FormUrlEncoded
        @POST("/apply/recruitArea.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<RecruitArea>>> moreCredencialArea(@Field("type") int type);

        /**
         * Field order in the body follows the parameter order here, areaId then type. The public
         * wrapper forwards its own arguments in that same order.
         */
        @FormUrlEncoded
        @POST("/apply/recruitSection.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<RecruitSection>>> moreCredencialSection(@Field("areaId") int areaId,
                                                                                                      @Field("type") int type);

        /**
         * Note that no areaId is posted at this step, only sectionId and type.
         */
        @FormUrlEncoded
        @POST("/apply/recruitSubject.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<RecruitSubject>>> moreCredencialSubject(@Field("sectionId") int sectionId,
                                                                                                      @Field("type") int type);

        /**
         * Posts a single int type and reads a list of QuestionBankPractise entries.
         */
        @FormUrlEncoded
        @POST("/v2/paperIndex.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<QuestionBankPractise>>> questionBankPractise(@Field("type") int type);

        /**
         * Identical in path, field and result type to getAdvertisment further down. The two public
         * wrappers send the same request.
         */
        @FormUrlEncoded
        @POST("/ad/list.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<Advertisement>>> questionBankTop(@Field("positionId") int positionId);

        /**
         * The parameter is named subjectCode, but its value is posted under the field name id.
         */
        @FormUrlEncoded
        @POST("/studyTab/index.htm")
        Observable<com.valrevio.kdtk.core.network.Response<QuestionStudyTab>> studyTab(@Field("id") String subjectCode);

        /**
         * The reply body is declared as Object, so the payload has no model type. The public
         * wrapper only passes it through.
         */
        @FormUrlEncoded
        @POST("/studyTab/browse.htm")
        Observable<com.valrevio.kdtk.core.network.Response<Object>> uploadStatisticTab(@Field("tabId") String tabId);

        /**
         * All three ints are always posted. For example, getChannel(12, 0, 0) sends
         * subjectId=12&pid=0&type=0.
         */
        @FormUrlEncoded
        @POST("/v2/channel/list.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<ChildrenModel>>> getChannel(@Field("subjectId") int subjectId, @Field("pid") int pid, @Field
                ("type") int type);

        @FormUrlEncoded
        @POST("/studyPoint/list.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<StudyPoint>>> getStudyPoint(@Field
                                                                                                 ("channelId") int channelId);

        @FormUrlEncoded
        @POST("/studyPoint/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<StudyPoint>> getStudyPointDetail(@Field
                                                                                                 ("id") int id);

        @FormUrlEncoded
        @POST("/material/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<MaterialModel>> getMaterialDetail(@Field
                                                                                                 ("id") int id);

        /**
         * commitPaper and commitPaperOld below post the same single userExercise field to the same
         * path and read the same PracticeModel type, so they send identical requests.
         */
        @FormUrlEncoded
        @POST("/exam/paper/submit.htm")
        Observable<com.valrevio.kdtk.core.network.Response<PracticeModel>> commitPaper(@Field("userExercise") String userExercise);

        @FormUrlEncoded
        @POST("/exam/paper/submit.htm")
        Observable<com.valrevio.kdtk.core.network.Response<PracticeModel>> commitPaperOld(@Field("userExercise") String userExercise);

        /**
         * courseId and channelId are boxed Integers. Passing null leaves that field out of the
         * body, whereas type is a primitive and is always present.
         */
        @FormUrlEncoded
        @POST("/exam/paper/create.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<ExamItem>>> createPaper(
                @Field("courseId") Integer courseId, @Field("type") int questionPaperType, @Field("channelId") Integer channelId);

        /**
         * Posts no fields and reads one WrongQuestionContent entry per subject.
         * myErrorQuestionList then takes one of those subject ids and returns the detail list.
         */
        @POST("/member/mistake/subject.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<WrongQuestionContent>>> errorQuestionList();

        @FormUrlEncoded
        @POST("/member/mistake/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<WrongQuestionContentDetial>>> myErrorQuestionList(@Field("subjectId") int subjectId);

        @FormUrlEncoded
        @POST("/member/mistake/remove.htm")
        Observable<com.valrevio.kdtk.core.network.Response<Object>> deleteErrorQuestion(@Field("itemId") int itemId);

        /**
         * This trial call and the unlock or buy calls that follow each post one int under the
         * field name id. They differ only by path and by whether the reply is typed (TrialAuthInfo
         * here) or read as Object.
         */
        @FormUrlEncoded
        @POST("/studyTab/trial.htm")
        Observable<com.valrevio.kdtk.core.network.Response<TrialAuthInfo>> tryTrial(@Field("id") int id);

        @FormUrlEncoded
        @POST("/module/sequenceUnlock.htm")
        Observable<com.valrevio.kdtk.core.network.Response<Object>> unlockOrder(@Field("id") int id);

        @FormUrlEncoded
        @POST("/studyTab/buy.htm")
        Observable<com.valrevio.kdtk.core.network.Response<Object>> buyStudyTab(@Field("id") int id);

        @FormUrlEncoded
        @POST("/module/shareUnlock.htm")
        Observable<com.valrevio.kdtk.core.network.Response<Object>> shareUnlock(@Field("id") int id);

        @FormUrlEncoded
        @POST("/module/buy.htm")
        Observable<com.valrevio.kdtk.core.network.Response<Object>> buyStudyModule(@Field("id") int id);

        /**
         * preViewNote and noteDetial both post an id and read NoteModel, but hit different paths
         * (/module/preview.htm and /note/detail.htm).
         */
        @FormUrlEncoded
        @POST("/module/preview.htm")
        Observable<com.valrevio.kdtk.core.network.Response<NoteModel>> preViewNote(@Field("id") int id);

        @FormUrlEncoded
        @POST("/note/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<NoteModel>> noteDetial(@Field("id") int id);

        /**
         * Shares /module/list.htm and the parentId field with getSecondModuleList. That method
         * reads ModuleSecondModel items instead of StudyModule items.
         */
        @FormUrlEncoded
        @POST("/module/list.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<StudyModule>>> getModuleList(@Field("parentId") int parentId);

        @FormUrlEncoded
        @POST("/exam/paper/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<PaperModel>> getPaperDetial(@Field("id") int id);

        /**
         * Only type is a primitive. The four Integer fields are omitted when null, so a caller
         * fills in just the ones its type uses. removeCollection below posts the same five fields
         * to /member/unfavorite.htm.
         */
        @FormUrlEncoded
        @POST("/member/favorite.htm")
        Observable<com.valrevio.kdtk.core.network.Response<String>> addCollection(@Field("type") int type,
                                                                     @Field("itemId") Integer itemId,
                                                                     @Field("subtitleItemId") Integer subtitleItemId,
                                                                     @Field("isMaterial") Integer isMaterial,
                                                                     @Field("refId") Integer refId);

        @FormUrlEncoded
        @POST("/member/unfavorite.htm")
        Observable<com.valrevio.kdtk.core.network.Response<String>> removeCollection(@Field("type") int type,
                                                                        @Field("itemId") Integer itemId,
                                                                        @Field("subtitleItemId") Integer subtitleItemId,
                                                                        @Field("isMaterial") Integer isMaterial,
                                                                        @Field("refId") Integer refId);

        @POST("/member/subject/list.htm")
        Observable<com.valrevio.kdtk.core.network.Response<SelectedSubjectModel>> getMySelectSubject_();

        @POST("/subject/custom.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<SelectSubjectModel>>> getCustomeSubject_();

        /**
         * Same path and single ids field as saveTeacherQuestionBank. Both read a String reply.
         */
        @FormUrlEncoded
        @POST("/member/subject/custom.htm")
        Observable<com.valrevio.kdtk.core.network.Response<String>> saveCustomSubject(@Field("ids") String sids);

        @FormUrlEncoded
        @POST("/subject/search.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<Subject>>> searchSubjects(@Field("name") String subjectName);

        @POST("/member/exercise/num.htm")
        Observable<com.valrevio.kdtk.core.network.Response<ExerciseNumModel>> getExerciseNum();

        /**
         * All three counts are primitives and always appear in the body, so a setting cannot be
         * left unchanged by omitting it.
         */
        @FormUrlEncoded
        @POST("/member/exercise/saveNum.htm")
        Observable<com.valrevio.kdtk.core.network.Response<String>> saveExerciseNum(@Field("intelligent") int intelligent,
                                                                                 @Field("special") int special,
                                                                                 @Field("mistake") int mistake);

        @FormUrlEncoded
        @POST("/ad/list.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<Advertisement>>> getAdvertisment(@Field("positionId") int positionId);

        /**
         * Posts paperId and courseId as ints. The reply is untyped Object.
         */
        @FormUrlEncoded
        @POST("/v2/course/paper/submit.htm")
        Observable<com.valrevio.kdtk.core.network.Response<Object>> coursePaperSubmit(@Field("paperId") int paperId,
                                                                                   @Field("courseId") int courseId);

        /**
         * Reads the same ApplyCollege element type as applyCollege, but takes no search fields.
         */
        @POST("/hot/college/list.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<ApplyCollege>>> hotCollege();

        @FormUrlEncoded
        @POST("/chapter/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<QuestionCourseVideo>> getCourseVideo(@Field("id") int id);

        @POST("/tips/random.htm")
        Observable<com.valrevio.kdtk.core.network.Response<TipsModel>> getTips();

        /**
         * Posts type and id and reads a ReportGift.
         */
        @FormUrlEncoded
        @POST("/channel/sendH5GiftPack.htm")
        Observable<com.valrevio.kdtk.core.network.Response<ReportGift> >getReportGift(@Field("type") int type, @Field("id")int id);

        @FormUrlEncoded
        @POST("/exam/paper/exercise/rank.htm")
        Observable<com.valrevio.kdtk.core.network.Response<QuestionsIndexRank>> getQuestionRank(@Field("paperId") int paperId);

        @FormUrlEncoded
        @POST("/channel/exercise/rank.htm")
        Observable<com.valrevio.kdtk.core.network.Response<RankListModel>> getRankList(@Field("channelId") int channelId);

        /**
         * Field-less POST to /member/favorite/subject.htm. getTeacherWrongQuestion and
         * collectTeacherTopQuestionKnowledgeList use the same path but add a type field.
         */
        @POST("/member/favorite/subject.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<WrongQuestionTop>>> collectTopQuestionKnowledgeList();

        /**
         * Four int fields, including page and pageSize, which are always posted.
         */
        @FormUrlEncoded
        @POST("/member/favorite/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<CollectQuestionKnowledge>>> collectQuestionKnowledgeList(@Field("type") int type, @Field
                ("subjectId") int subjectId, @Field("page") int page, @Field("pageSize") int pageSize);

        @POST("/search.htm")
        @FormUrlEncoded
        Observable<com.valrevio.kdtk.core.network.Response<List<V2SearchQuestionModel>>> v2searchQuestion(@Field("type") int type,
                                                                                                        @Field("keyword") String keyword, @Field("page") int page, @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/module/list.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<ModuleSecondModel>>> getSecondModuleList(@Field("parentId") int parentId);

        @POST("/v2/journal.htm")
        Observable<com.valrevio.kdtk.core.network.Response<PostgraduateDaily>> getPostgraduateDaily();

        @FormUrlEncoded
        @POST("/module/freeUnlock.htm")
        Observable<com.valrevio.kdtk.core.network.Response<Object>> doFreeUnlock(@Field("id") int id);

        /**
         * The public wrapper's channleId value is posted under the field name id.
         */
        @FormUrlEncoded
        @POST("/v2/channel/doExercise.htm")
        Observable<com.valrevio.kdtk.core.network.Response<DoExerciseModel>> doExercise(@Field("id") int id);

        /**
         * The Java parameter top is posted under the field name topN. getSigleRankList adds
         * subjectId to the same field, but on a different path.
         */
        @FormUrlEncoded
        @POST("/predictionrank/totalrank.htm")
        Observable<com.valrevio.kdtk.core.network.Response<PredictionRankModel>> getTotalRankList(@Field("topN") int top);

        @FormUrlEncoded
        @POST("/predictionrank/subjectRank.htm")
        Observable<com.valrevio.kdtk.core.network.Response<PredictionRankModel>> getSigleRankList(@Field("topN") int top, @Field("subjectId") int subjectId);

        @FormUrlEncoded
        @POST("/member/singleSubject/capabilityAnalysis.htm")
        Observable<com.valrevio.kdtk.core.network.Response<CapabilityAnalyseSubject>> getSubjectAbilityAnaly(@Field("subjectId") int subjectId);

        /**
         * Field-less overall analysis, the counterpart of getSubjectAbilityAnaly, which posts a
         * subjectId.
         */
        @POST("/member/prediction/capabilityAnalysis.htm")
        Observable<com.valrevio.kdtk.core.network.Response<CapabilityAnalyse>> getCapability();

        /**
         * majorCode is a String and is dropped when null; page and pageSize are ints and are
         * always posted.
         */
        @FormUrlEncoded
        @POST("/majorMaterial/list.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<ProfessionalInformation>>> getProfessionInfoList(@Field("majorCode") String majorCode,
                                                                                                                    @Field("page") int page, @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/majorMaterial/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<ProfessionalInformationDetial>> getProfessionInfoDetial(@Field("id") int id);

        /**
         * Teacher application chain without an area: getTeacherSection by type, then
         * getTeacherSubjectBySection by the chosen sectionId. Both read TeacherApplyTarget items.
         */
        @FormUrlEncoded
        @POST("/apply/qualificationSection.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<TeacherApplyTarget>>> getTeacherSection(@Field("type") int type);

        @FormUrlEncoded
        @POST("/apply/qualificationSubject.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<TeacherApplyTarget>>> getTeacherSubjectBySection(@Field("sectionId") int sectionId,
                                                                                                               @Field("type") int type);

        /**
         * Same request as moreCredencialArea. Here the reply is read into TeacherApplyTarget items
         * instead of RecruitArea items.
         */
        @FormUrlEncoded
        @POST("/apply/recruitArea.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<TeacherApplyTarget>>> getTeacherArea(@Field("type") int type);

        @FormUrlEncoded
        @POST("/apply/recruitSection.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<TeacherApplyTarget>>> getTeacherSectionByArea(@Field("areaId") int areaId, @Field("type") int type);

        @FormUrlEncoded
        @POST("/apply/recruitSubject.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<TeacherApplyTarget>>> getTeacherSubjectByAreaSection(@Field("sectionId") int sectionId,
                                                                                                                    @Field("type") int type);

        /**
         * Shares /application/save.htm with saveApplication but posts a different field set.
         * areaId is a nullable Integer, so it is dropped when null, while sectionId and subjectId
         * are primitives and are always sent.
         */
        @FormUrlEncoded
        @POST("/application/save.htm")
        Observable<com.valrevio.kdtk.core.network.Response<ApplySave>> saveTeacherApplication(@Field("type") int type,
                                                                                           @Field("areaId") Integer areaId,
                                                                                           @Field("areaName") String areaName,
                                                                                           @Field("sectionId") int sectionId,
                                                                                           @Field("sectionName") String sectionName,
                                                                                           @Field("subjectId") int subjectId,
                                                                                           @Field("subjectName") String subjectName,
                                                                                           @Field("nickName") String nickName,
                                                                                           @Field("avatar") String avatar);

        /**
         * Sends the same request as collectTeacherTopQuestionKnowledgeList below, namely type to
         * /member/favorite/subject.htm. Only the result element type differs: WrongQuestionContent
         * here, WrongQuestionTop there.
         */
        @FormUrlEncoded
        @POST("/member/favorite/subject.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<WrongQuestionContent>>> getTeacherWrongQuestion(@Field("type") int type);

        @FormUrlEncoded
        @POST("/member/favorite/subject.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<WrongQuestionTop>>> collectTeacherTopQuestionKnowledgeList(@Field("type") int type);

        /**
         * Posts subjectId, page and pageSize to /member/studyPointFavorite/detail.htm and reads
         * CollectQuestionKnowledge items.
         */
        @FormUrlEncoded
        @POST("/member/studyPointFavorite/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<CollectQuestionKnowledge>>> getTeacherCollectKnowledgeDetital(@Field("subjectId") int subjectId,
                                                                                                                                @Field("page") int page, @Field("pageSize") int pageSize);


        @FormUrlEncoded
        @POST("/member/subject/custom.htm")
        Observable<com.valrevio.kdtk.core.network.Response<String>> saveTeacherQuestionBank(@Field("ids") String ids);


        /**
         * Posts a single int type and reads one AppContent object.
         */
        @FormUrlEncoded
        @POST("/appContent.htm")
        Observable<com.valrevio.kdtk.core.network.Response<AppContent>> getAppContent(@Field("type") int type);

        /**
         * Shares WrongQuestionContentDetial with myErrorQuestionList but reads from
         * /member/examFavorite/detail.htm.
         */
        @FormUrlEncoded
        @POST("/member/examFavorite/detail.htm")
        Observable<com.valrevio.kdtk.core.network.Response<List<WrongQuestionContentDetial>>> getCollectQuestionDetial(@Field("subjectId") int subjectId);

    }

    /**
     * Stays null until init() runs. Every public method dereferences it, so calling any of them
     * first throws a NullPointerException at the service call.
     */
    private static QuestionsService service;

    /**
     * Must be called once before any request method. Calling it again replaces the shared proxy
     * for every later call from any thread.
     */
    public static void init() {
        service = ApiUtils.createEndpoint(QuestionsService.class);
    }


    /**
     * 所有报考信息的省份查询
     */
    public static Observable<ArrayList<ApplyAllProvince>> applyAllProvince() {
        // Like each wrapper below, this builds a fresh RequestTransformer per call. The composed
        // Observable carries the unwrapped ArrayList rather than the Response wrapper.
        return service.applyAllProvince()
                .compose(new ApiUtils.RequestTransformer<ArrayList<ApplyAllProvince>>());
    }

    /**
     * 报考信息的学院查询
     */
    public static Observable<List<ApplyCollege>> applyCollege(String province, String collegeName) {
        // The collegeName argument is posted under the field name name, next to province.
        return service.applyCollege(province, collegeName)
                .compose(new ApiUtils.RequestTransformer<List<ApplyCollege>>());
    }

    /**
     * 报考信息的院系查询
     */
    public static Observable<ArrayList<ApplyAcademy>> applyAcademy(String collegeCode) {
        return service.applyAcademy(collegeCode)
                .compose(new ApiUtils.RequestTransformer<ArrayList<ApplyAcademy>>());
    }

    /**
     * 报考信息的专业查询 搜索
     */
    public static Observable<List<ApplyMajor>> applyMajor(String academyCode, String majorName) {
        return service.applyMajor(academyCode, majorName)
                .compose(new ApiUtils.RequestTransformer<List<ApplyMajor>>());
    }

    /**
     * 某个学校的所有专业查询
     */
    public static Observable<List<ApplyCollegeMajor>> applyCollegeMajor(String collegeCode) {
        // Forwards collegeCode to the interface method whose field is also collegeCode. Only the
        // interface parameter name differs.
        return service.applyCollegeMajor(collegeCode)
                .compose(new ApiUtils.RequestTransformer<List<ApplyCollegeMajor>>());
    }

    /**
     * 某个学校的所有专业查询
     */
    public static Observable<List<ApplyCollegeMajor>> searchCollegeMajor(String collegeCode, String majorName,
                                                                         String page, String pageSize) {
        // Page values pass through as Strings unchanged. For example, ("10001", "math", "2", "20")
        // posts collegeCode=10001&majorName=math&page=2&pageSize=20.
        return service.searchCollegeMajor(collegeCode, majorName, page, pageSize)
                .compose(new ApiUtils.RequestTransformer<List<ApplyCollegeMajor>>());
    }

    /**
     * 报考信息的科目查询
     */
    public static Observable<List<ApplySubject>> applySubject(String collegeCode, String academyName,
                                                              String majorCode, String direction) {
        return service.applySubject(collegeCode, academyName, majorCode, direction)
                .compose(new ApiUtils.RequestTransformer<List<ApplySubject>>());
    }

    /**
     * 报考信息的保存
     */
    public static Observable<ApplySave> saveApplication(String applyYear, String applyTimes,
                                                        String applyCollegeCode, String applyAcademyName,
                                                        String applyMajorCode, String applyMajorName,
                                                        String direction, String subjectCodes,
                                                        String nickName, String avatar) {
        // Arguments are forwarded in exactly the declared order; keep this call and the interface
        // signature in step when adding or removing a field.
        return service.saveApplication(applyYear, applyTimes, applyCollegeCode, applyAcademyName,
                applyMajorCode, applyMajorName, direction, subjectCodes, nickName, avatar)
                .compose(new ApiUtils.RequestTransformer<ApplySave>());
    }

    /**
     * 报考信息
     */
    public static Observable<ApplicationDetial> applicationDetial() {
        // Sends the same request as applicationTeacherDetial. The caller picks which one based on
        // how the reply should be read.
        return service.applicationDetial()
                .compose(new ApiUtils.RequestTransformer<ApplicationDetial>());
    }

    /**
     * 讲师版 报考信息
     */
    public static Observable<TeacherTargetDetial> applicationTeacherDetial() {
        return service.applicationTeacherDetial()
                .compose(new ApiUtils.RequestTransformer<TeacherTargetDetial>());
    }
    /**
     * 考试题目页面我的笔记查看 的对应
     * */
    public static Observable<List<QuestionsModel>> searchQuestion(int course, String keyword, int page, int pageSize) {
        // The int course argument becomes the courseId field.
        return service.searchQuestion(course, keyword, page, pageSize)
                .compose(new ApiUtils.RequestTransformer<List<QuestionsModel>>());
    }
    /**
     * 单独获取某一题目的信息
     * */
    public static Observable<QuestionsModel> searchDetial(int examId) {
        return service.searchDetial(examId)
                .compose(new ApiUtils.RequestTransformer<QuestionsModel>());
    }

    /**
     * 获取今日推荐
     */
    public static Observable<PracticeTodayCard> getQuestionPaper(int paperId) {
        // The paperId argument is posted as id to /v2/recommend/paper/click.htm.
        return service.getQuestionPaper(paperId)
                .compose(new ApiUtils.RequestTransformer<PracticeTodayCard>());

    }

    /**
     * 获取练习首页数据信息
     */
    public static Observable<IndexModel> questionIndex() {
        // Calls the interface method marked @Deprecated, while this wrapper itself stays unmarked.
        return service.questionIndex()
                .compose(new ApiUtils.RequestTransformer<IndexModel>());
    }

    /**
     * 我的题库的数据
     */
    public static Observable<QuestionBankSubject> questionBank() {
        return service.questionBank()
                .compose(new ApiUtils.RequestTransformer<QuestionBankSubject>());
    }

    /**
     * 我的题库的数据
     * type   03 证件筛选时的地区   04、证件筛选时的考试项目
     * areaId 6    type为03 证件时,30省  31市
     * sectionId 117397   type 03,证件的考试科目别  04专科n
     * subjectId  337959   type04 普通筛选  全部为0
     */
    public static Observable<List<MoreQuestionBank>> moreCredencial(int type, int areaId, int sectionId, int subjectId) {
        // type is an int, so the "03" and "04" in the notes above go out as "3" and "4", without a
        // leading zero. Every int field is always sent, and 0 goes out as "0". For example,
        // moreCredencial(3, 6, 117397, 0) posts type=3&areaId=6&sectionId=117397&subjectId=0 to
        // /subject/custom.htm.
        return service.moreCredencial(type, areaId, sectionId, subjectId)
                .compose(new ApiUtils.RequestTransformer<List<MoreQuestionBank>>());
    }

    /**
     * 我的题库的数据
     * type 04、证件类型
     * sectionId 117397 04专科n
     * subjectId  337959  04普通 全部为0
     */
    public static Observable<List<MoreQuestionBank>> moreInstitution(int type, int sectionId, int subjectId) {
        // This sends exactly the request moreCredencial(type, 0, sectionId, subjectId) would, with
        // areaId fixed at 0. For example, moreInstitution(4, 117397, 0) posts
        // type=4&areaId=0&sectionId=117397&subjectId=0 to /subject/custom.htm.
        return service.moreCredencial(type, 0, sectionId, subjectId)
                .compose(new ApiUtils.RequestTransformer<List<MoreQuestionBank>>());
    }

    /**
     * 我的题库筛选
     * type 04、证件类型
     */
    public static Observable<List<InstitutionFilter>> moreInstitutionFilters(int type) {
        // Reads /apply/qualification.htm with only type posted. Compare moreInstitution, which
        // posts to /subject/custom.htm instead of this path.
        return service.moreInstitutionFilters(type)
                .compose(new ApiUtils.RequestTransformer<List<InstitutionFilter>>());
    }

    /**
     * 我的题库筛选
     * type 03、证件类型
     */
    public static Observable<List<RecruitArea>> moreCredencialArea(int type) {
        return service.moreCredencialArea(type)
                .compose(new ApiUtils.RequestTransformer<List<RecruitArea>>());
    }

    /**
     * 我的题库筛选
     * areaId 6  type 03  证件的地区
     */
    public static Observable<List<RecruitSection>> moreCredencialSection(int areaId, int type) {
        // areaId should come from an entry returned by moreCredencialArea for the same type.
        return service.moreCredencialSection(areaId, type)
                .compose(new ApiUtils.RequestTransformer<List<RecruitSection>>());
    }

    /**
     * 我的题库筛选
     * sectionId 117397  type 03  证件的考试科别1
     */
    public static Observable<List<RecruitSubject>> moreCredencialSubject(int sectionId, int type) {
        // sectionId should come from an entry returned by moreCredencialSection.
        return service.moreCredencialSubject(sectionId, type)
                .compose(new ApiUtils.RequestTransformer<List<RecruitSubject>>());
    }

    /**
     * 我的题库刷题数据
     */
    public static Observable<List<QuestionBankPractise>> questionBankPractise(int type) {
        return service.questionBankPractise(type)
                .compose(new ApiUtils.RequestTransformer<List<QuestionBankPractise>>());
    }

    /**
     * 获取广告列表
     */
    public static Observable<List<Advertisement>> questionBankTop(int positionId) {
        // Sends the same request as getAdvertisment; both return List<Advertisement> for a
        // positionId.
        return service.questionBankTop(positionId)
                .compose(new ApiUtils.RequestTransformer<List<Advertisement>>());
    }

    /**
     * 跟新Tab页内容
     */
    public static Observable<QuestionStudyTab> studyTab(String id) {
        // The String id goes straight into the id field. The value is not parsed or checked here.
        return service.studyTab(id)
                .compose(new ApiUtils.RequestTransformer<QuestionStudyTab>());
    }

    /**
     * 上传Tab页浏览统计信息
     */
    public static Observable<Object> uploadStatisticTab(String tabId) {
        // Returns the untyped payload. Callers that only need to know the upload finished can
        // ignore the emitted value.
        return service.uploadStatisticTab(tabId)
                .compose(new ApiUtils.RequestTransformer<Object>());
    }

    /**
     * 获取知识点列表，包括知识点和考点，结构为树状结构。
     *
     * @param subjectId 科目id
     * @param pid       给出父节点id ，返回该节点的所有下级节点的信息，
     * @param type      知识点类型，为0时，代表知识点，知识点不为0时，代表考点
     */
    public static Observable<List<ChildrenModel>> getChannel(int subjectId, int pid, int type) {
        // The tree is fetched one level at a time: passing a node's id as pid returns that node's
        // children, and a caller walks deeper by calling again with a child's id.
        return service.getChannel(subjectId, pid, type)
                .compose(new ApiUtils.RequestTransformer<List<ChildrenModel>>());
    }

    /**
     * 根据考点Id获取核心知识点列表
     *
     * @param id 考点ID
     */
    public static Observable<List<StudyPoint>> getStudyPoint(int id) {
        // The id argument is posted under the field name channelId.
        return service.getStudyPoint(id)
                .compose(new ApiUtils.RequestTransformer<List<StudyPoint>>());
    }

    /**
     * 根据核心知识点Id获取核心知识点
     *
     * @param id 核心知识点ID
     */
    public static Observable<StudyPoint> getStudyPointDetail(int id) {
        return service.getStudyPointDetail(id)
                .compose(new ApiUtils.RequestTransformer<StudyPoint>());
    }

    /**
     * 获取填空题资料详情
     *
     * @param id 资料Id
     */
    public static Observable<MaterialModel> getMaterialDetail(int id) {
        return service.getMaterialDetail(id)
                .compose(new ApiUtils.RequestTransformer<MaterialModel>());
    }

    /**
     * 提交随机考点组卷数据
     */
    public static Observable<PracticeModel> commitPaper(String result) {
        // Posts the result string unchanged as userExercise. Building that string is left to the
        // caller.
        return service.commitPaper(result)
                .compose(new ApiUtils.RequestTransformer<PracticeModel>());
    }

    /**
     * @param courseId 章节ID
     * @param type     0章节联系    1试卷   2非发布阅卷人的查看  3发布阅卷人与非阅卷人的共同查看（针对全科班）
     *                 4预模考卷   5每日一练 6错题重做 7专项练习 8智能组卷 9真题绕过阅读页面
     * @param courseId type等于0时 代表chapterId
     *                 type等于1，2，3，时 代表paperId
     */
    public static Observable<List<ExamItem>> createPaper(Integer courseId, int type, Integer channelId) {
        // For example, createPaper(205, 1, null) posts courseId=205&type=1 and leaves out
        // channelId because it is null. createPaper(null, 7, 33) posts type=7&channelId=33 with no
        // courseId.
        return service.createPaper(courseId, type, channelId)
                .compose(new ApiUtils.RequestTransformer<List<ExamItem>>());
    }

    /**
     * 获取错题科目数据
     */
    public static Observable<List<WrongQuestionContent>> errorQuestionList() {
        return service.errorQuestionList()
                .compose(new ApiUtils.RequestTransformer<List<WrongQuestionContent>>());
    }

    /**
     * 获取错题数据
     */
    public static Observable<List<WrongQuestionContentDetial>> myErrorQuestionList(int subjectId) {
        // subjectId usually comes from an entry of errorQuestionList.
        return service.myErrorQuestionList(subjectId)
                .compose(new ApiUtils.RequestTransformer<List<WrongQuestionContentDetial>>());
    }

    /**
     * 删除错题
     */
    public static Observable<Object> deleteErrorQuestion(int itemId) {
        // Removes a wrong-question entry by itemId and emits the untyped reply.
        return service.deleteErrorQuestion(itemId)
                .compose(new ApiUtils.RequestTransformer<Object>());
    }

    /**
     * 试用任务\限免接口
     */
    public static Observable<TrialAuthInfo> tryTrial(int tabId) {
        // tabId is posted as id to /studyTab/trial.htm, and the reply is read as TrialAuthInfo.
        return service.tryTrial(tabId)
                .compose(new ApiUtils.RequestTransformer<TrialAuthInfo>());
    }

    /**
     * 解锁接口
     */
    public static Observable<Object> unlockOrder(int moduleId) {
        // moduleId is posted as id to /module/sequenceUnlock.htm.
        return service.unlockOrder(moduleId)
                .compose(new ApiUtils.RequestTransformer<Object>());
    }

    /**
     * 学习Tab包月接口
     */
    public static Observable<Object> buyStudyTab(int studyTabId) {
        return service.buyStudyTab(studyTabId)
                .compose(new ApiUtils.RequestTransformer<Object>());
    }

    /**
     * 分享解锁接口
     */
    public static Observable<Object> shareUnlock(int studyTabId) {
        // The argument is named studyTabId but goes to /module/shareUnlock.htm, the module path,
        // as the field id.
        return service.shareUnlock(studyTabId)
                .compose(new ApiUtils.RequestTransformer<Object>());
    }

    /**
     * 单任务包月接口
     */
    public static Observable<Object> buyStudyModule(int moduleId) {
        // moduleId is posted as id to /module/buy.htm, whereas buyStudyTab uses /studyTab/buy.htm.
        return service.buyStudyModule(moduleId)
                .compose(new ApiUtils.RequestTransformer<Object>());
    }

    /**
     * 笔记预览
     */
    public static Observable<NoteModel> preViewNote(int noteId) {
        return service.preViewNote(noteId)
                .compose(new ApiUtils.RequestTransformer<NoteModel>());
    }

    /**
     * 笔记详情接口
     */
    public static Observable<NoteModel> noteDetial(int noteId) {
        return service.noteDetial(noteId)
                .compose(new ApiUtils.RequestTransformer<NoteModel>());
    }

    /**
     * 单任务列表接口
     * @param parentId 父Id,为0时，返回题库全部任务
     */
    public static Observable<List<StudyModule>> getModuleList(int parentId) {
        // Passing 0 as parentId asks for every task in the question bank, per the note above. A
        // non-zero id narrows the list to that parent.
        return service.getModuleList(parentId)
                .compose(new ApiUtils.RequestTransformer<List<StudyModule>>());
    }

    /**
     * 试卷详情
     * *  id 试卷ID
     */
    public static Observable<PaperModel> getPaperDetial(int id) {
        return service.getPaperDetial(id)
                .compose(new ApiUtils.RequestTransformer<PaperModel>());
    }

    /**
     * @param type  1新闻 2课程暂时没接口 3直播暂时没接口 4图书暂时没接口 5题库资料已保留接口 6协议
     * @param itemId    新闻专用 类型1新闻
     * @param subtitleItemId    协议专用 协议类型:  1、用户注册协议（网校） 2、隐私协议（网校） 3、用户注册协议（题库） 4、隐私协议（题库）
     * @param refId   题库资料专用 type 题库资料id
     */
    public static Observable<String> addCollection(int type, Integer itemId, Integer subtitleItemId, Integer isMaterial, Integer refId) {
        // Null Integer arguments are dropped from the form. For example, addCollection(1, 42,
        // null, null, null) posts only type=1&itemId=42, and addCollection(6, null, 3, null, null)
        // posts type=6&subtitleItemId=3.
        return service.addCollection(type, itemId, subtitleItemId, isMaterial, refId)
                .compose(new ApiUtils.RequestTransformer<String>());
    }
    /**
     * @param type  1新闻 2课程暂时没接口 3直播暂时没接口 4图书暂时没接口 5题库资料已保留接口 6协议
     * @param itemId    新闻专用 类型1新闻
     * @param subtitleItemId    协议专用 协议类型:  1、用户注册协议（网校） 2、隐私协议（网校） 3、用户注册协议（题库） 4、隐私协议（题库）
     * @param refId    type 题库资料id
     */
    public static Observable<String> removeCollection(int type, Integer itemId, Integer subtitleItemId, Integer isMaterial, Integer refId) {
        // Mirrors addCollection field for field. Removing an item needs the same arguments that
        // were used to add it, sent to /member/unfavorite.htm.
        return service.removeCollection(type, itemId, subtitleItemId, isMaterial, refId)
                .compose(new ApiUtils.RequestTransformer<String>());
    }

    /**
     * 获取我的首页scrollview上标签
     */
    public static Observable<SelectedSubjectModel> getMySelectSubjet() {
        // The public name getMySelectSubjet maps to the interface method getMySelectSubject_.
        return service.getMySelectSubject_()
                .compose(new ApiUtils.RequestTransformer<SelectedSubjectModel>());
    }

    /**
     * 获取我的自选
     */
    public static Observable<List<SelectSubjectModel>> getMyCustomeList() {
        // Reads /subject/custom.htm with no fields; moreCredencial reads the same path with four
        // fields and a different element type.
        return service.getCustomeSubject_()
                .compose(new ApiUtils.RequestTransformer<List<SelectSubjectModel>>());
    }

    /**
     * 保存我的自选
     */
    public static Observable<String> saveCustome(String sids) {
        // The ids string is posted as-is; any joining of several ids is up to the caller.
        return service.saveCustomSubject(sids)
                .compose(new ApiUtils.RequestTransformer<String>());
    }

    /**
     * 搜索我要刷题的科目
     */
    public static Observable<List<Subject>> searchSubjects(String subjectName) {
        return service.searchSubjects(subjectName)
                .compose(new ApiUtils.RequestTransformer<List<Subject>>());
    }

    /**
     * 获取今日练习所有练习数据
     */
    public static Observable<ExerciseNumModel> getExerciseNum() {
        return service.getExerciseNum()
                .compose(new ApiUtils.RequestTransformer<ExerciseNumModel>());
    }

    /**
     * 保存今日练习所有设置
     */
    public static Observable<String> saveExerciseNum(int intelligent, int special, int mistake) {
        // All three counts are sent together. For example, saveExerciseNum(10, 5, 0) posts
        // intelligent=10&special=5&mistake=0.
        return service.saveExerciseNum(intelligent, special, mistake)
                .compose(new ApiUtils.RequestTransformer<String>());
    }

    /**
     * 根据位置Id获取广告
     *
     * @param positionId positionId=1 代表考点练习
     *                   positionId=2代表章节联系
     */
    public static Observable<List<Advertisement>> getAdvertisment(int positionId) {
        // For example, getAdvertisment(1) posts positionId=1 to /ad/list.htm.
        return service.getAdvertisment(positionId)
                .compose(new ApiUtils.RequestTransformer<List<Advertisement>>());
    }

    /**
     * 提交课程试卷
     */
    public static Observable<Object> coursePaperSubmit(int id, int courseId) {
        // The first argument, id, is posted as paperId.
        return service.coursePaperSubmit(id, courseId)
                .compose(new ApiUtils.RequestTransformer<Object>());
    }

    /**
     * 获取热门学校、专业等
     */
    public static Observable<List<ApplyCollege>> hotCollege() {
        return service.hotCollege()
                .compose(new ApiUtils.RequestTransformer<List<ApplyCollege>>());
    }

    /**
     * 根据章节Id获取章节视频
     */
    public static Observable<QuestionCourseVideo> getCourseVideo(int chapterId) {
        return service.getCourseVideo(chapterId)
                .compose(new ApiUtils.RequestTransformer<QuestionCourseVideo>());
    }

    /**
     * 获取TiPs
     */
    public static Observable<TipsModel> getTips() {
        // Field-less POST; the reply is unwrapped into one TipsModel.
        return service.getTips().compose(new ApiUtils.RequestTransformer<TipsModel>());
    }

    /**
     * 反馈问题送红包
     * */
    public static Observable<ReportGift> getReportGift(int type,int id){
        // Both ints are posted in order, type then id.
        return service.getReportGift(type,id).compose(new ApiUtils.RequestTransformer<ReportGift>());
    }

    /**
     * 单科考试培训、考试
     * */
    public static Observable<PracticeModel> commitPaperOld(String userExercise) {
        // Sends the same request as commitPaper; only the public name differs.
        return service.commitPaperOld(userExercise).compose(new ApiUtils.RequestTransformer<PracticeModel>());
    }
    /**
     * 某套试卷用户进度排名
     * */
    public static Observable<QuestionsIndexRank> getQuestionRank(int paperId) {
        return service.getQuestionRank(paperId).compose(new ApiUtils.RequestTransformer<QuestionsIndexRank>());
    }

    /**
     * 排行榜
     * */
    public static Observable<RankListModel> getRankList(int channelId) {
        // Posts channelId to /channel/exercise/rank.htm and unwraps one RankListModel.
        return service.getRankList(channelId).compose(new ApiUtils.RequestTransformer<RankListModel>());
    }
    /**
     * 获取收藏科目列表
     * */
    public static Observable<List<WrongQuestionTop>> collectTopQuestionKnowledgeList() {
        // Returns one WrongQuestionTop per subject. A subject id from it feeds
        // collectQuestionKnowledgeList.
        return service.collectTopQuestionKnowledgeList().compose(new ApiUtils.RequestTransformer<List<WrongQuestionTop>>());
    }
    /**
     * 获取具体某个科目的收藏
     * */
    public static Observable<List<CollectQuestionKnowledge>> collectQuestionKnowledgeList(int type,int subjectId,int page,int pageSize) {
        // For example, (1, 12, 1, 20) posts type=1&subjectId=12&page=1&pageSize=20 to
        // /member/favorite/detail.htm.
        return service.collectQuestionKnowledgeList(type,subjectId,page,pageSize).compose(new ApiUtils.RequestTransformer<List<CollectQuestionKnowledge>>());
    }

    /**
     * 搜索功能接口V2
     * type 1理论知识 2考点 3实务知识点 4 全部   5习题
     * */
    public static Observable<List<V2SearchQuestionModel>> v2searchQuestion(int type,String keyword,int page,int pageSize) {
        // type selects the search scope using the codes listed above; keyword is dropped from the
        // form if null.
        return service.v2searchQuestion(type,keyword,page,pageSize).compose(new ApiUtils.RequestTransformer<List<V2SearchQuestionModel>>());
    }

    /**
     * 真题解析模块
     * */
    public static Observable<List<ModuleSecondModel>> getSecondModuleList(int parentId) {
        // Same path and field as getModuleList; the list is read as ModuleSecondModel.
        return service.getSecondModuleList(parentId).compose(new ApiUtils.RequestTransformer<List<ModuleSecondModel>>());
    }
    /**
     * 硕士每日一读
     * */
    public static Observable<PostgraduateDaily> getPostgraduateDaily() {
        return service.getPostgraduateDaily().compose(new ApiUtils.RequestTransformer<PostgraduateDaily>());
    }
    /**
     * 免费学习    freeUnlock
     * */
    public static Observable<Object> doFreeUnlock(int id) {
        // id is posted to /module/freeUnlock.htm and the reply is untyped.
        return service.doFreeUnlock(id).compose(new ApiUtils.RequestTransformer<Object>());
    }
    /**
     * V2 做题  考点练习 题库 的做题接口
     * */
    public static Observable<DoExerciseModel> doExercise(int channleId){
        // The channleId argument is posted as id to /v2/channel/doExercise.htm.
        return service.doExercise(channleId).compose(new ApiUtils.RequestTransformer<DoExerciseModel>());
    }
    /**
     * 根据成绩总分预测排名列表
     * */
    public static Observable<PredictionRankModel> getTotalRankList(int top){
        // top is posted as topN. For example, getTotalRankList(50) sends topN=50.
        return service.getTotalRankList(top).compose(new ApiUtils.RequestTransformer<PredictionRankModel>());
    }
    /**
     * 根据科目分数预测排名列表
     * */
    public static Observable<PredictionRankModel> getSigleRankList(int top,int subjectId){
        // Adds subjectId next to topN and uses /predictionrank/subjectRank.htm rather than the
        // total-rank path.
        return service.getSigleRankList(top,subjectId).compose(new ApiUtils.RequestTransformer<PredictionRankModel>());
    }
    /**
     * 单科能力分析
     * */
    public static Observable<CapabilityAnalyseSubject> getSubjectAbilityAnaly(int subjectId){
        return service.getSubjectAbilityAnaly(subjectId).compose(new ApiUtils.RequestTransformer<CapabilityAnalyseSubject>());
    }
    /**
     * 总体能力分析
     * */
    public static Observable<CapabilityAnalyse> getCapability(){
        // Field-less POST that returns the overall CapabilityAnalyse.
        return service.getCapability().compose(new ApiUtils.RequestTransformer<CapabilityAnalyse>());
    }
    /**
     * 专业资料列表
     * */
    public static Observable<List<ProfessionalInformation>> getProfessionInfoList(String code,int page,int pageSize){
        // code is posted as majorCode along with page and pageSize.
        return service.getProfessionInfoList(code,page,pageSize).compose(new ApiUtils.RequestTransformer<List<ProfessionalInformation>>());
    }
    /**
     * 专业资料详情
     * */
    public static Observable<ProfessionalInformationDetial> getProfessionInfoDetial(int id){
        // Fetches one ProfessionalInformationDetial by the id of an entry from
        // getProfessionInfoList.
        return service.getProfessionInfoDetial(id).compose(new ApiUtils.RequestTransformer<ProfessionalInformationDetial>());
    }

    /**
     *讲师申请 获取考别
     * */
    public static Observable<List<TeacherApplyTarget>> getTeacherSection(int type){
        // First step of the teacher chain without an area; a sectionId from its result feeds
        // getTeacherSubjectBySection.
        return service.getTeacherSection(type).compose(new ApiUtils.RequestTransformer<List<TeacherApplyTarget>>());
    }

    /** *讲师申请 获取根据考别获取科目
     * */
    public static Observable<List<TeacherApplyTarget>> getTeacherSubjectBySection(int sectionId,int type){
        return service.getTeacherSubjectBySection(sectionId,type).compose(new ApiUtils.RequestTransformer<List<TeacherApplyTarget>>());
    }

    /**
     *讲师申请  获取城市
     * */
    public static Observable<List<TeacherApplyTarget>> getTeacherArea(int type){
        // Sends the same request as moreCredencialArea(type) but returns TeacherApplyTarget items.
        return service.getTeacherArea(type).compose(new ApiUtils.RequestTransformer<List<TeacherApplyTarget>>());
    }
    /** *讲师申请   获取根据城市——获取考别
     * */
    public static Observable<List<TeacherApplyTarget>> getTeacherSectionByArea(int areaId,int type){
        // areaId should be one returned by getTeacherArea. The request is identical to
        // moreCredencialSection(areaId, type).
        return service.getTeacherSectionByArea(areaId,type).compose(new ApiUtils.RequestTransformer<List<TeacherApplyTarget>>());
    }
    /**  *讲师申请  获取考别获取科目
     * */
    public static Observable<List<TeacherApplyTarget>> getTeacherSubjectByAreaSection(int sectionId,int type){
        // No areaId is posted; the request is identical to moreCredencialSubject(sectionId, type).
        return service.getTeacherSubjectByAreaSection(sectionId,type).compose(new ApiUtils.RequestTransformer<List<TeacherApplyTarget>>());
    }
    /**
     * 讲师版 报考信息的保存
     * */
    public static Observable<ApplySave> saveTeacherApplication(int type, Integer areaId,
            String areaName, int sectionId, String sectionName, int subjectId, String subjectName,
            String nickName, String avatar) {
        // Passing null for areaId leaves it out of the form; sectionId and subjectId are always
        // posted.
        return service.saveTeacherApplication(type,areaId,areaName,sectionId,sectionName,subjectId,subjectName,nickName,avatar).compose(new ApiUtils.RequestTransformer<ApplySave>());
    }
    /** 讲师获取错题分类
     * */
    public static Observable<List<WrongQuestionContent>> getTeacherWrongQuestion(int type){
        // Sends the same request as collectTeacherTopQuestionKnowledgeList(type) but reads
        // WrongQuestionContent items.
        return service.getTeacherWrongQuestion(type).compose(new ApiUtils.RequestTransformer<List<WrongQuestionContent>>());
    }

    /**
     * 获取收藏科目列表
     * */
    public static Observable<List<WrongQuestionTop>> collectTeacherTopQuestionKnowledgeList(int type) {
        // The type field is what separates this request from the field-less
        // collectTopQuestionKnowledgeList on the same path.
        return service.collectTeacherTopQuestionKnowledgeList(type).compose(new ApiUtils.RequestTransformer<List<WrongQuestionTop>>());
    }
    /**
     * 获取评分科目详情
     * */
    public static Observable<List<CollectQuestionKnowledge>> getTeacherCollectKnowledgeDetital(int id,int page,int pageSize){
        // The id argument is posted as subjectId, along with page and pageSize, to
        // /member/studyPointFavorite/detail.htm.
        return service.getTeacherCollectKnowledgeDetital(id,page,pageSize).compose(new ApiUtils.RequestTransformer<List<CollectQuestionKnowledge>>());
    }

    /**
     * 保存讲师自选题库
     */
    public static Observable<String> saveTeacherQuestionBank(String ids) {
        // Sends the same request as saveCustome(ids).
        return service.saveTeacherQuestionBank(ids).compose(new ApiUtils.RequestTransformer<String>());
    }
    /**
     * 全部业务问题
     * */
    public static Observable<AppContent> getAppContent(int type){
        // Posts type to /appContent.htm and unwraps one AppContent.
        return service.getAppContent(type).compose(new ApiUtils.RequestTransformer<AppContent>());
    }

    /**
     * 获取某个科目的收藏
     */
    public static Observable<List<WrongQuestionContentDetial>> getCollectQuestionDetial(int subjectId) {
        // Returns WrongQuestionContentDetial items, the same type as myErrorQuestionList, but
        // taken from the exam-favourite path.
        return service.getCollectQuestionDetial(subjectId)
                .compose(new ApiUtils.RequestTransformer<List<WrongQuestionContentDetial>>());
    }

}
