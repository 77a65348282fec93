/*
 * Holds an update check result: version name, build number, update notes and download address.
 * Only getDownloadUrl goes through ValueUtils.nonNullString; the other getters return their raw
 * fields.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 版本更新
 */

public class UpdateVersion implements ApiResponseModel {
    private String version;
    private int build;
    private String updateContent;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public int getBuild() {
        return build;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return ValueUtils.nonNullString(downloadUrl);
    }

    @Override
    public String toString() {
        // Reads the raw fields, not the getters, so any null field prints as the text null.
        return "UpdateVersion{" +
                "version='" + version + '\'' +
                ", build=" + build +
                ", updateContent='" + updateContent + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
