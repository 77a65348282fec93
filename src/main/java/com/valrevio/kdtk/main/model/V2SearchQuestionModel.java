/*
 * Holds one fuzzy search hit: question id, description, answer type code and its text, and the
 * reference name. The string getters go through ValueUtils.nonNullString, the ints default to 0,
 * and there are no setters.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 模糊搜索问题模型
 */

public class V2SearchQuestionModel implements ApiResponseModel {

    private int id;
    private String description;
    private int answerType;
    private String answerTypeText;
    private String itemReferenceName;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public int getAnswerType() {
        return answerType;
    }

    public String getAnswerTypeText() {
        return ValueUtils.nonNullString(answerTypeText);
    }

    public String getItemReferenceName() {
        return ValueUtils.nonNullString(itemReferenceName);
    }
}
