/*
 * Download state of one lesson; Folder also uses it as a chapter's combined state.
 */
package com.valrevio.kdtk.main.body.adapter.sectionadapter;

public enum DownloadStatus {
    DOWNLOADED, CHECKED, NOT_CHECKED
}
