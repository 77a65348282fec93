package com.valrevio.kdtk._backbone.libglide;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 3 的 RequestListener, 只需实现 onResourceReady; 加载失败时返回 false, 由 Glide 照常显示 error 图.
 *
 * @param <T> model 类型 (如 String)
 * @param <R> resource 类型 (如 GlideDrawable)
 */
public abstract class GlideRequestReadyListener<T, R> implements RequestListener<T, R> {

    @Override
    public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
        return false;
    }
}
