/*
 * Fetches note details for the PDF screens through QuestionsApi and hands the result to the
 * attached view, sending success to updateNote and an error message to showToast. The two requests
 * follow the same pattern and differ only in the endpoint called, noteDetial or preViewNote. Each
 * subscription is kept in a field and passed to addSubscription.
 */
package com.valrevio.kdtk.main.body.question.pdf;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.NoteModel;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * description:PDF浏览界面
 */

public class PdfPresenter extends BasePresenter<PdfContract.View> implements PdfContract.Presenter {
    /**
     * Each field holds only the latest subscription; a repeated call overwrites it, although the
     * earlier one has already been passed to addSubscription.
     */
    private Subscription subNote;
    private Subscription subpreviewNote;

    @Override
    public void requeestNote(int id) {

        subNote = QuestionsApi.noteDetial(id)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NoteModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(NoteModel data) {
                        getView().updateNote(data);
                    }
                });
        addSubscription(subNote);
    }

    @Override
    public void previewNote(int id) {
        subpreviewNote = QuestionsApi.preViewNote(id)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NoteModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(NoteModel data) {
                        getView().updateNote(data);
                    }
                });
        addSubscription(subpreviewNote);
    }
}
