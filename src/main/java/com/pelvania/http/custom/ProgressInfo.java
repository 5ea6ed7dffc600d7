/*
 * Carries a transfer's total length and the amount done so far.
 */
package com.pelvania.http.custom;

/**
 * 用于进度信息实体传输
 */
public class ProgressInfo {
    public long mTotal;   //总长度
    public long mProgress;   //已下载或已上传长度

    public ProgressInfo(long total, long progress) {
        mTotal = total;
        mProgress = progress;
    }
}
