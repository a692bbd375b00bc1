/*
 * Shows carbon-copy names in the performance detail seen by an approver, handing its list straight
 * to the AuditListAdapters3 constructor.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.SupeiorPerformanceDetailes;

import java.util.List;

/**
 * 绩效的抄送人 (审批人看的详情)
 */
public class AuditListAdapters5 extends AuditListAdapters3 {

    public AuditListAdapters5(Activity context, List<SupeiorPerformanceDetailes.InfoBean.CcUseridsBean> dataList) {
        super(context, dataList);
    }
}
