/*
 * Read-only record for one clarity option: level, label, terminal type and file size; only the
 * label getter goes through ValueUtils.nonNullString.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class CCDefinition implements ApiResponseModel {

    private int definitionLevel;//清晰度等级
    private String definitionDesc;//清晰度标清，高清
    private int terminalType;
    /**
     * Held as a long, so sizes beyond the int range fit.
     */
    private long fileSize;//文件大小

    public int getDefinitionLevel() {
        return definitionLevel;
    }

    public String getDefinitionDesc() {
        return ValueUtils.nonNullString(definitionDesc);
    }

    public int getTerminalType() {
        return terminalType;
    }

    public long getFileSize() {
        return fileSize;
    }
}
