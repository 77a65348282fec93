/*
 * Keeps the latest catalog data and relays it to the view, and links the app's RxBus to the view
 * by subscribing to VideoPlayEvent. stopEvent needs listenEvent to have run first, because it
 * unsubscribes the subscription that listenEvent stores.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.catalog;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.event.VideoPlayEvent;

import java.util.List;

import rx.Subscription;

class CourseCatalogPresenter extends BasePresenter<CourseCatalogContract.View> implements CourseCatalogContract.Presenter {

    private List<CourseChapter> chapters;
    private CourseDetail course;
    private Subscription subEvent;

    @Override
    public void setCatalog(List<CourseChapter> items, CourseDetail course, CourseChapter.Child courseChild) {
        this.chapters = items;
        this.course=course;
        // With no view attached, the data is still stored but nothing is redrawn.
        if (isViewAttached())
            getView().updateChapterList(chapters,course,courseChild);
    }

    @Override
    public void listenEvent() {
        subEvent = RxBus.getDefault().toObservable(VideoPlayEvent.class)
                .subscribe(new RxBusSubscriber<VideoPlayEvent>() {
                    @Override
                    protected void onEvent(VideoPlayEvent videoPlayEvent) {
                        // Every event goes straight to the view, which re-marks the playing item.
                        getView().updateVideoPlay(videoPlayEvent);
                    }
                });
        // Registered with the base presenter and also kept in subEvent, so stopEvent can cancel it
        // directly.
        addSubscription(subEvent);
    }

    @Override
    public void stopEvent() {
        subEvent.unsubscribe();
    }
}
