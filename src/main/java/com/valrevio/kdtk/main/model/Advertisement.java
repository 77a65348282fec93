/*
 * Banner advertisement item, a MultipleItem, whose string and list getters wrap their fields in
 * ValueUtils.nonNullString or nonNullList. The link text is parsed into a Uri on first request and
 * cached, and isInAppUrl compares that Uri's scheme with a fixed app scheme.
 */
package com.valrevio.kdtk.main.model;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;

import java.util.List;

/**
 * @description ：首页Banner广告实体类
 */

public final class Advertisement extends MultipleItem {

    /** 广告ID */
    private long id;

    /** 广告标题 */
    private String title;

    /** 广告图片 */
    private String image;

    /** 跳转链接 */
    public String linkUrl;


    //类型：获取的url类型是app，跳转课程，h5则跳转网页
    private String type;

    /** 缓存的广告跳转链接 */
    private Uri cachedUri;

    private List<AdvertisementCourse> adCourses;


    public long getId() {
        return id;
    }

    @NonNull
    public String getTitle() {
        return ValueUtils.nonNullString(title);
    }

    public String getImage() {
        return ValueUtils.nonNullString(image);
    }

    /**
     * Returns the raw link text, unlike getLinkUrl, which returns the parsed Uri.
     */
    public String getLinkUrlTurn() {
        return ValueUtils.nonNullString(linkUrl);
    }

    public String getType() {
        return ValueUtils.nonNullString(type);
    }

    /**
     * 获得{@link Uri}格式的跳转链接
     * @return {@link Uri}格式的跳转链接
     */
    public Uri getLinkUrl() {
        // The Uri is parsed only on the first call; later calls return the cached object even if
        // linkUrl was reassigned since.
        if (cachedUri == null) {
            cachedUri = Uri.parse(ValueUtils.nonNullString(linkUrl));
        }
        return cachedUri;
    }

    /**
     * 是否为APP内部跳转链接
     * @return APP内部跳转链接返回<code>true</code>，否则返回<code>false</code>
     */
    public boolean isInAppUrl() {
        String scheme = getLinkUrl().getScheme();
        // A link with no scheme gives null from getScheme, and that value is passed straight to
        // strEqual against the literal "kdtkapp".
        return ValueUtils.strEqual("kdtkapp", scheme);
    }

    public List<AdvertisementCourse> getAdCourses() {
        return ValueUtils.nonNullList(adCourses);
    }

}
