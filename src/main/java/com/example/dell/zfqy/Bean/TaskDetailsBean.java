package com.example.dell.zfqy.Bean;

/**
 * 任务详情, as Schedule1rAdapter names it
 */
public class TaskDetailsBean extends TaskDetails1Bean {
}
