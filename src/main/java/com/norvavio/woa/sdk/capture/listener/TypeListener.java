/*
 * Two callbacks, each with no arguments, for discarding or keeping a finished capture.
 */
package com.norvavio.woa.sdk.capture.listener;

/**
 * 拍摄完成后的取消与确认
 */
public interface TypeListener {
    void cancel();

    void confirm();
}
