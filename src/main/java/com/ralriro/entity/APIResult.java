/*
 * Wraps a server response: a success flag, a message, an error code, exception text and a payload
 * of type T. The setData overloads mark the result successful and store the payload. When the
 * client's version matches the current one, only cacheIsNew becomes true and data is left unset,
 * so the client keeps its cached copy.
 */
package com.ralriro.entity;

import com.ralriro.tool.MD5Util;
import com.ralriro.tool.StringUtil;
import com.ralriro.tool.series.SerializableTool;

import java.io.Serializable;

/**
 * 接口结果对象
 * 
 */
public class APIResult<T> implements Serializable {
    private static final long serialVersionUID = 48557286611424744L;

    public APIResult() {
    }

    public APIResult(T data) {
        this.setData(data);
    }
    
    public APIResult(T data,String clientVersion) {
        this.setData(data,clientVersion);
    }
    /**
     * 服务器程序返回的附加消息
     */
    private String msg;
    /**
     * 程序是否运行成功
     */
    private boolean success;
    /**
     * 服务器程序返回的数据对象
     */
    private T data;
    
    /**
     * Stays null unless a setData overload matched versions or setCacheIsNew is called.
     */
    private Boolean cacheIsNew;
    
    private Integer errorCode;
    /**
     * 服务器程序异常信息
     */
    private String exception;
    
    public String getMsg() {
        return msg;
    }

    /**
     * Setting a message also clears success, so call setMsg after setData when reporting a
     * failure; a later setData sets success back to true.
     */
    public void setMsg(String msg) {
        this.msg = msg;
        this.success = false;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }
    
    /**
     * 设置数据
     * @param data 实际发到客户端的数据
     * @param clientVersion 客户端的版本
     */
    public void setData(T data,String clientVersion) {
        // The client version is compared, ignoring case, with the MD5Util.MD5 digest of the
        // SerializableTool.serialize string of data; a null data or a version failing
        // StringUtil.isNotBlank skips the check and stores data.
        if(StringUtil.isNotBlank(clientVersion)&&data!=null){
            String data2mdsu5=SerializableTool.serialize(data);
            String currentmd5= MD5Util.MD5(data2mdsu5);
            if(clientVersion.equalsIgnoreCase(currentmd5)){
                this.cacheIsNew=true;
                this.success = true;
                return;
            }
        }
        this.data=data;
        this.success = true;
    }
    
    public void setData(T data,String clientVersion,String currentVersion) {
        if(StringUtil.isNotBlank(clientVersion)&&data!=null&&StringUtil.isNotBlank(currentVersion)){
            // Unlike the other overload, this compares the two given versions directly and
            // case-sensitively, without serializing data.
            if(currentVersion.equals(clientVersion)){
                this.cacheIsNew=true;
                this.success = true;
                return  ;
            }
        }
        this.data=data;
        this.success = true;  
           
    }

    /**
     * Passing null as the version skips the cache check, so data is always stored and success set.
     */
    public void setData(T data) {
        setData(data,null); 
    }

    public Boolean getCacheIsNew() {
        return cacheIsNew;
    }

    public void setCacheIsNew(Boolean cacheIsNew) {
        this.cacheIsNew = cacheIsNew;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
    
    
    
    
}
