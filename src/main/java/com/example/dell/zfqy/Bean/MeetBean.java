/*
 * Result holder with an integer status and a message, both read-only.
 */
package com.example.dell.zfqy.Bean;

/**
 * 会议申请的提交结果
 */
public class MeetBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
