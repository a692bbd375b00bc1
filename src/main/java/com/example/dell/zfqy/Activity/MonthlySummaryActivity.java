/*
 * Reuses the weekly summary form with type 2 and month-worded labels.
 */
package com.example.dell.zfqy.Activity;

/**
 * 写月报: 与周报同一张表 (WeekSummaryActivity), type 2, 文字为上月/本月/下月
 */
public class MonthlySummaryActivity extends WeekSummaryActivity {

    @Override
    protected int type() {
        return 2;
    }

    @Override
    protected String[] labels() {
        return new String[]{"写月报", "上月工作落实情况", "本月工作总结", "下月工作计划"};
    }
}
