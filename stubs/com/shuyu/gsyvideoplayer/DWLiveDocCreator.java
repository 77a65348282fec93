/* Stand-in for the customized GSYVideoPlayer's DWLiveDocCreator (com.shuyu.gsyvideoplayer), not
 * served: gives the CC player the view to draw a live room's document in. */
package com.shuyu.gsyvideoplayer;

import com.bokecc.sdk.mobile.live.widget.DocView;

public interface DWLiveDocCreator {

    DocView createDocView();
}
