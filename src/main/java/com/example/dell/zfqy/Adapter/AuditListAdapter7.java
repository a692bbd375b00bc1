/*
 * Lists reimbursement approvers one per row through AuditRowsAdapter. Each row shows the
 * approver's name and the statusLabel text for its status; codes outside 0 to 4 show an empty
 * label.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.RembursementDetails2Bean;

import java.util.List;

/**
 * 报销的审批流程: 审批人和审批状态
 */
public class AuditListAdapter7 extends AuditRowsAdapter<RembursementDetails2Bean.InfoBean.ApprovalIdBean> {
    public AuditListAdapter7(Activity context, List<RembursementDetails2Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }

    @Override
    String name(RembursementDetails2Bean.InfoBean.ApprovalIdBean item) {
        return item.getName();
    }

    @Override
    String label(RembursementDetails2Bean.InfoBean.ApprovalIdBean item) {
        return statusLabel(item.getStatus());
    }
}
