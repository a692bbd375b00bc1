/*
 * Turns performance carbon-copy entries into plain name strings once, at construction, and shows
 * them through FruitAdapter one cell each. The protected constructor takes ready-made names so
 * subclasses can convert their own entry types.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.PerformanceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效的抄送人: 一人一格的名字
 */
public class AuditListAdapters3 extends FruitAdapter {

    public AuditListAdapters3(Activity context, List<PerformanceBean.InfoBean.CcUseridsBean> dataList) {
        super(names(dataList));
    }

    protected AuditListAdapters3(List<String> names) {
        super(names);
    }

    private static List<String> names(List<PerformanceBean.InfoBean.CcUseridsBean> dataList) {
        List<String> names = new ArrayList<>();
        // Concatenating with "" makes a null name show as the text "null" instead of throwing.
        for (PerformanceBean.InfoBean.CcUseridsBean c : dataList) names.add("" + c.getName());
        return names;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
