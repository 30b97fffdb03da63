package com.norvavio.woa.sdk.imageglide4wrap.progress;

/**
 * 图片下载进度监听，按 LoadProgressInterceptor 中登记的 key 查找
 */
public interface ProgressListener {
    /**
     * @param isComplete 是否下载完成
     * @param percentage 进度百分比 0~100
     */
    void onLoadProgress(boolean isComplete, int percentage);
}
