/*
 * Lists the people copied on a weekly or monthly report, one per row through AuditRowsAdapter.
 * Only name() is overridden, so the status column stays blank.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.MyLogDetailsWeekBean;

import java.util.List;

/**
 * 周报/月报的抄送人
 */
public class AuditListAdapters2 extends AuditRowsAdapter<MyLogDetailsWeekBean.InfoBean.CcUseridsBean> {

    public AuditListAdapters2(Activity context, List<MyLogDetailsWeekBean.InfoBean.CcUseridsBean> dataList) {
        super(context, dataList);
    }

    @Override
    String name(MyLogDetailsWeekBean.InfoBean.CcUseridsBean item) {
        return item.getName();
    }
}
