/*
 * Loads the course home screen for an MVP view. The top slider ads and the recommended teachers
 * come from their own requests and are kept in fields, so that click positions from the view can
 * be turned back into items. requestZipData fetches five sections in parallel and merges them into
 * one list of MultipleItem rows for a multi-type list. Each section builder turns an API list into
 * rows with an item type and span size. When its request throws an Exception, a builder falls back
 * to an empty list, so one failing section does not cancel the merged result. requestSliderAds and
 * requestTeachers cancel any still-running earlier call first, so an older response cannot
 * overwrite a newer one.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.allcourse;

import android.support.annotation.NonNull;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.CustomerCourseIndex;
import com.valrevio.kdtk.main.model.HotCourseIndex;
import com.valrevio.kdtk.main.model.MyCourse;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.network.CourseApi;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func5;
import rx.schedulers.Schedulers;

final class AllCourseFragmentPresenter extends BasePresenter<AllCourseFragmentContract.View>
        implements AllCourseFragmentContract.Presenter {

    private static final String TAG = "AllCourseFragment";
    /**
     * Latest subscription of each standalone request; the slider and teacher ones are checked and
     * cancelled before a new request of the same kind starts.
     */
    private Subscription subscMessageListCourse;
    private Subscription sliderAdsSubs;
    private Subscription teacherSubs;

    /**
     * Ads last delivered by requestSliderAds (or getHeaderBannerObservable); clickAdvertisement
     * indexes into this list, so view positions must follow the order the ads were delivered in.
     */
    private List<Advertisement> sliderAds = new ArrayList<>();
    private List<Advertisement> middleSliderAds = new ArrayList<>();
    private List<MyCourse> myCourse = new ArrayList<>();

    /**
     * Replaced by every successful requestTeachers, even with an empty list; the teacher row built
     * in requestZipData is not stored here, so clickTeacher positions refer to this list.
     */
    private List<Teacher> teachers = new ArrayList<>();
    private List<HotCourseIndex> recommendCourses = new ArrayList<>();
    private List<Course> customCourse = new ArrayList<>();

    /**
     * Reused output buffer of requestZipData: the zip combiner clears and refills it on each run
     * and returns the same instance every time.
     */
    private ArrayList<MultipleItem> reccommendData = new ArrayList<>();

    AllCourseFragmentPresenter() {
    }

    @Override
    public void init() {

    }

    @Override
    public void clickAdvertisement(int position) {
        // The position is used only when ValueUtils accepts it for the stored list and a view is
        // attached; otherwise the click is dropped.
        if (ValueUtils.checkListItemExistAndNotNull(sliderAds, position) && isViewAttached()) {
            getView().gotoAdsUrl(sliderAds.get(position));
        }
    }

    @Override
    public void clickTeacher(int position) {
        if (ValueUtils.checkListItemExistAndNotNull(teachers, position) && isViewAttached()) {
            // The view receives only the teacher's id, taken from the list stored by
            // requestTeachers.
            getView().gotoTeacherDetail(teachers.get(position).getId());
        }
    }

    @Override
    public void clickRecommendCourse(int position) {
        if (ValueUtils.checkListItemExistAndNotNull(recommendCourses, position) && isViewAttached()) {

        }
    }

    /**
     * 轮播图请求
     */
    @Override
    public void requestSliderAds() {
        // 如果正在请求中，取消上次请求
        if (RxUtils.checkSubscribing(sliderAdsSubs)) {
            sliderAdsSubs.unsubscribe();
        }
        // This call passes 1 and its result goes to updateSliderAds; getMiddleBannerObservable
        // passes 2 for the ad row inside the merged list.
        sliderAdsSubs = CourseApi.getCourseSliderAds(1)
                .subscribe(new ApiSubscriber<List<Advertisement>>() {
                               @Override
                               protected void error(String msg, Throwable e) {
                                   if (isViewAttached()) {
                                       getView().refreshFailed(msg);
                                   }
                               }

                               @Override
                               protected void success(List<Advertisement> data) {
                                   // The stored list is replaced only when there is data, together
                                   // with the view, so an empty response keeps the previous slides
                                   // and their clicks.
                                   if (!data.isEmpty()){
                                       sliderAds = data;
                                       getView().updateSliderAds(sliderAds);
                                   }

                               }
                           }
                );
        addSubscription(sliderAdsSubs);
    }

    /**
     * 优秀教师请求
     */
    @Override
    public void requestTeachers() {
        // 如果正在请求中，取消上次请求
        if (RxUtils.checkSubscribing(teacherSubs)) {
            teacherSubs.unsubscribe();
        }
        teacherSubs = CourseApi.getRecommendTeachers()
                .subscribe(new ApiSubscriber<List<Teacher>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().refreshFailed(msg);
                        }
                    }

                    @Override
                    protected void success(List<Teacher> data) {
                        // Unlike the slider ads, an empty response here also replaces the stored
                        // list and is sent to the view.
                        teachers = data;
                        getView().updateTeachers(teachers);
                    }
                });
        addSubscription(teacherSubs);
    }

    @Override
    public void requestMessage() {
        // Fetches one OfficialNotice and passes either it or the error text to the view.
        subscMessageListCourse = UserApi.requestMeesage()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OfficialNotice>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(OfficialNotice data) {
                        getView().updateMessage(data);
                    }
                });
        addSubscription(subscMessageListCourse);
    }

    @Override
    public void requestZipData() {
        // These locals shadow the list fields of the same names; requestZipData writes none of
        // those fields.
        Observable<List<MultipleItem>> middleSliderAds = getMiddleBannerObservable();
        Observable<List<MultipleItem>> myCourses = getMyCourseObservable();
        Observable<List<MultipleItem>> customCourse = getCustomCourseObservable();
        Observable<List<MultipleItem>> recommendCourses = getRecommendCourseObservable();
        Observable<List<MultipleItem>> recommendTeachers = getRecommendTeacherObservable();

        // zip waits until each of the five sources has emitted a list and then calls the combiner
        // with one list from each, in the argument order shown rather than the display order,
        // which the combiner sets; subscription to the sources happens on an io thread and the
        // result or error is observed on the main thread.
        Subscription zipSubs = Observable.zip(myCourses, middleSliderAds, customCourse, recommendCourses, recommendTeachers,
                new Func5<List<MultipleItem>, List<MultipleItem>, List<MultipleItem>, List<MultipleItem>, List<MultipleItem>, ArrayList<MultipleItem>>() {
                    @Override
                    public ArrayList<MultipleItem> call(List<MultipleItem> myCourses, List<MultipleItem> middleBanner,
                                                        List<MultipleItem> customCourse,
                                                        List<MultipleItem> recommendCourses, List<MultipleItem> recommendTeachers) {
                        // Screen order is my courses, custom recommendations, middle banner,
                        // recommended categories, then teachers; e.g. one bought course, one
                        // custom group of 2, ads present, one category of 3 and teachers give 3 +
                        // 3 + 2 + 4 + 1 = 13 rows.
                        reccommendData.clear();
                        reccommendData.addAll(myCourses);
                        reccommendData.addAll(customCourse);
                        reccommendData.addAll(middleBanner);
                        reccommendData.addAll(recommendCourses);
                        reccommendData.addAll(recommendTeachers);
                        return reccommendData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ArrayList<MultipleItem>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().refreshFailed(msg);
                        }
                    }

                    @Override
                    protected void success(ArrayList<MultipleItem> data) {
                        if (isViewAttached()) {
                            getView().updateRecycleView(data);
                        }
                    }
                });
        addSubscription(zipSubs);
    }

    @NonNull
    private Observable<List<MultipleItem>> getRecommendTeacherObservable() {
        // Wraps the whole teacher list into one type-3 row holding it as content, so the section
        // is a single row whatever the count; toList makes that a one-row list for zip, and after
        // a caught Exception the empty list still yields that row.
        return CourseApi.getRecommendTeachers()
                .onExceptionResumeNext(Observable.just(new ArrayList<Teacher>()))
                .flatMap(new Func1<List<Teacher>, Observable<MultipleItem>>() {
                    @Override
                    public Observable<MultipleItem> call(List<Teacher> teachers) {
                        MultipleItem<Object, Teacher> multipleItem = new MultipleItem<>(3, teachers);
                        return Observable.just(multipleItem);
                    }
                }).toList()
                .map(new Func1<List<MultipleItem>, List<MultipleItem>>() {
                    @Override
                    public List<MultipleItem> call(List<MultipleItem> teachers) {
                        return teachers;
                    }
                });
    }

    @NonNull
    private Observable<List<MultipleItem>> getRecommendCourseObservable() {
        // Flattens the categories; each emits a type-8 row with the category name, index "2" and
        // the image turned into a String, followed by its courses, so categories of 3 and 0
        // courses give 4 + 1 = 5 rows.
        return CourseApi.getRecommendCourses()
                .onExceptionResumeNext(Observable.just(new ArrayList<HotCourseIndex>()))
                .flatMap(new Func1<List<HotCourseIndex>, Observable<HotCourseIndex>>() {
                    @Override
                    public Observable<HotCourseIndex> call(List<HotCourseIndex> courses) {
                        Observable<HotCourseIndex> from = Observable.from(courses);
                        return from;
                    }
                })
                .flatMap(new Func1<HotCourseIndex, Observable<MultipleItem>>() {
                    @Override
                    public Observable<MultipleItem> call(HotCourseIndex hotCourseIndex) {
                        List<Course> courseVOList = hotCourseIndex.getCourseVOList();
                        List<MultipleItem> multipleItems = new ArrayList<>();
                        MultipleItem multipleItem = new MultipleItem<Object, Course>(8, hotCourseIndex.getCategoryName(), "2", "" + hotCourseIndex.getImage());
                        multipleItems.add(multipleItem);
                        // getCourseVOList gives an empty list for a missing one, so such a
                        // category keeps only its header.
                        multipleItems.addAll(courseVOList);

                        return Observable.from(multipleItems);
                    }
                })
                .map(new Func1<MultipleItem, MultipleItem>() {
                    @Override
                    public MultipleItem call(MultipleItem course) {
                        // Only Course instances become type 1 with span 1; the category rows are
                        // plain MultipleItem objects and keep the default span of 2.
                        if (course instanceof Course) {
                            course.setItemType(1);
                            course.setSpanSize(1);
                        }
                        return course;
                    }
                }).toList()
                .map(new Func1<List<MultipleItem>, List<MultipleItem>>() {
                    @Override
                    public List<MultipleItem> call(List<MultipleItem> multipleItems) {
                        return multipleItems;
                    }
                });
    }

    @NonNull
    private Observable<List<MultipleItem>> getCustomCourseObservable() {
        // Same shape as the recommended categories, but every group gets the same fixed title row
        // with index "1" and an empty icon, and its courses become type 11 with span 1.
        return CourseApi.getCustomCourse()
                .onExceptionResumeNext(Observable.just(new ArrayList<CustomerCourseIndex>()))
                .flatMap(new Func1<List<CustomerCourseIndex>, Observable<CustomerCourseIndex>>() {
                    @Override
                    public Observable<CustomerCourseIndex> call(List<CustomerCourseIndex> courses) {
                        Observable<CustomerCourseIndex> from = Observable.from(courses);
                        return from;
                    }
                })
                .flatMap(new Func1<CustomerCourseIndex, Observable<MultipleItem>>() {
                    @Override
                    public Observable<MultipleItem> call(CustomerCourseIndex course) {
                        List<Course> courseVOList = course.getCourseVOList();
                        List<MultipleItem> multipleItems = new ArrayList<>();
                        MultipleItem multipleItem = new MultipleItem<Object, Course>(8, "为你推荐", "1", "");
                        multipleItems.add(multipleItem);
                        multipleItems.addAll(courseVOList);
                        return Observable.from(multipleItems);
                    }
                }).map(new Func1<MultipleItem, MultipleItem>() {
                    @Override
                    public MultipleItem call(MultipleItem course) {
                        if (course instanceof Course) {
                            course.setItemType(11);
                            course.setSpanSize(1);
                        }
                        return course;
                    }
                }).toList()
                .map(new Func1<List<MultipleItem>, List<MultipleItem>>() {
                    @Override
                    public List<MultipleItem> call(List<MultipleItem> courses) {
                        return courses;
                    }
                });
    }

    @NonNull
    private Observable<List<MultipleItem>> getMyCourseObservable() {
        // Builds the my-courses rows by the size of the API list; every case ends with the type-8
        // title row that the following map puts at the front.
        return CourseApi.getIndexMyCourse()
                .onExceptionResumeNext(Observable.just(new ArrayList<MyCourse>()))
                .flatMap(new Func1<List<MyCourse>, Observable<List<MultipleItem>>>() {
                    @Override
                    public Observable<List<MultipleItem>> call(List<MyCourse> courses) {
                        List<MultipleItem> multipleItems = new ArrayList<>();

                        // No courses, or the empty list from a caught Exception, give a single
                        // MyCourse message built with 12 and span 2.
                        if (courses == null || courses.isEmpty()) {
                            // 默认的
                            MyCourse myCourse = new MyCourse(12, "尚未购买任何课程,快去下面选一个吧！");
                            myCourse.setSpanSize(2);
                            multipleItems.add(myCourse);
                        } else if (courses.size() == 1) {
                            // One course takes span 1 and a shorter message takes the other span
                            // 1, together matching the span 2 of the empty case.
                            courses.get(0).setItemType(9);
                            courses.get(0).setSpanSize(1);
                            multipleItems.addAll(courses);
                            MyCourse myCourse = new MyCourse(12, "快去下面选一个吧");
                            myCourse.setSpanSize(1);
                            multipleItems.add(myCourse);
                        } else if (courses.size() == 2) {
                            // Two courses are both retyped to 9 with span 1 and no message is
                            // added.
                            for (MyCourse course : courses) {
                                course.setItemType(9);
                                course.setSpanSize(1);
                            }
                            multipleItems.addAll(courses);
                        }
                        return Observable.just(multipleItems);
                    }
                })
                .map(new Func1<List<MultipleItem>, List<MultipleItem>>() {
                    @Override
                    public List<MultipleItem> call(List<MultipleItem> courses) {
                        // Inserting at index 0 puts the title before the rows above; e.g. one
                        // course gives [title, course, message].
                        courses.add(0, new MultipleItem<Object, Course>(8, "我的课程"));
                        return courses;
                    }
                });
    }

    @NonNull
    private Observable<List<MultipleItem>> getMiddleBannerObservable() {
        // All middle ads go into one type-6 row; an empty ad list, including after a caught
        // Exception, yields no rows at all, otherwise a type-8 title row followed by the ad row,
        // so the section disappears instead of showing an empty banner.
        return CourseApi.getCourseSliderAds(2)
                .onExceptionResumeNext(Observable.just(new ArrayList<Advertisement>()))
                .flatMap(new Func1<List<Advertisement>, Observable<MultipleItem>>() {
                    @Override
                    public Observable<MultipleItem> call(List<Advertisement> advertisements) {
                        MultipleItem<Object, Advertisement> multipleItem = new MultipleItem<>(6, advertisements);
                        return Observable.just(multipleItem);
                    }
                })
                .map(new Func1<MultipleItem, List<MultipleItem>>() {

                    @Override
                    public List<MultipleItem> call(MultipleItem footSliderAd_) {
                        ArrayList<MultipleItem> footSliderAds_ = new ArrayList<>();
                        if (!((MultipleItem<Object, Advertisement>) footSliderAd_).getContent().isEmpty()) {
                            footSliderAds_.add(new MultipleItem(8, "限量抢购"));
                            footSliderAds_.add(footSliderAd_);
                        }
                        return footSliderAds_;
                    }
                });
    }

    private Observable<MultipleItem> getHeaderBannerObservable() {
        // Same ad request as requestSliderAds (argument 1), wrapped as one type-5 row; it also
        // replaces sliderAds, so clickAdvertisement indexes the ads this row shows.
        return CourseApi.getCourseSliderAds(1)
                .onExceptionResumeNext(Observable.just(new ArrayList<Advertisement>()))
                .flatMap(new Func1<List<Advertisement>, Observable<MultipleItem>>() {
                    @Override
                    public Observable<MultipleItem> call(List<Advertisement> advertisements) {
                        sliderAds = advertisements;
                        MultipleItem<Object, Advertisement> multipleItem = new MultipleItem<>(5, advertisements);
                        return Observable.just(multipleItem);
                    }
                });
    }
}
