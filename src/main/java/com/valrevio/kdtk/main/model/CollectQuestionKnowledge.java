/*
 * Favorite grouping by knowledge point, giving a type code and name, a favorite count, a channel
 * path name and its exam items; it is Java-Serializable as well as an API model.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

/**
 * description:我的收藏 知识点维度对象
 */
public class CollectQuestionKnowledge implements ApiResponseModel,Serializable{

    private int type;//题类型code
    private String name;//题类型name
    /** 收藏的题个数 */
    private int favoriteCount;

    //知识点ID
    private int id;
    //知识点name
    private String channelPathName;
    /** 考试项*/
    private List<ExamItem> examItems;

    public int getId() {
        return id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    /**
     * For the whole object to serialize, each ExamItem in the list must itself be Serializable.
     */
    public List<ExamItem> getExamItems() {
        return ValueUtils.nonNullList(examItems);
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }


    public String getChannelPathName() {
        return ValueUtils.nonNullString(channelPathName);
    }

    public int getType() {
        return type;
    }

    /**
     * type is the only field with a setter.
     */
    public void setType(int type) {
        this.type = type;
    }
}
