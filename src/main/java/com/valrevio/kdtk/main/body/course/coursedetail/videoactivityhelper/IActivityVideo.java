/*
 * Declares what a course video screen's player setup supplies: requesting course data, its layout,
 * creating and returning a typed player, play-state queries, release, and whether the content is
 * live.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback.ViewCallBack;
import com.valrevio.kdtk.main.module.view.fragment.DocumentFragment;

public interface IActivityVideo<E extends ViewCallBack, T extends StandardGSYVideoPlayer> {

    void requestCourse();//请求课程数据

    int getLayoutId();

    OrientationUtils createVideoPlayer(GSYVideoOptionBuilder builder, DocumentFragment documentFragment, E viewCallBack);

    T getVideoPlayer();

    boolean isPlay();

    boolean hadPlay();

    void release();

    boolean isLive();

}
