/* Stand-in for Fetch 1.x (com.tonyodev.fetch), not served: FetchListener. */
package com.tonyodev.fetch.listener;

/**
 * Hears every change of every request of the Fetch it is added to, on the main thread.
 */
public interface FetchListener {
    /**
     * @param status   a Fetch.STATUS_* value
     * @param progress 0..100 (0 while the size is unknown)
     * @param fileSize total bytes, -1 while unknown
     * @param error    a Fetch.ERROR_* value, or Fetch.DEFAULT_EMPTY_VALUE (-1) for none
     */
    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
