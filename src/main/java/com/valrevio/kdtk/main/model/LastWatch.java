/*
 * Records the last chapter a user watched and the watch point within it; only chapterName goes
 * through ValueUtils.nonNullString.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class LastWatch implements ApiResponseModel {
    private int chapterId;
    private String chapterName;
    private int watchPoint;

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return ValueUtils.nonNullString(chapterName);
    }

    public int getWatchPoint() {
        return watchPoint;
    }

    @Override
    public String toString() {
        // Prints the raw chapterName field, so a null name shows as null here even though
        // getChapterName passes it through nonNullString.
        return "LastWatch{" +
                "chapterId=" + chapterId +
                ", chapterName='" + chapterName + '\'' +
                ", watchPoint=" + watchPoint +
                '}';
    }
}
