/*
 * Groups the int codes for a video message's display, download and send states into three IntDef
 * annotations, and adds two callback interfaces that report them.
 */
package com.norvavio.woa.lib.wui.widget.videoview;

import androidx.annotation.IntDef;

/**
 * 视频的各种状态
 */
public class VideoState {

    public static final int NOT_HAVE_VIDEO = 0x01;//还没有视频
    public static final int HAVE_VIDEO = 0x02;//有视频
    public static final int DOWNLOADING = 0x03;//视频下载中
    public static final int DOWNLOAD_START = 0x04;//开始下载视频
    public static final int DOWNLOAD_PROGRESS = 0x05;//下载进度
    public static final int DOWNLOAD_PAUSE = 0x06;//暂停下载
    public static final int DOWNLOAD_COMPLETE = 0x07;//下载完成
    public static final int DOWNLOAD_ERROR = 0x08;//下载失败
    public static final int SENDING = 0x09;//发送中
    public static final int SEND_FAILURE = 0x0A;//发送失败
    public static final int SEND_COMPLETE_FILE_EXIST = 0x0B;//发送成功，文件本地存在
    public static final int SEND_COMPLETE_FILE_NOT_EXIST = 0x0C;//发送成功，文件本地不存在

    /**
     * Only these three codes are handled by VideoStatueView.setMediaState, and any other code
     * falls to its default branch.
     */
    @IntDef({NOT_HAVE_VIDEO, HAVE_VIDEO, DOWNLOADING})
    public @interface Status {
    }

    @IntDef({DOWNLOAD_START, DOWNLOAD_PROGRESS, DOWNLOAD_PAUSE, DOWNLOAD_COMPLETE, DOWNLOAD_ERROR})
    public @interface DownloadStatus {
    }

    @IntDef({SENDING, SEND_FAILURE, SEND_COMPLETE_FILE_EXIST, SEND_COMPLETE_FILE_NOT_EXIST})
    public @interface SendStatus {
    }

    public interface VideoStatusListener {
        void status(int status);
    }

    /**
     * state receives a download code, and complete passes a local path and a video id.
     */
    public interface DownloadStatusListener {
        void state(int state);

        void complete(String localPath, String videoId);
    }
}
