/*
 * Lists office-request carbon-copy people one per row through AuditRowsAdapter. Each row shows the
 * name and the fixed label 抄送 in place of an approval status.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.OvertimeDetails6Bean;

import java.util.List;

/**
 * 办公申请的抄送人: 每行一个名字
 */
public class AuditListAdapters7 extends AuditRowsAdapter<OvertimeDetails6Bean.InfoBean.CcUseridsBean> {
    public AuditListAdapters7(Activity context, List<OvertimeDetails6Bean.InfoBean.CcUseridsBean> dataList) {
        super(context, dataList);
    }

    @Override
    String name(OvertimeDetails6Bean.InfoBean.CcUseridsBean item) {
        return item.getName();
    }

    @Override
    String label(OvertimeDetails6Bean.InfoBean.CcUseridsBean item) {
        return "抄送";
    }
}
