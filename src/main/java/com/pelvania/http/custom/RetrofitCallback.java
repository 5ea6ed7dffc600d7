/*
 * Base callback whose onLoading receives download progress; its default body does nothing, so
 * subclasses override it.
 */
package com.pelvania.http.custom;

public abstract class RetrofitCallback {
    /**
     * 下载进度
     */
    public void onLoading(long total, long progress) {
    }
}
