/*
 * Defines integer result codes for interface responses and maps each one to a fixed Chinese
 * message shown to the user; getMsg is a pure lookup with no state.
 */
package com.ralriro.entity;

/**
 * @Title: APICode.java 
 * @Package com.ralriro.entity 
 * @Description: 代码结果
 */
 public class APICode {
	 /** 接口返回代码 */
	    public final static int CODE_USER_NEED_LOGIN = 1;
	    /**
	     * Values run from 1 to 13 in steps of one; a new code must be unique, since getMsg
	     * switches on the value and duplicate case labels do not compile.
	     */
	    public final static int CODE_USER_BUSY = 2;
	    public final static int CODE_SERVER_BUSY = 3;
	    public final static int CODE_SERVER_FIX = 4;
	    public final static int CODE_USER_SESSION_INVALID = 5;
	    public final static int CODE_USER_BALANCE_UNENOUGH = 6;
	    public final static int CODE_USER_VIP_INVALID = 7;
	    public final static int CODE_USER_INVALID_ACTION = 8;
	    public final static int CODE_USER_NETWORK_ERROR = 9;
	    /**
	     * CODE_USER_UNKNOWN has no case of its own in getMsg, so it gets the default message, the
	     * same text as any unlisted value.
	     */
	    public final static int CODE_USER_UNKNOWN = 10;
	    public final static int CODE_VISTORMODE_NEEDLOGIN = 11;
	    public final static int CODE_USER_POWER_UNENOUGH = 12;
	    public final static int CODE_USER_CHANGE_DEVICE = 13;
	
	/**
	 * Any value without a case, including 0, negatives and 10, falls through to the default
	 * unknown-error text, so the result is never null.
	 */
	public static String getMsg(int value) {
		String result;
	    switch (value) {
	        case CODE_USER_NEED_LOGIN:
	            result = "需要登录后使用";
	            break;
	        case CODE_USER_BUSY:
	            result = "操作太频繁,请稍后重试";
	            break;
	        case CODE_SERVER_BUSY:
	            result = "服务器繁忙,请稍后重试";
	            break;
	        case CODE_SERVER_FIX:
	            result = "服务器例行维护,暂停提供服务";
	            break;
	        case CODE_USER_SESSION_INVALID:
	            result = "登录失效,需要重新登录";
	            break;
	        case CODE_USER_BALANCE_UNENOUGH:
	            result = "账户余额不足";
	            break;
	        case CODE_USER_VIP_INVALID:
	            result = "用户VIP过期";
	            break;
	        case CODE_USER_NETWORK_ERROR:
	            result = "网络错误,请稍后重试";
	            break;
	        case CODE_USER_INVALID_ACTION:
	            result = "非法行为";
	            break;
	        case CODE_VISTORMODE_NEEDLOGIN:
	            result = "您需要登录后使用该功能!";
	            break;
	         case CODE_USER_POWER_UNENOUGH  :
	            result = "您没有访问权限！";
	            break;
	         case CODE_USER_CHANGE_DEVICE  :
	            result = "您的账号在其他设备上登录过，请重新登录！";
	            break;
	        default:
	            result = "未知错误";
	            break;
	    }
	    
	   
	    return result;
    }

}
