/*
 * Per-request callbacks for start, progress, success, cancel, and two kinds of failure (an
 * exception or an error drawable), with R as the delivered result type.
 */
package com.norvavio.woa.sdk.imagecore.listener;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Request的监听器
 * @param <R> 资源类型
 */
public interface RequestListener<R> {
    void onLoadCancel(View view, Drawable placeholder);

    void onLoadFailed(View view, Exception e);

    void onLoadFailed(View view, Drawable errorDrawable);

    void onLoadProgress(boolean isComplete, int percentageValue);

    // 加载完成
    void onResourceReady(View view, R result);

    // 开始加载
    void onLoadStarted(View view, Drawable placeholder);


}
