/*
 * Declares the subject-result pair: searchSubject takes a keyword string, and updateSearchResult
 * receives the matching list of Subject.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Subject;

import java.util.List;

/**
 * Description: SearchSubjectResultContract
 */
public interface SearchSubjectResultContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {

        void updateSearchResult(List<Subject> subjects);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void searchSubject(String keyword);
    }
}
