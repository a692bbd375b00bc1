/*
 * Lists leave-request approvers one per row through AuditRowsAdapter. Each row shows the name and
 * the statusLabel text for its status code; codes outside 0 to 4 show nothing.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.OvertimeDetails2Bean;

import java.util.List;

/**
 * 请假的审批流程: 审批人和审批状态
 */
public class AuditListAdapter4 extends AuditRowsAdapter<OvertimeDetails2Bean.InfoBean.ApprovalIdBean> {
    public AuditListAdapter4(Activity context, List<OvertimeDetails2Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }

    @Override
    String name(OvertimeDetails2Bean.InfoBean.ApprovalIdBean item) {
        return item.getName();
    }

    @Override
    String label(OvertimeDetails2Bean.InfoBean.ApprovalIdBean item) {
        return statusLabel(item.getStatus());
    }
}
