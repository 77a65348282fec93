/*
 * Describes one video quality level: the level parameter, its description text and the file size
 * at that level, each with a plain getter and setter.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 清晰度档位模型，用于切换视频清晰度
 */
public class DefinitionVideo implements ApiResponseModel {
    private String definitionLevel;//清晰度参数
    private String definitionDesc;//清晰度档位描述
    private long fileSize;


    public String getDefinitionLevel() {
        return definitionLevel;
    }

    public void setDefinitionLevel(String definitionLevel) {
        this.definitionLevel = definitionLevel;
    }


    public String getDefinitionDesc() {
        return definitionDesc;
    }

    public void setDefinitionDesc(String definitionDesc) {
        this.definitionDesc = definitionDesc;
    }


    /**
     * fileSize is a long set only through setFileSize or population of the object, and no unit
     * conversion is applied.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

}
