/*
 * Lists the people copied on a meeting, one per row through AuditRowsAdapter. Only name() is
 * overridden, so the inherited empty label leaves the status column blank.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.OvertimeDetails1Bean;

import java.util.List;

/**
 * 会议的抄送人
 */
public class AuditListAdapter8 extends AuditRowsAdapter<OvertimeDetails1Bean.InfoBean.CcUseridsBean> {

    public AuditListAdapter8(Activity context, List<OvertimeDetails1Bean.InfoBean.CcUseridsBean> dataList) {
        super(context, dataList);
    }

    @Override
    String name(OvertimeDetails1Bean.InfoBean.CcUseridsBean item) {
        return item.getName();
    }
}
