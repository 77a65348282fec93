/* Stand-in for GSYVideoPlayer's LockClickListener (com.shuyu.gsyvideoplayer.listener), not served:
 * told when the full-screen lock button is toggled. */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}
