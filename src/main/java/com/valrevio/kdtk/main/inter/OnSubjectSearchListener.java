/*
 * Contract for a host that keeps keyword history and a selected-subject list: it supplies both
 * lists, appends a history entry from a string, and updates or clears the subject selection.
 */
package com.valrevio.kdtk.main.inter;

import com.valrevio.kdtk.main.model.Keyword;
import com.valrevio.kdtk.main.model.Subject;

import java.util.List;

public interface OnSubjectSearchListener {

    /** 获取本地搜索历史*/
    List<Keyword> getHistoryList();

    /** 添加搜索将记录保存到本地历史列表中 */
    void addLocalHistory(String desc);

    /** 选择的科目 */
    List<Subject> getSelSubjects();

    /** 更新科目选择 */
    void updateSelSubjects(Subject subject);

    void clearSelSubjects();

}
