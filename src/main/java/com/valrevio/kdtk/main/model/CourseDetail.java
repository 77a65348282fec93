/*
 * Carries the full detail response for one course. It holds descriptive text, counts, sale and
 * purchase flags, the live state (CourseLive), the last watched position (LastWatch), and lists of
 * editions, chapters, resources, books, teachers and practice papers. Only some text getters go
 * through ValueUtils.nonNullString: description, the sale deadline and the QQ id. Name, cover,
 * year, detail, status, sale title and liveroomId are returned as stored. Every list getter goes
 * through ValueUtils.nonNullList. getLabel splits the comma-separated courseLabel once and caches
 * the result.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 课程详情
 */
public class CourseDetail implements ApiResponseModel {

    private long id;
    private long categoryId;
    private String coverImg;

    private String name;
    private String year;
    private String description;
    private String detail;
    private int memberCount;
    private String status;

    private boolean newline;
    /**
     * 是否折扣
     */
    private boolean sale;

    //截止时间
    private String deadLine;


    private double score;
    private int courseHours;

    private boolean bought;
    private boolean scored;
    private boolean favorited;

    /**
     * 购买的版本
     */
    private int boughtEditionId;
    /**
     * 折扣描述
     */
    private String saleTitle;
    /**
     * 折扣价格
     */
    private int salePrice;

    /**
     * 是否需要登记收货地址
     */
    private boolean needAddr;

    //科目ID
    private int subjectId;

    //QQid
    private String qqId;

    /**
     * 课程直播监测
     */
    private CourseLive courseLive;

    /**
     * 直播间id
     */
    private String liveroomId;


    /**
     *带着最后一个看的位置
     */
    private LastWatch lastWatch;

    public long getId() {
        return id;
    }


    public long getCategoryId() {
        return categoryId;
    }


    public String getCoverImg() {
        return coverImg;
    }


    public String getName() {
        return name;
    }


    public String getYear() {
        return year;
    }


    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }


    public String getDetail() {
        return detail;
    }


    public int getMemberCount() {
        return memberCount;
    }

    public String getStatus() {
        return status;
    }


    public boolean isNewline() {
        return newline;
    }

    /**
     * Backed by the deadLine field, not a field named saleDeadline.
     */
    public String getSaleDeadline() {
        return ValueUtils.nonNullString(deadLine);
    }


    public boolean isSale() {
        return sale;
    }


    public double getScore() {
        return score;
    }

    public int getCourseHours() {
        return courseHours;
    }

    public boolean isBought() {
        return bought;
    }


    public boolean isScored() {
        return scored;
    }

    public boolean isFavorited() {
        return favorited;
    }


    public String getSaleTitle() {
        return saleTitle;
    }


    public int getSalePrice() {
        return salePrice;
    }

    public boolean isNeedAddr() {
        return needAddr;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getQqId() {
        return ValueUtils.nonNullString(qqId);
    }

    public int getBoughtEditionId() {
        return boughtEditionId;
    }

    /**
     * Integer salePrice divided by 100.0, so 2990 returns 29.9.
     */
    public double getSalePriceYuan() {
        return salePrice / 100.;
    }


    /**
     * courseLabel is read only by getLabel, and cachedLabelList is built on its first call and
     * never rebuilt afterwards.
     */
    private String courseLabel;
    private List<String> cachedLabelList;

    @NonNull
    public List<String> getLabel() {
        // A null label becomes "" before splitting. "".split(",") yields one empty string, so the
        // cached list is [""] rather than empty.
        if (courseLabel == null) {
            courseLabel = "";
        }
        if (cachedLabelList == null) {
            // "a,b" gives ["a", "b"]. Arrays.asList returns a fixed-size list, so callers cannot
            // add to or remove from it.
            cachedLabelList = Arrays.asList(courseLabel.split(","));
        }
        return cachedLabelList;
    }

    public CourseLive getCourseLive() {
        return courseLive;
    }

    public String getLiveroomId() {
        return liveroomId;
    }

    public LastWatch getLastWatch() {
        return lastWatch;
    }

        //多版本展示
        private List<Editions> editions;

        public List<Editions> getEditions() {
            return ValueUtils.nonNullList(editions);
        }

        @SuppressWarnings("MismatchedReadAndWriteOfArray")
        private List<CourseChapter> chapters;

        /**
         * Returns the chapters field, each element a CourseChapter with its own lessons.
         */
        public List<CourseChapter> getCourseChapterLists() {
            return ValueUtils.nonNullList(chapters);
        }

        @SuppressWarnings("MismatchedReadAndWriteOfArray")
        private List<CourseSourse> resources;

        /**
         * Backed by the resources field.
         */
        public List<CourseSourse> getCourseSourseLists() {
            return ValueUtils.nonNullList(resources);
        }

        @SuppressWarnings("MismatchedReadAndWriteOfArray")
        private List<CourseEntity> books;

        /**
         * Backed by the books field, whose elements are CourseEntity e-book entries.
         */
        public List<CourseEntity> getCourseEntityLists() {
            return ValueUtils.nonNullList(books);
        }

        @SuppressWarnings("MismatchedReadAndWriteOfArray")
        private List<Teacher> teachers;

        public List<Teacher> getTeachers() {
            return ValueUtils.nonNullList(teachers);
        }

        /**
         * 课程练习
         */
        private List<ClassPractice> coursePapers;

        public List<ClassPractice> getCoursePapers() {
            return ValueUtils.nonNullList(coursePapers);
        }

}
