/*
 * Status code plus access token, both with setters, so the object can be built or changed in code
 * as well as read.
 */
package com.example.dell.zfqy.Bean;

/**
 * 登录
 */
public class LogingBean {
    private int status;
    private String access_token;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
