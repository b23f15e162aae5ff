/*
 * Holds what a successful login returns. LoginTest expects userId u88001 after vivo open id 88001,
 * and a non-empty sessionId.
 */
package com.ys.sdk.base.model;

/**
 * SDK登录用户信息
 */
public class UserInfo {
    private String userId;//用户id
    private String sessionId;//登录会话id
    private String extInfo;//扩展信息

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
