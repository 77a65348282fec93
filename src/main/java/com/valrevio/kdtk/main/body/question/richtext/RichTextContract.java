/*
 * Pairs the rich-text page's view and presenter: the presenter fetches a material by id and hands
 * the result to the view's updateContent.
 */
package com.valrevio.kdtk.main.body.question.richtext;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.MaterialModel;

/**
 * 弹力富文本Contract
 */
public interface RichTextContract extends BaseContract {

    interface View extends BaseContract.View {

        /**
         * 更新界面显示内容
         */
        void updateContent(MaterialModel Data);
    }

    /**
     * The int passed in is the material id that the activity parses from its "id" extra.
     */
    interface Presenter extends BaseContract.Presenter {
        /**
         * 请求富文本
         */
        void requestRichText(int currMaterialIndex);
    }
}
