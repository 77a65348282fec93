/*
 * Holds a tapped challenge message from group chat as id, title, description and paper id, fixed
 * by the constructor; only the two ids can be read back.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * 群聊里点开的一条挑战赛消息
 */
public class TestChallengeSend implements AppInnerModel {

    private int id;
    private String title;
    private String description;
    private int paperId;

    public TestChallengeSend(int id, String title, String description, int paperId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.paperId = paperId;
    }

    public int getId() {
        return id;
    }

    public int getPaperId() {
        return paperId;
    }
}
