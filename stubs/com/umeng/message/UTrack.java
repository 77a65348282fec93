/* Stand-in for Umeng Push (com.umeng.message), an outside service not used here: UTrack, only its
 * callback type. */
package com.umeng.message;

public class UTrack {

    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
