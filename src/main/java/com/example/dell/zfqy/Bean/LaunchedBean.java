package com.example.dell.zfqy.Bean;

/**
 * 已发起: the rows of the approval lists with their status code
 */
public class LaunchedBean extends MySend1Bean {
}
