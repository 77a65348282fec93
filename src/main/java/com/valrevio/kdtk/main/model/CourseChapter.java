/*
 * Models one course chapter with its ranked list of lessons, and plugs into the expandable-list
 * widget by implementing Parent<Child>. getChildren and getChildList both return children through
 * ValueUtils.nonNullList, and isInitiallyExpanded reports true for every chapter. The nested Child
 * carries one lesson: its ids, duration, download URL, the free and bought flags, watch percent,
 * live times and a practice paper id. It is Serializable, and its isPlaying, isBought and
 * isDownlaod flags have setters.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.widget.expandable.model.Parent;

import java.io.Serializable;
import java.util.List;

/**
 * 课程章目录
 */
public final class CourseChapter implements ApiResponseModel
    , Parent<CourseChapter.Child> {

    private long id;
    private String name;
    private int rank;
    private List<Child> children;


    public long getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public int getRank() {
        return rank;
    }

    @NonNull
    public List<Child> getChildren() {
        // Same source as getChildList. Both read children through ValueUtils.nonNullList, so the
        // two stay consistent after setChildren.
        return ValueUtils.nonNullList(children);
    }

    public void setChildren(List<Child> children) {
        this.children = children;
    }

    /**
     * Both interfaces are implemented here, so a Child can travel as an API model and through Java
     * serialization.
     */
    public static final class Child implements ApiResponseModel, Serializable {

        private long id;
        private String ccid;
        private String name;
        private int rank;
        private int duration;
        private String downloadUrl;
        private boolean free;
        private int watchPercent;
        private boolean isPlaying;//是否正在播放
        private boolean isBought;//是否已购买
        private long size;//文件大小
        private boolean isDownlaod;//是否已下载
        //直播状态
        private int liveStatus;
        //直播开始时间
        private String liveBegin;
        //直播结束时间
        private String liveEnd;
        /**
         * 课程练习的paperId
         */
        private int coursePaperId;

        public void setWatchPercent(int watchPercent) {
            this.watchPercent = watchPercent;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getLiveBegin() {
            return liveBegin;
        }

        public void setLiveBegin(String liveBegin) {
            this.liveBegin = liveBegin;
        }

        public String getLiveEnd() {
            return liveEnd;
        }

        public void setLiveEnd(String liveEnd) {
            this.liveEnd = liveEnd;
        }

        public String getCcid() {
            return ValueUtils.nonNullString(ccid);
        }

        public void setCcid(String ccid) {
            this.ccid = ccid;
        }

        public long getId() {
            return id;
        }

        public int getDuration() {
            return duration;
        }

        public int getRank() {
            return rank;
        }

        @NonNull
        public String getReadableDuration() {
            // Duration is in seconds and is split into minutes only when above 60. For example,
            // 125 gives min 2 and second 5, which becomes "2分5秒". A value of 45 leaves min at 0
            // and gives "45秒".
            int min = 0;
            int second = duration;
            if (duration > 60) {
                min = duration / 60;
                second = duration % 60;
            }
            return min == 0 ? second + "秒" : min + "分" + second +"秒";
        }

        public boolean isFree() {
            return free;
        }

        public int getWatchPercent() {
            return watchPercent;
        }

        public String getDownloadUrl() {
            return ValueUtils.nonNullString(downloadUrl);
        }

        @NonNull
        public String getName() {
            return ValueUtils.nonNullString(name);
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public boolean isBought() {
            return isBought;
        }

        public void setBought(boolean bought) {
            isBought = bought;
        }

        public void setDownlaod(boolean downlaod) {
            isDownlaod = downlaod;
        }

        public boolean isDownlaod() {
            return isDownlaod;
        }

        public long getSize() {
            return size;
        }

        /**
         * Exposes the coursePaperId field under the name getPaperId.
         */
        public int getPaperId() {
            return coursePaperId;
        }
    }

    @Override
    public List<Child> getChildList() {
        // Supplies the widget with the same children that getChildren returns.
        return ValueUtils.nonNullList(children);
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Fixed true, with no per-chapter state behind it.
        return true;
    }

}
