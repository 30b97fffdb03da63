/*
 * VideoView subclass whose extra methods forward to setVideoURI and stopPlayback. release differs
 * from stop only in that it also clears the OnPreparedListener, so the view stops holding that
 * listener. Calling release twice repeats both steps.
 */
package com.norvavio.woa.sdk.capture.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 拍完视频后的预览播放
 */
public class KVideoView extends VideoView {

    public KVideoView(Context context) {
        super(context);
    }

    public KVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 播放该视频，准备好后由 OnPreparedListener 开始播放
     */
    public void setVideoUri(Uri uri) {
        setVideoURI(uri);
    }

    public void stop() {
        stopPlayback();
    }

    public void release() {
        stopPlayback();
        setOnPreparedListener(null);
    }
}
