package com.example.dell.zfqy.Bean;

/**
 * 我发布的任务: 与任务列表同样的字段
 */
public class MyCompleteBean extends HangTask1ListBean {
}
