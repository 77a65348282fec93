/*
 * Declares the question-bank screen's MVP pair: a Presenter holding the request methods and a View
 * holding the callbacks that take the resulting paper card, notice, item list, adverts and error
 * text. Both nest inside BankContract, which extends BaseContract, so a screen implements
 * BankContract.View and talks to a BankContract.Presenter.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.PracticeTodayCard;
import com.valrevio.kdtk.main.model.ZipDataResult;

import java.util.List;

/**
 * 题库 contract
 */

public interface BankContract extends BaseContract {

    interface View extends BaseContract.View {
        /**
         * 更新试卷卡片
         */
        void updatePapeCard(PracticeTodayCard card);

        /**
         * 更新通知消息
         */
        void updateNewsList(OfficialNotice officialNotice);

        /**
         * Takes the MultipleItem list and the ZipDataResult together in one call.
         */
        void updateRecycleView(List<MultipleItem> multipleItemList, ZipDataResult result);

        void showAdverisment(List<Advertisement> advertisementList);

        void updateQuetionBankTop(List<Advertisement> advertisementList);

        /**
         * Gets only the error text, with no request key, so this callback alone does not tell
         * which request failed.
         */
        void refreshFailed(String errorMessage);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestQuestionBankTop();
        /**
         * 请求试卷卡片
         *
         * @param bankId 题库id
         */
        void requestPaperCard(int bankId);

        void requestZipData();

        void saveCustomeAndRequest(String content);

        void requestUnMsg();

        /**
         * Takes the same int bankId as requestPaperCard.
         */
        void requestAdvertisement(int bankId);
    }
}
