package com.example.dell.zfqy.Bean;

/**
 * 已审批: the same rows as 待审批, with their status code
 */
public class MySend3Bean extends MySend1Bean {
}
