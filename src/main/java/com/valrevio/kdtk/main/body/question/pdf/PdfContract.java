/*
 * MVP contract for the PDF screens: the View receives a fetched note through updateNote, and the
 * Presenter offers requeestNote and previewNote, each taking a note id.
 */
package com.valrevio.kdtk.main.body.question.pdf;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.NoteModel;

/**
 * description:PDF浏览界面
 */

public interface PdfContract extends BaseContract {

/**************************************P层--->View层*************************************************************************************************/
    /**
     * [View层接口]
     * 用来控制View层的相关业务操作
     */
    public interface View extends BaseContract.View {

        void updateNote(NoteModel noteModel);

    }
    /**
     * [P层接口]
     * 用来实现业务层面请求相关业务的操作
     */
    public interface Presenter extends BaseContract.Presenter {
        void requeestNote(int id);
        void previewNote(int id);
    }

}
