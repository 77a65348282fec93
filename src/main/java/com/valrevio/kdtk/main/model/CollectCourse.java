package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

import java.util.List;

/**
 * 我的收藏  课程
 */
public class CollectCourse implements ApiResponseModel {

    /** 被收藏的课程 */
    private ReferenceBean reference;

    public ReferenceBean getReference() {
        return reference;
    }

    /**
     * 被收藏的课程
     */
    public static class ReferenceBean implements ApiResponseModel {
        private long id;
        private String name;
        private String coverImg;
        private int memberCount;
        /** 1 录播课 2 直播课 */
        private int courseType;
        private List<EditionsBean> editions;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public int getCourseType() {
            return courseType;
        }

        /**
         * Returned as is; the adapter reads its size, so the server must send the list.
         */
        public List<EditionsBean> getEditions() {
            return editions;
        }

        /**
         * 课程版本，字段同 Editions
         */
        public static class EditionsBean extends Editions {

            /**
             * Same as Editions.getpresidentPriceYuan, under the name the collect list calls.
             */
            public double getPresidentPriceYuan() {
                return getpresidentPriceYuan();
            }
        }
    }
}
