/*
 * Shows the carbon-copy names of a scoring record. Its own static names() converts the entries to
 * strings, and the protected parent constructor takes them, so cells and position-based ids behave
 * as in AuditListAdapters3.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.SelEvaluationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分记录的抄送人: 一人一格的名字
 */
public class AuditListAdapters4 extends AuditListAdapters3 {

    public AuditListAdapters4(Activity context, List<SelEvaluationBean.InfoBean.CcUseridsBean> dataList) {
        super(names(dataList));
    }

    private static List<String> names(List<SelEvaluationBean.InfoBean.CcUseridsBean> dataList) {
        List<String> names = new ArrayList<>();
        for (SelEvaluationBean.InfoBean.CcUseridsBean c : dataList) names.add("" + c.getName());
        return names;
    }
}
