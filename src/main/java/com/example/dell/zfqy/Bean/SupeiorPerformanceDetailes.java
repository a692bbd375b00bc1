package com.example.dell.zfqy.Bean;

/**
 * 绩效详情 (审批人看的), 与 PerformanceBean 同一个接口 (jxdetail) 同样的内容
 */
public class SupeiorPerformanceDetailes extends PerformanceBean {
}
