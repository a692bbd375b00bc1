package com.example.dell.zfqy.Bean;

/**
 * 任务清单, as HangAirAdapter names it
 */
public class HangTaskListBean extends HangTask1ListBean {
}
