/*
 * Read-only sign-in board for a group: the month, the user's rank, the total sign-in count and the
 * list of signed-in dates.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

import java.util.List;

/**
 * 群签到板：本月排名、累计签到次数和签到日期
 */
public class SignBoardModel implements ApiResponseModel {

    private int month;
    /** 排名，0 表示未上榜 */
    private int rank;
    private int totalCount;
    private List<SignsModel> signins;

    public int getMonth() {
        return month;
    }

    public int getRank() {
        return rank;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returned as is, without copying.
     */
    public List<SignsModel> getSignins() {
        return signins;
    }
}
