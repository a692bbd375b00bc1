/*
 * Lists the approvers of an outing request one per row through AuditRowsAdapter. Each row shows
 * the name and the statusLabel text; codes outside 0 to 4 give an empty label.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.OvertimeDetails4Bean;

import java.util.List;

/**
 * 外出的审批流程: 审批人和审批状态
 */
public class AuditListAdapter3 extends AuditRowsAdapter<OvertimeDetails4Bean.InfoBean.ApprovalIdBean> {
    public AuditListAdapter3(Activity context, List<OvertimeDetails4Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }

    @Override
    String name(OvertimeDetails4Bean.InfoBean.ApprovalIdBean item) {
        return item.getName();
    }

    @Override
    String label(OvertimeDetails4Bean.InfoBean.ApprovalIdBean item) {
        return statusLabel(item.getStatus());
    }
}
