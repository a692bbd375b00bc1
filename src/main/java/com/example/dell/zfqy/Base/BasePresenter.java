package com.example.dell.zfqy.Base;

/**
 * Presenter基类
 */
public abstract class BasePresenter {
}
