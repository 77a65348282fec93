/*
 * Top level of the wrong-question channel tree: an id, a code, a name and a short name, plus a
 * list of ErrorChildren nodes. isCheck is a selection flag that setCheck changes locally. The
 * strings and the list are read through ValueUtils helpers rather than returned raw.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

/**
 * 错题频道一级目录实体类
 */

public class ErrorChannels implements ApiResponseModel {
    private int id ;
    private int code;
    private String name;
    private String abbrName;
    private List<ErrorChildren> channels;
    private  boolean isCheck ;// 是否选中

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public String getAbbrName() {
        return ValueUtils.nonNullString(abbrName);
    }

    public List<ErrorChildren> getChannels() {
        return ValueUtils.nonNullList(channels);
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
