/*
 * Shows a video message's cover with one overlay at a time: a play icon, a download icon, or a
 * progress box that holds a ring and a percent label, plus a duration text. The layout is inflated
 * once in the constructor. Each of the three public state setters, for display, download and send
 * codes, picks which overlay is visible. For progress states it also writes the percent text and
 * the ring value. Codes outside a setter's set leave the view unchanged.
 */
package com.norvavio.woa.lib.wui.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

import java.util.Locale;

/**
 * 用于显示视频封面、视频状态的显示、视频时长显示等
 */
public class VideoStatueView extends ConstraintLayout {
    private ImageView mVideoCoverIV, mVideoPlayIV, mVideoDownloadIV;
    /**
     * Hiding this container hides the ring and label together, and their last values stay until
     * the next progress state or setCancelDownloadUI resets them.
     */
    private ConstraintLayout mProgressCsl;
    private ProgressWheel mProgressBar;
    private AppCompatTextView mProgressTv;
    private TextView mVideoDuration;

    /**
     * The cover image view inflated by initView.
     */
    public ImageView getVideoCoverIV() {
        return mVideoCoverIV;
    }

    /**
     * Builds the view in code; the layout is inflated the same way as with attributes.
     */
    public VideoStatueView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Used for XML inflation; attrs reach only the superclass, and initView does not read them.
     */
    public VideoStatueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * attachToRoot is true, so the returned view is this layout and each findViewById searches the
     * inflated children. Every setter relies on these fields being set here.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.wui_layout_msg_video_view, this, true);
        mVideoCoverIV = view.findViewById(R.id.video_cover_iv);
        mVideoPlayIV = view.findViewById(R.id.video_play_iv);
        mVideoDownloadIV = view.findViewById(R.id.video_download_iv);
        mProgressCsl = view.findViewById(R.id.progress_csl);
        mProgressBar = view.findViewById(R.id.progress_wheel);
        mProgressTv = view.findViewById(R.id.progress_tv);
        mVideoDuration = view.findViewById(R.id.video_duration);
    }

    /**
     * 根据状态设置UI
     *
     * @param state    当前状态
     * @param progress 当前进度
     */
    public void setMediaState(@VideoState.Status int state, float progress) {
        switch (state) {
            case VideoState.NOT_HAVE_VIDEO:
                mVideoDownloadIV.setVisibility(View.VISIBLE);
                mVideoPlayIV.setVisibility(View.GONE);
                mProgressCsl.setVisibility(View.GONE);
                break;

            case VideoState.HAVE_VIDEO:
                mVideoPlayIV.setVisibility(View.VISIBLE);
                mVideoDownloadIV.setVisibility(View.GONE);
                mProgressCsl.setVisibility(View.GONE);
                break;

            case VideoState.DOWNLOADING:
                mVideoPlayIV.setVisibility(View.GONE);
                mVideoDownloadIV.setVisibility(View.GONE);
                mProgressCsl.setVisibility(View.VISIBLE);
                // progress is a fraction here, so 0.456 shows "45%" and sets the ring to 0.456.
                mProgressTv.setText(getProgressString(progress));
                mProgressBar.setProgress(progress);
                break;

            default:
                //当为其他时，不处理
                break;
        }
    }

    private String getProgressString(float progress) {
        // The cast truncates, so 0.999 gives "99%". %% prints a literal percent sign, and the
        // fixed locale keeps the digit format independent of the device locale.
        return String.format(Locale.CHINA, "%d%%", (int) (progress * 100.0));
    }


    /**
     * 设置视频的下载状态
     *
     * @param status   当前状态
     * @param progress 下载进度
     */
    public void setMediaDownloadState(@VideoState.DownloadStatus int status, float progress) {
        switch (status) {
            case VideoState.DOWNLOAD_START:
                mVideoDownloadIV.setVisibility(View.GONE);
                mVideoPlayIV.setVisibility(View.GONE);
                mProgressCsl.setVisibility(View.VISIBLE);
                mProgressTv.setText("0%");
                // Ignores progress and resets to zero, so a restarted download does not show the
                // old value.
                mProgressBar.setProgress(0);
                break;
            case VideoState.DOWNLOAD_PROGRESS:
                mVideoDownloadIV.setVisibility(View.GONE);
                mVideoPlayIV.setVisibility(View.GONE);
                mProgressCsl.setVisibility(View.VISIBLE);
                mProgressTv.setText(getProgressString(progress));
                mProgressBar.setProgress(progress);
                break;
            // There is no break, so a paused download falls through and is shown exactly like a
            // failed one.
            case VideoState.DOWNLOAD_PAUSE:
                //下载暂停，视为下载取消，显示下载图标
            case VideoState.DOWNLOAD_ERROR:
                //下载失败，显示下载图标
                mProgressCsl.setVisibility(View.GONE);
                mVideoPlayIV.setVisibility(View.GONE);
                mVideoDownloadIV.setVisibility(View.VISIBLE);
                break;
            case VideoState.DOWNLOAD_COMPLETE:
                //下载成功，显示视频播放图标
                mProgressCsl.setVisibility(View.GONE);
                mVideoDownloadIV.setVisibility(View.GONE);
                mVideoPlayIV.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置发送状态
     *
     * @param status   发送状态
     * @param progress 当前发送百分比 0-100
     */
    public void setSendStateUI(@VideoState.SendStatus int status, int progress) {
        // Unlike the other setters, progress here is a whole percent.
        switch (status) {
            case VideoState.SENDING:
                mProgressCsl.setVisibility(View.VISIBLE);
                mProgressTv.setText(String.format(Locale.CHINA, "%d%%", progress));
                // 37 shows "37%" and sets the ring to 0.37, the same fraction scale that
                // setMediaState uses.
                mProgressBar.setProgress(progress / 100f);
                mVideoPlayIV.setVisibility(View.GONE);
                mVideoDownloadIV.setVisibility(View.GONE);
                break;
            case VideoState.SEND_FAILURE:
                // 发送失败，显示播放按钮（有视频）
                mVideoPlayIV.setVisibility(View.VISIBLE);
                mVideoDownloadIV.setVisibility(View.GONE);
                mProgressCsl.setVisibility(View.GONE);
                break;
            case VideoState.SEND_COMPLETE_FILE_EXIST:
                // 本地文件存在，发送成功，显示播放按钮
                mProgressCsl.setVisibility(View.GONE);
                mVideoPlayIV.setVisibility(View.VISIBLE);
                mVideoDownloadIV.setVisibility(View.GONE);
                break;
            case VideoState.SEND_COMPLETE_FILE_NOT_EXIST:
                // 本地文件不存在，发送成功，显示下载按钮
                mVideoDownloadIV.setVisibility(View.VISIBLE);
                mVideoPlayIV.setVisibility(View.GONE);
                mProgressCsl.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 设置取消下载状态
     */
    public void setCancelDownloadUI() {
        mProgressCsl.setVisibility(View.GONE);
        // Resets the label and ring so the next progress state starts from zero rather than the
        // cancelled value.
        mProgressTv.setText("0%");
        mProgressBar.setProgress(0);
        mVideoPlayIV.setVisibility(View.GONE);
        mVideoDownloadIV.setVisibility(View.VISIBLE);
    }

    /**
     * 设置视频封面的大小
     *
     * @param width  封面宽
     * @param height 封面高
     */
    public void setCoverImageSize(int width, int height) {
        // Edits the current LayoutParams in place and gives the progress box the same size as the
        // cover, so the two match.
        mVideoCoverIV.getLayoutParams().width = width;
        mVideoCoverIV.getLayoutParams().height = height;

        mProgressCsl.getLayoutParams().width = width;
        mProgressCsl.getLayoutParams().height = height;
    }

    /**
     * 时长显示
     */
    public void setDuration(String duration) {
        mVideoDuration.setText(duration);
    }
}
