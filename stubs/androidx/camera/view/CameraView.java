/*
 * Stand-in for the old CameraX androidx.camera.view.CameraView (removed from camera-view): a PreviewView driven by
 * camera-view's LifecycleCameraController, with the members the app calls (lens, flash, capture mode, photo to file,
 * video to file).
 */
package androidx.camera.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.VideoCapture;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.video.AudioConfig;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Wraps a PreviewView driven by a LifecycleCameraController, starting with image capture only.
 * Each setter stores its value and passes it on to the controller, and the capture mode chooses
 * which use cases are enabled. startRecording records sound only when RECORD_AUDIO is granted, and
 * turns the controller's finalize event into the saved callback (with the file's Uri) or the error
 * callback.
 */
public class CameraView extends FrameLayout {

    public enum CaptureMode {
        IMAGE, VIDEO, MIXED
    }

    private final PreviewView mPreviewView;
    private final LifecycleCameraController mController;
    private Integer mLensFacing = CameraSelector.LENS_FACING_BACK;
    private int mFlash = ImageCapture.FLASH_MODE_OFF;
    private CaptureMode mCaptureMode = CaptureMode.IMAGE;
    @Nullable
    private Recording mRecording;

    public CameraView(@NonNull Context context) {
        this(context, null);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPreviewView = new PreviewView(context);
        addView(mPreviewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mController = new LifecycleCameraController(context);
        mController.setEnabledUseCases(CameraController.IMAGE_CAPTURE);
        mPreviewView.setController(mController);
    }

    public void bindToLifecycle(@NonNull LifecycleOwner lifecycleOwner) {
        mController.bindToLifecycle(lifecycleOwner);
    }

    @Nullable
    public Integer getCameraLensFacing() {
        return mLensFacing;
    }

    public void setCameraLensFacing(@Nullable Integer lensFacing) {
        mLensFacing = lensFacing;
        if (lensFacing != null) {
            mController.setCameraSelector(new CameraSelector.Builder().requireLensFacing(lensFacing).build());
        }
    }

    public int getFlash() {
        return mFlash;
    }

    public void setFlash(int flashMode) {
        mFlash = flashMode;
        mController.setImageCaptureFlashMode(flashMode);
    }

    @NonNull
    public CaptureMode getCaptureMode() {
        return mCaptureMode;
    }

    public void setCaptureMode(@NonNull CaptureMode captureMode) {
        mCaptureMode = captureMode;
        switch (captureMode) {
            case VIDEO:
                mController.setEnabledUseCases(CameraController.VIDEO_CAPTURE);
                break;
            case MIXED:
                mController.setEnabledUseCases(CameraController.IMAGE_CAPTURE | CameraController.VIDEO_CAPTURE);
                break;
            default:
                mController.setEnabledUseCases(CameraController.IMAGE_CAPTURE);
                break;
        }
    }

    public void takePicture(@NonNull ImageCapture.OutputFileOptions outputFileOptions, @NonNull Executor executor,
                            @NonNull ImageCapture.OnImageSavedCallback callback) {
        mController.takePicture(outputFileOptions, executor, callback);
    }

    /** Records into the file (with sound when the app may record audio) until stopRecording. */
    @SuppressLint("MissingPermission")
    public void startRecording(@NonNull File file, @NonNull Executor executor,
                               @NonNull VideoCapture.OnVideoSavedCallback callback) {
        boolean audio = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        FileOutputOptions options = new FileOutputOptions.Builder(file).build();
        mRecording = mController.startRecording(options, audio ? AudioConfig.create(true) : AudioConfig.AUDIO_DISABLED,
                executor, event -> {
                    if (event instanceof VideoRecordEvent.Finalize) {
                        VideoRecordEvent.Finalize finalize = (VideoRecordEvent.Finalize) event;
                        if (finalize.hasError()) {
                            callback.onError(finalize.getError(), "video capture failed: " + finalize.getError(),
                                    finalize.getCause());
                        } else {
                            callback.onVideoSaved(new VideoCapture.OutputFileResults(Uri.fromFile(file)));
                        }
                    }
                });
    }

    public void stopRecording() {
        if (mRecording != null) {
            mRecording.stop();
            mRecording = null;
        }
    }
}
