/*
 * Events a capture button reports: one photo action, plus callbacks for recording start, end,
 * too-short recordings, zoom and error.
 */
package com.norvavio.woa.sdk.capture.listener;

/**
 * 拍摄按钮的动作：轻触拍照，长按录像
 */
public interface CaptureListener {

    void takePictures();

    /**
     * 录制时间过短（毫秒）
     */
    void recordShort(long time);

    void recordStart();

    /**
     * 录制结束，time 为录制时长（毫秒）
     */
    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
