/*
 * Generates fake list data. Each nested class fills its public fields in its own constructor from
 * MockUtils and RandomUtils, so every new instance gets freshly drawn values. The outer class is
 * final and holds only these static nested classes.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.util.MockUtils;
import com.valrevio.kdtk.core.util.RandomUtils;

/**
 * <p> Mock ListView or GridView demo's data.
 */
public final class MockModel {

    public static final class CourseResource {
        public String title;
        public String desc;
        public String imgUrl;

        public CourseResource() {
            title = MockUtils.loremStr(6, 30);
            desc = MockUtils.loremStr(6, 60);
            imgUrl = MockUtils.placeholdImgUrl(
                    RandomUtils.randomRange(100, 110),
                    RandomUtils.randomRange(100, 110)
            );
        }
    }

    /**
     * Shares its simple name with the Course model that HotCourseIndex uses in this package; code
     * must write MockModel.Course to pick this one.
     */
    public static final class Course {
        public long id;
        public String imgUrl;
        public String title;
        public String desc;
        public String intro;
        public int progress;
        public int price;
        public String length;
        public int tag;
        public int userCount;
        public float rating;
        public boolean updated;

        public Course() {
            id = RandomUtils.randomRange(1000, 10000);
            imgUrl = MockUtils.placeholdImgUrl(
                    RandomUtils.randomRange(400, 410),
                    RandomUtils.randomRange(300, 310)
            );
            title = MockUtils.loremStr(5, 25);
            desc = MockUtils.loremStr(6, 20);
            intro = MockUtils.loremStr(100, 600);
            progress = RandomUtils.randomRange(0, 101);
            // randomBoolean chooses between a free price of 0 and a paid price drawn from
            // randomRange(50, 500).
            price = RandomUtils.randomBoolean() ? 0 : RandomUtils.randomRange(50, 500);
            // Joins three unpadded numbers with colons, so a result can look like 5:7:42 rather
            // than 05:07:42.
            length = RandomUtils.randomRange(0, 60) + ":" +
                    RandomUtils.randomRange(0, 60) + ":" +
                    RandomUtils.randomRange(0, 60);
            tag = RandomUtils.randomRange(0, 3);
            userCount = RandomUtils.randomRange(0, 50000);
            // The float cast happens before dividing by 10, so a draw of 37 becomes 3.7; without
            // it, integer division would give 3.
            rating = (float) RandomUtils.randomRange(0, 51) / 10;
            updated = RandomUtils.randomBoolean();
        }
    }

    /**
     * Shares its simple name with the Keyword model in this package; refer to it as
     * MockModel.Keyword.
     */
    public static final class Keyword {
        public String str;

        public Keyword() {
            str = MockUtils.loremStr(2, 7);
        }
    }

    public static final class Notification {
        public String time;
        public String title;
        public String imgUrl;
        public String content;

        public Notification() {
            // Prefixes 上午 (morning) or 下午 (afternoon) to an unpadded hour and minute, giving
            // strings such as 下午3:5.
            time = (RandomUtils.randomBoolean() ? "上午" : "下午") +
                    RandomUtils.randomRange(0, 13) +
                    ":" + RandomUtils.randomRange(0, 60);
            title = MockUtils.loremStr(6, 30);
            imgUrl = MockUtils.placeholdImgUrl(
                    RandomUtils.randomRange(200, 210),
                    RandomUtils.randomRange(250, 260)
            );
            content = MockUtils.loremStr(8, 100);
        }
    }
}
