/*
 * Lists overtime approvers one per row through AuditRowsAdapter. Each row shows the name and the
 * statusLabel text for its status; codes outside 0 to 4 leave the label empty.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.OvertimeDetails5Bean;

import java.util.List;

/**
 * 加班的审批流程: 审批人和审批状态
 */
public class AuditListAdapter6 extends AuditRowsAdapter<OvertimeDetails5Bean.InfoBean.ApprovalIdBean> {
    public AuditListAdapter6(Activity context, List<OvertimeDetails5Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }

    @Override
    String name(OvertimeDetails5Bean.InfoBean.ApprovalIdBean item) {
        return item.getName();
    }

    @Override
    String label(OvertimeDetails5Bean.InfoBean.ApprovalIdBean item) {
        return statusLabel(item.getStatus());
    }
}
