/*
 * Lists contract approvers one per row through AuditRowsAdapter. Each row shows the approver's
 * name and a label from statusLabel; status codes outside 0 to 4 show an empty label.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.ContractDetails1Bean;

import java.util.List;

/**
 * 合同的审批流程: 审批人和审批状态
 */
public class AuditListAdapter2 extends AuditRowsAdapter<ContractDetails1Bean.InfoBean.ApprovalIdBean> {
    public AuditListAdapter2(Activity context, List<ContractDetails1Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }

    @Override
    String name(ContractDetails1Bean.InfoBean.ApprovalIdBean item) {
        return item.getName();
    }

    @Override
    String label(ContractDetails1Bean.InfoBean.ApprovalIdBean item) {
        return statusLabel(item.getStatus());
    }
}
