package com.valrevio.kdtk.main.component;

import com.valrevio.kdtk.main.model.CourseFilterItems;
import com.valrevio.kdtk.main.network.CourseApi;

import rx.Observable;

/**
 * 课程筛选项: the choices of the all-courses filter menu.
 */
public final class CourseFilterLogic {

    private CourseFilterLogic() {
    }

    /**
     * Subjects (/course/categories.htm) and sources (/course/sorts.htm) in one result; fails when
     * either request fails.
     */
    public static Observable<CourseFilterItems> requestFilterItems() {
        return Observable.zip(CourseApi.getSubjects(), CourseApi.getSources(), (subjects, sources) -> {
            CourseFilterItems items = new CourseFilterItems();
            items.setSubjects(subjects);
            items.setSources(sources);
            return items;
        });
    }
}
