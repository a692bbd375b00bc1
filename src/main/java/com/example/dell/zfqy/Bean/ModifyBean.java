/*
 * Result holder of an integer status and a message, read through getters only.
 */
package com.example.dell.zfqy.Bean;

/**
 * 修改个人信息
 */
public class ModifyBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
