/*
 * Read-only status code and message of a new-task reply.
 */
package com.example.dell.zfqy.Bean;

/**
 * 新建任务的结果
 */
public class NewTaskBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
