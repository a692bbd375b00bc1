/*
 * Lists meeting approvers one per row through AuditRowsAdapter. Each row shows the name and the
 * label statusLabel maps from the numeric status; codes outside 0 to 4 give an empty label.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.OvertimeDetails1Bean;

import java.util.List;

/**
 * 会议的审批流程: 审批人和审批状态
 */
public class AuditListAdapter5 extends AuditRowsAdapter<OvertimeDetails1Bean.InfoBean.ApprovalIdBean> {
    public AuditListAdapter5(Activity context, List<OvertimeDetails1Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }

    @Override
    String name(OvertimeDetails1Bean.InfoBean.ApprovalIdBean item) {
        return item.getName();
    }

    @Override
    String label(OvertimeDetails1Bean.InfoBean.ApprovalIdBean item) {
        return statusLabel(item.getStatus());
    }
}
