/*
 * A submit result with a status and a message. The error value is held as a plain Object, so
 * callers must check its type before use.
 */
package com.example.dell.zfqy.Bean;

/**
 * 提交申请的结果
 */
public class SendLeaveBean {
    private int status;
    private String msg;
    private Object error;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getError() {
        return error;
    }
}
