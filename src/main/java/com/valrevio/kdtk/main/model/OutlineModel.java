/*
 * Outline node with a name, an id, a pid, an order value, item and exercise counts, and a list of
 * ChildrenModel entries. No getter substitutes defaults, so getName and getChildren return null
 * when those fields were never filled. Callers iterating the children must check for null first.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

import java.util.List;

public class OutlineModel implements ApiResponseModel {
    private List<ChildrenModel> children;
    private int exerciseCount;
    private int id;
    private int itemCount;
    private String name;
    private long orders;
    private int pid;

    public int getId() {
        return id;
    }

    public String getName() {return name;}
 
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

    public List<ChildrenModel> getChildren() {
        return children;
    }
}
