/*
 * Course entry shown inside an advertisement, holding an id, name, cover image and two prices in
 * fen, with a yuan conversion for each price.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;

public class AdvertisementCourse extends MultipleItem {
    //课程id
    private String id;
    //课程名称
    private String name;
    //课程封面
    private String coverImg;
    //优惠价格
    private int presidentPrice;
    //原价
    private int originalPrice;

    public String getId() {
        return id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public String getCoverImg() {
        return ValueUtils.nonNullString(coverImg);
    }

    public int getPresidentPrice() {
        return presidentPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    /**
     * originalPrice 分换算为 元
     */
    public double getOriginalPriceYuan() {
        // Uses a double divisor, so 19900 fen converts to 199.0 and 150 fen to 1.5 instead of
        // truncating.
        return originalPrice / 100d;
    }

    /**
     * presidentPrice 分换算为 元
     */
    public double getPresidentPriceYuan() {
        // Same fen-to-yuan conversion, applied to the discounted price.
        return presidentPrice / 100d;
    }
}
