/* Stand-in for the CC (bokecc) live SDK's DWLiveException (com.bokecc.sdk.mobile.live.Exception),
 * not served: an error of the live or replay service. */
package com.bokecc.sdk.mobile.live.Exception;

/**
 * An error reported by the live or replay service.
 */
public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
