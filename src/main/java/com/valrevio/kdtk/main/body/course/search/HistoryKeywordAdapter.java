package com.valrevio.kdtk.main.body.course.search;

import com.valrevio.kdtk.main.body.adapter.recycleadapter.HistorySearchAdapter;

import java.util.ArrayList;

/**
 * 课程搜索历史: a HistorySearchAdapter over its own list, filled through getItems().
 */
class HistoryKeywordAdapter extends HistorySearchAdapter {

    HistoryKeywordAdapter() {
        super(new ArrayList<>());
    }
}
