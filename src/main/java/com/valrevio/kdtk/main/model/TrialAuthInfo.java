/*
 * Holds trial authorization state: an authorized flag, an auth type, an expiry as a long and a
 * trial count. Each is a public field with a matching getter and setter, so writing the field
 * directly and calling the setter change the same value.
 */
package com.valrevio.kdtk.main.model;

/**
 * 试听授权信息
 */
public class TrialAuthInfo {
    /**
     * 是否已授权
     */
    public boolean authorized;
    /**
     * 授权类型
     */
    public int authType;
    /**
     * 授权过期时间
     */
    public long expireDate;


    /**
     * Plain int that defaults to 0, and its setter accepts any value without checks.
     */
    public int trialCounts;

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public int getTrialCounts() {
        return trialCounts;
    }

    public void setTrialCounts(int trialCounts) {
        this.trialCounts = trialCounts;
    }
}
