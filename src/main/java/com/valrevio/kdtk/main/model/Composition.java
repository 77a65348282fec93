/*
 * Mutable record of an id, a name, chapter and subject numbers held as Strings, and a type String;
 * it can be built empty or with all five values at once.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * Declared final, so it cannot be subclassed.
 */
public final class Composition implements ApiResponseModel {

    private long id;
    private String name;
    /**
     * num_chapter and num_subject are Strings, so callers must parse them before any arithmetic.
     */
    private String num_chapter;
    private String  num_subject;
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum_chapter() {
        return num_chapter;
    }

    public void setNum_chapter(String num_chapter) {
        this.num_chapter = num_chapter;
    }

    public String getNum_subject() {
        return num_subject;
    }

    public void setNum_subject(String num_subject) {
        this.num_subject = num_subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores each argument as given, without null checks or number parsing.
     */
    public Composition(long id, String name, String num_chapter, String num_subject, String type) {
        this.id = id;
        this.name = name;
        this.num_chapter = num_chapter;
        this.num_subject = num_subject;
        this.type = type;
    }

    public Composition() {

    }
}
