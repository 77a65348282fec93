/*
 * Holds the subject and source options used to filter courses, and flattens them into plain name
 * lists.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

import java.util.ArrayList;
import java.util.List;

public final class CourseFilterItems implements AppInnerModel {

    private List<ImgDictItem> subjects;
    private List<DictItem> sources;

    public List<ImgDictItem> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<ImgDictItem> subjects) {
        this.subjects = subjects;
    }

    public List<DictItem> getSources() {
        return sources;
    }

    public void setSources(List<DictItem> sources) {
        this.sources = sources;
    }

    /**
     * Always returns two lists in fixed order: index 0 holds subject names and index 1 holds
     * source names, each in its list's order. Both subjects and sources must be set first, since a
     * null list fails in its for-each loop.
     */
    public List<List<String>> asStringLists() {
        List<List<String>> strs = new ArrayList<>();
        strs.add(new ArrayList<String>());
        for (ImgDictItem i : subjects) {
            strs.get(0).add(i.getName());
        }
        strs.add(new ArrayList<String>());
        for (DictItem i : sources) {
            strs.get(1).add(i.getName());
        }
        return strs;
    }
}
