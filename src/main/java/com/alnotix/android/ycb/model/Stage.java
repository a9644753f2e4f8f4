package com.alnotix.android.ycb.model;

/**
 * 运行时环境级别.
 */
public enum Stage {
    /** 开发环境 */
    DEV,

    /** 测试环境 */
    QA,

    /** 生产环境 */
    PROD
}
