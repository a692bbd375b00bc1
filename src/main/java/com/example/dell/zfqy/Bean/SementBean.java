/*
 * Read-only pair of a numeric status and a message; with no setters, both are filled directly into
 * the private fields.
 */
package com.example.dell.zfqy.Bean;

/**
 * 办公申请提交的结果
 */
public class SementBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
