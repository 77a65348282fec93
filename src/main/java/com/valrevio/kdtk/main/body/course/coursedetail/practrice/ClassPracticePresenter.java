/*
 * Keeps the practice list and course handed in by the fragment and echoes them to the view when it
 * is attached, and loads a paper card from CourseApi for a practice id. The request shows the
 * loading view when subscribed and hides it when it ends, whether in success or error. An error
 * message or the loaded card is then passed to the view.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.practrice;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ClassPractice;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.CoursePaperCard;
import com.valrevio.kdtk.main.network.CourseApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 课堂练习Presenter
 */
public class ClassPracticePresenter extends BasePresenter<ClassPracticeContract.View>
    implements ClassPracticeContract.Presenter {

  private List<ClassPractice> practiceList;
  private Subscription subscriptionClassPaper;
  private CourseDetail course;
  @Override
  public void setClassPractice(List<ClassPractice> classPracticeLists,  CourseDetail course) {
    // Both values are stored before the attach check, so they are kept even when the view is not
    // updated.
    this.practiceList = classPracticeLists;
    this.course = course;
    if (isViewAttached()) {
      getView().updateClassPractice(practiceList, course);
    }
  }

  @Override
  public void requestPaperCard(int id  ) {

    // Subscribed on the Android main thread; the resulting subscription is handed to
    // addSubscription on the base presenter.
    subscriptionClassPaper = CourseApi.getCoursePaper(id)
        .doOnSubscribe(() -> getView().showLoadingView())
        .doOnTerminate(() -> getView().hideLoadingView(false))
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<CoursePaperCard>() {

          @Override
          protected void error(String msg, Throwable e) {
            getView().showErrorMessage(msg);
          }

          @Override
          protected void success(CoursePaperCard data) {
            getView().updatePapeCard(data);
          }
        });
    addSubscription(subscriptionClassPaper);
  }
}
