/*
 * Node of the wrong-question channel tree under ErrorChannels. Each node has an id, a pid, a sort
 * value, item, exercise and mistake counts, and a children list of the same type, so the tree can
 * nest to any depth. All fields are read-only here; getName and getChildren go through ValueUtils
 * helpers, while the numeric getters return their fields directly.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

/**
 * 错题频道二级目录实体类
 */

public class ErrorChildren implements ApiResponseModel {
    private int id;
    private String name;
    private long orders;
    private int pid;
    private int itemCount;
    private int exerciseCount;
    private int mistakeCount;
    private List<ErrorChildren> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public long getOrders() {
        return orders;
    }

    public int getPid() {
        return pid;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getMistakeCount() {
        return mistakeCount;
    }

    public List<ErrorChildren> getChildren() {
        return ValueUtils.nonNullList(children);
    }
}
