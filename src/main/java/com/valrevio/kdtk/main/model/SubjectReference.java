/*
 * Read-only record of a question reference: item, channel and course ids, the item type,
 * description, source, two counts, the reference name and the answer-type text. There is no
 * constructor or setter here, and the string getters return the raw fields, so they may be null.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 题目模型
 */

public class SubjectReference implements ApiResponseModel {
    private int id;
    private int channelId;
    private int courseId;
    private int itemType;
    private String description;
    private String itemSource;
    /**
     * uvCounts and evCounts are plain ints that are returned as stored. They read 0 if never set.
     */
    private int uvCounts;
    private int evCounts;
    private String itemReferenceName;
    private String answerTypeText;

    public int getId() {
        return id;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getDescription() {
        return description;
    }

    public String getItemSource() {
        return itemSource;
    }

    public int getUvCounts() {
        return uvCounts;
    }

    public int getEvCounts() {
        return evCounts;
    }

    public String getItemReferenceName() {
        return itemReferenceName;
    }

    public String getAnswerTypeText() {
        return answerTypeText;
    }
}
