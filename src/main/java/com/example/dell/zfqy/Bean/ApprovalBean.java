/*
 * Result holder with an integer status and a message; unset fields read as 0 and null.
 */
package com.example.dell.zfqy.Bean;

/**
 * 催办, 撤销, 审批的结果
 */
public class ApprovalBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
