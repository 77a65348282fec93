package com.valrevio.kdtk.main.widget.richtext.ig;

import com.valrevio.kdtk.main.widget.richtext.callback.Recyclable;

/**
 * A callback to be notified when a request to load an resource is successful or fails.
 */

 interface ImageLoader extends Recyclable {
  /** Called for image resource received to fill the target with the resource. */
  void onResourceReady(ImageWrapper image);

  /** Called for image resource fail to fill the target with the resource. */
  void onFailure(Exception e);

  /**
   * Called while the image load is still in progress, before a ready or failure callback.
   */
  void onLoading();

  /**
   * 返回图片的宽高
   */
  int onSizeReady(int width, int height);
}
