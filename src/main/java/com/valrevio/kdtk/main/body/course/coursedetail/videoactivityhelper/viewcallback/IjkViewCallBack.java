/*
 * Ijk playback base for ViewCallBack; subclasses still implement every interface method.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback;

public abstract class IjkViewCallBack implements ViewCallBack {

    @Override
    public abstract void autoComplete();

}
