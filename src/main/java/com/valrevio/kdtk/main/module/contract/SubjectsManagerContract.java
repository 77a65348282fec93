/*
 * Declares the subject-manager pair: the Presenter requests zip data and saves custom content, and
 * the View receives a ChannelEntity list, a MultipleItem list and a zipData string.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.module.model.ChannelEntity;

import java.util.List;

/**
 * 科目管理 - contract
 */

public interface SubjectsManagerContract extends BaseContract {

    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        /**
         * The wildcard lets any ChannelEntity subtype list be passed; inside the view its elements
         * can be read as ChannelEntity, but nothing except null can be added.
         */
        void updateSelectList(List<? extends ChannelEntity> entity);
        void updateZipSelectList(List<MultipleItem> entity);

        /**
         * Receives zipData as a raw String, unlike updateZipSelectList, which gets MultipleItem
         * objects.
         */
        void notifyData(String zipData);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestZipData();

        void saveCustome(String content);
    }

}
