package com.example.dell.zfqy.Bean;

/**
 * 提交申请的结果
 */
public class SendLeaveBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
