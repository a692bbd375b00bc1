/*
 * Lists performance approvers one per row through AuditRowsAdapter. Each row shows the name and
 * the statusLabel text; a status outside 0 to 4 shows an empty label.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.PerformanceBean;

import java.util.List;

/**
 * 绩效的审批流程: 审批人和审批状态
 */
public class AuditListAdapter9 extends AuditRowsAdapter<PerformanceBean.InfoBean.ApprovalIdBean> {
    public AuditListAdapter9(Activity context, List<PerformanceBean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }

    @Override
    String name(PerformanceBean.InfoBean.ApprovalIdBean item) {
        return item.getName();
    }

    @Override
    String label(PerformanceBean.InfoBean.ApprovalIdBean item) {
        return statusLabel(item.getStatus());
    }
}
