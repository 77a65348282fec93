/*
 * Models one module in a two-level expandable outline. Each ModuleOutLine is a parent row that
 * holds ModuleChild rows, exposed both through its own getChildren and through the Parent
 * interface's getChildList. The constructors fix all fields at creation, and nothing changes them
 * afterwards. Progress counts are kept as strings, so any arithmetic on them requires parsing
 * first.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.widget.expandable.model.Parent;

import java.util.List;

/**
 * 我的题库-知识课程
 */
public final class ModuleOutLine implements ApiResponseModel, Parent<ModuleOutLine.ModuleChild> {
    /*id*/
    private String id;
    private String moduleName;
    private String moduleLearnNum;
    private String pointsNum;
    private String totalPointNum;
    private List<ModuleChild> children;

    public String getId() {return id;}

    public String getModuleName() {return moduleName;}

    public String getModuleLearnNum() {return moduleLearnNum;}

    public String getPointsNum() {return pointsNum;}

    public String getTotalPointNum() {return totalPointNum;}

    /**
     * Returns the same result as getChildList, since both wrap children with
     * ValueUtils.nonNullList; keep the two in step if either changes.
     */
    public List<ModuleChild> getChildren() {return ValueUtils.nonNullList(children);}

    public ModuleOutLine(String id, String moduleName, String moduleLearnNum,
                         String pointsNum, String totalPointNum, List<ModuleChild> children) {
        this.id = id;
        this.moduleName = moduleName;
        this.moduleLearnNum = moduleLearnNum;
        this.pointsNum = pointsNum;
        this.totalPointNum = totalPointNum;
        this.children = children;
    }

    @Override
    public List<ModuleChild> getChildList() {
        return ValueUtils.nonNullList(children);
    }

    /**
     * Returns false for every outline, regardless of its fields or children.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public static final class ModuleChild implements ApiResponseModel {
        private String id;
        private String name;
        private String chapterNum;
        private String learnNum;
        private String totalNum;

        public String getId() {return id;}

        /**
         * Only name goes through ValueUtils.nonNullString; the id and the three count strings are
         * returned as stored.
         */
        public String getName() {return ValueUtils.nonNullString(name);}

        public String getChapterNum() {return chapterNum;}

        public String getLearnNum() {return learnNum;}

        public String getTotalNum() {return totalNum;}

        public ModuleChild(String id, String name, String chapterNum, String learnNum, String totalNum) {
            this.id = id;
            this.name = name;
            this.chapterNum = chapterNum;
            this.learnNum = learnNum;
            this.totalNum = totalNum;
        }
    }
}
