/*
 * Read-only status code and message; when unset, status reads 0 and msg reads null.
 */
package com.example.dell.zfqy.Bean;

/**
 * 新建日程, 删除/完成任务的结果
 */
public class NewSchedBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
