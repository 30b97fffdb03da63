/*
 * Runs a camera screen inside a fragment that takes a photo on a tap and records a video on a hold
 * through a KCameraView, then shows the result so the user can confirm or cancel it. The capture
 * button reports its events through the CaptureListener methods, and a later confirm or cancel
 * comes back through the TypeListener. Those handlers, the video-saved listener and the lifecycle
 * hooks all share the state field, the isRecord and recordSuccess flags and mResult. Finished
 * videos play on a loop in place. Photos are turned into JPEG on a background task, watermarked,
 * written to a temp file and opened in the image editor.
 */
package com.norvavio.woa.sdk.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.VideoCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.KCameraView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;
import com.norvavio.koa.util.MemoryFileDescriptor;
import com.norvavio.woa.lib.media.utils.WReleaseUtil;
import com.norvavio.woa.lib.media.utils.image.MediaUtil;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.capture.camerax.CameraXFlashToggleView;
import com.norvavio.woa.sdk.capture.listener.CaptureListener;
import com.norvavio.woa.sdk.capture.listener.ClickListener;
import com.norvavio.woa.sdk.capture.listener.TypeListener;
import com.norvavio.woa.sdk.capture.utils.BlobProvider;
import com.norvavio.woa.sdk.capture.utils.CameraXUtil;
import com.norvavio.woa.sdk.capture.utils.KPhotoUtil;
import com.norvavio.woa.sdk.capture.utils.SimpleTask;
import com.norvavio.woa.sdk.capture.utils.Stopwatch;
import com.norvavio.woa.sdk.capture.utils.StreamUtil;
import com.norvavio.woa.sdk.capture.utils.TextSecurePreferences;
import com.norvavio.woa.sdk.capture.view.KVideoView;
import com.norvavio.woa.sdk.capture.watermark.WatermarkDrawable;
import com.norvavio.woa.sdk.imageeditor.WImageEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each capture-button handler hides or restores the flip, back and flash controls and then sets
 * state. recordError is the shared reset that puts the controls back to their idle layout after
 * any failure.
 */
class CameraXVideoCaptureHelper implements CaptureListener {

    private static final String TAG = CameraXVideoCaptureHelper.class.getName();

    private static final int REQUEST_CODE_AUDIO = 1000;
    /**
     * Values for state: picture after a tap, video from the start of a hold, short after a hold
     * was too brief, and default once the controls are reset.
     */
    public static final int TYPE_PICTURE = 0x001;
    public static final int TYPE_VIDEO = 0x002;
    public static final int TYPE_SHORT = 0x003;
    public static final int TYPE_DEFAULT = 0x004;  //默认状态

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size asked for when createFileDescriptor allocates
     * a memory file.
     */
    private static final long VIDEO_SIZE = 10 * 1024 * 1024;


    private final Fragment fragment;
    private final KCameraView   camera;
    private final Callback      callback;

    private final CaptureLayout captureButton;
    private final CameraXFlashToggleView flashButton;

    private final View              selfieFlash;
    private final ImageView         mImagePhoto;
    private final KVideoView  mVideoPlayer;
    /**
     * Keeps the last device angle in mCaptureRotationDegree, which onCaptureClicked hands to the
     * JPEG conversion.
     */
    private final OrientationEventListener mOrientationEventListener;

    /**
     * Uri of the captured video or photo that confirm passes to the Callback; for photos it is
     * first a FileProvider content Uri and is later replaced by a file Uri.
     */
    private Uri mResult;
    private int mCaptureRotationDegree;
    private int state;
    /**
     * True from recordStart until recordEnd or recordShort; onPause only tears down the preview
     * while it is set.
     */
    private boolean isRecord;
    private File videoFile;

    /**
     * 录制是否成功
     */
    private boolean recordSuccess = false;

    /**
     * Until this is called no readings arrive, so mCaptureRotationDegree keeps its default of 0.
     */
    public void enableOrientationEventListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.enable();
        }
    }

    public void disableOrientationEventListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }


    /**
     * All views are looked up by id under the given root, so the layout must contain each of these
     * ids.
     */
    CameraXVideoCaptureHelper(@NonNull Fragment fragment, @NonNull View view, @NonNull KCameraView camera,
                              @NonNull Callback callback)
    {
        this.fragment = fragment;
        this.camera   = camera;
        this.callback = callback;

        captureButton = view.findViewById(R.id.camera_capture_button);
        flashButton = view.findViewById(R.id.camera_flash_button);
        selfieFlash = view.findViewById(R.id.camera_selfie_flash);
        mImagePhoto = view.findViewById(R.id.image_photo);
        mVideoPlayer = view.findViewById(R.id.video_preview);

        mOrientationEventListener = new OrientationEventListener(fragment.requireContext(), SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Stored as reported, including OrientationEventListener.ORIENTATION_UNKNOWN (-1)
                // when the device lies nearly flat.
                mCaptureRotationDegree = orientation;
            }
        };

        // A recorded clip is replayed on a loop as soon as it is prepared.
        mVideoPlayer.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.start();
        });
        // A playback failure stops the player and puts the controls back to their idle layout.
        mVideoPlayer.setOnErrorListener((mp, what, extra) -> {
            mVideoPlayer.stop();
            recordError();
            return false;
        });

        captureButton.setIconSrc(R.drawable.kim_ui_ic_camare_record_back, R.drawable.kim_ui_ic_camare_record_switch);
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(fragment.requireContext());
        // The flip button is only wired up once the camera provider future completes, and that
        // work runs on the main thread executor because it changes views.
        future.addListener(() -> initializeFlipButton(captureButton.getIv_custom_right(), flashButton),
                ThreadManager.getInstance().mainThreadExecutor()
        );

        captureButton.setTypeLisenter(new TypeListener() {
            @Override
            public void cancel() {
                // Only the temp file belonging to the current mode is deleted, so cancelling a
                // photo leaves any earlier video file alone.
                if (state == TYPE_PICTURE) {
                    if (photoFile != null && photoFile.exists()) {
                        photoFile.delete();
                    }
                    mImagePhoto.setVisibility(View.GONE);
                } else if (state == TYPE_VIDEO) {
                    if (videoFile != null && videoFile.exists()) {
                        videoFile.delete();
                    }
                    mVideoPlayer.stop();
                    mVideoPlayer.setVisibility(View.GONE);
                }
                captureButton.resetCaptureLayout();

                // The video preview is hidden whatever the state was, including after a short or
                // failed recording.
                mVideoPlayer.setVisibility(View.GONE);

                // The flash toggle only comes back for the rear lens, matching the rule in the
                // flip handler.
                if (CameraSelector.LENS_FACING_BACK == camera.getCameraLensFacing()) {
                    flashButton.setVisibility(View.VISIBLE);
                }
                captureButton.getIv_custom_right().setVisibility(View.VISIBLE);
                captureButton.getIv_custom_left().setVisibility(View.VISIBLE);
                captureButton.showTip();
                state = TYPE_DEFAULT;
            }

            @Override
            public void confirm() {
                // recordSuccess is only set in onVideoSaved and is cleared in recordStart, so this
                // blocks confirming before a clip has finished saving.
                if (!recordSuccess) {
                    WToastUtil.show(WResourcesUtil.getString(R.string.kim_ui_save_record_and_retry_later));
                    return;
                }
                callback.onCaptureSuccess(mResult);
                if (fragment.requireActivity() != null) {
                    fragment.requireActivity().finish();
                }
            }
        });

        // The left button acts as back and closes the hosting activity without reporting a result.
        captureButton.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                //返回
                if (fragment.requireActivity() != null) {
                    fragment.requireActivity().finish();
                }
            }
        });

    }

    /**
     * Has the same effect as the user pressing cancel; it does nothing when the button has no
     * TypeListener.
     */
    void cancelPreview() {
        TypeListener typeListener = captureButton.getTypeListener();
        if (typeListener != null) {
            typeListener.cancel();
        }
    }

    /**
     * The flip button is shown only when the camera has both a front and a back lens, and is
     * hidden otherwise.
     */
    private void initializeFlipButton(View cameraFlipButton, CameraXFlashToggleView flashButton) {
        if (camera.hasCameraWithLensFacing(CameraSelector.LENS_FACING_FRONT) &&
            camera.hasCameraWithLensFacing(CameraSelector.LENS_FACING_BACK))
        {
            cameraFlipButton.setVisibility(View.VISIBLE);

            cameraFlipButton.setOnClickListener(v -> {
                // The facing is read before toggleCamera. Leaving the back lens hides the flash
                // and forces it off, and leaving the front lens shows the flash again.
                if (CameraSelector.LENS_FACING_BACK == camera.getCameraLensFacing()) {
                    flashButton.setVisibility(View.GONE);
                    //设置光线为关闭
                    flashButton.setFlash(ImageCapture.FLASH_MODE_OFF);
                } else {
                    flashButton.setVisibility(View.VISIBLE);
                }

                camera.toggleCamera();
                // Saved after the toggle so the stored direction is the lens now in use.
                TextSecurePreferences.setDirectCaptureCameraId(fragment.requireContext(),
                        CameraXUtil.toCameraDirectionInt(camera.getCameraLensFacing()));
                // Spins the button half a turn counter-clockwise about its centre over 200 ms,
                // slowing towards the end.
                Animation animation = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                animation.setInterpolator(new DecelerateInterpolator());
                cameraFlipButton.startAnimation(animation);

                // Flash availability and mode are re-read from the newly selected camera.
                flashButton.setAutoFlashEnabled(camera.hasFlash());
                flashButton.setFlash(camera.getFlash());
            });
        } else {
            cameraFlipButton.setVisibility(View.GONE);
        }
    }


    public void onVideoCaptureStarted() {
        WLog.debugLog("chat-camera-CameraXVideoCaptureHelper", "onVideoCaptureStarted");
        beginCameraRecording();
    }

    private void beginCameraRecording() {
        // Any photo preview is hidden so the live camera shows while recording.
        mImagePhoto.setVisibility(View.INVISIBLE);

        try {
            // If the temp file cannot be created, recording is never started and the controls are
            // reset.
            videoFile = KPhotoUtil.INSTANCE.createTempVideoFile(fragment.requireContext());
        } catch (Exception e) {
            e.printStackTrace();
            recordError();
            return;
        }

        // The clip is written straight into the temp file made above.
        VideoCapture.OutputFileOptions fileOptions =
                new VideoCapture.OutputFileOptions
                        .Builder(videoFile)
                        .build();

        // Results come back on the main thread through videoSavedListener, which touches views.
        camera.startRecording(
                fileOptions,
                ThreadManager.getInstance().mainThreadExecutor(),
                videoSavedListener
        );
    }

    public void onVideoCaptureComplete() {
        WLog.debugLog("chat-camera-CameraXVideoCaptureHelper", "onVideoCaptureComplete");
        // Stopping makes the camera deliver onVideoSaved or onError to videoSavedListener.
        camera.stopRecording();
    }

    private final VideoCapture.OnVideoSavedCallback videoSavedListener = new VideoCapture.OnVideoSavedCallback() {

        @Override
        public void onVideoSaved(@NonNull VideoCapture.OutputFileResults outputFileResults) {
            // When the recording was too short, the saved result is dropped, so there is no
            // preview, no mResult and recordSuccess stays false.
            if (state == TYPE_SHORT) {
                return;
            }
            WLog.debugLog("chat-camera-CameraXVideoCaptureHelper","onVideoSaved");

            mResult = outputFileResults.getSavedUri();

            mVideoPlayer.setVideoUri(mResult);
            mVideoPlayer.setVisibility(View.VISIBLE);
            // This is the only place that sets recordSuccess, and it is what lets confirm go
            // ahead.
            recordSuccess = true;

        }

        @Override
        public void onError(int videoCaptureError,  @NonNull String message,  @Nullable Throwable cause) {
            WLog.debugLog("chat-camera-CameraXVideoCaptureHelper","onError");
            recordError();
        }
    };

    /**
     * Allocates a memory-backed descriptor labelled "video-capture" with room for VIDEO_SIZE
     * bytes. It is marked for worker threads, and the library call may throw MemoryFileException.
     */
    @WorkerThread
    static @NonNull
    MemoryFileDescriptor createFileDescriptor(@NonNull Context context) throws MemoryFileDescriptor.MemoryFileException {
        return MemoryFileDescriptor.newMemoryFileDescriptor(context, VIDEO_DEBUG_LABEL, VIDEO_SIZE);
    }
    private static final String VIDEO_DEBUG_LABEL = "video-capture";


    /**
     * Set by the background task in onImageCaptured and deleted by cancel while state is
     * TYPE_PICTURE.
     */
    File photoFile = null;

    @Override
    public void takePictures() {
        // The button stays disabled until a failure path re-enables it, which blocks a second
        // capture while one is running. On success it stays disabled while the editor opens.
        captureButton.setEnabled(false);
        flashButton.setVisibility(View.INVISIBLE);
        captureButton.getIv_custom_right().setVisibility(View.INVISIBLE);
        captureButton.getIv_custom_left().setVisibility(View.INVISIBLE);
        onCaptureClicked();
        // Set after the capture is requested; the capture callbacks come back through the main
        // thread executor.
        state = TYPE_PICTURE;
    }

    @Override
    public void recordShort(long time) {
        isRecord = false;
        state = TYPE_SHORT;
        WToastUtil.show(R.string.kim_ui_camera_record_short);
        if (CameraSelector.LENS_FACING_BACK == camera.getCameraLensFacing()) {
            flashButton.setVisibility(View.VISIBLE);
        }
        captureButton.getIv_custom_right().setVisibility(View.VISIBLE);
        captureButton.getIv_custom_left().setVisibility(View.VISIBLE);

        WAppRuntime.getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                captureButton.resetCaptureLayout();
                mVideoPlayer.setVisibility(View.GONE);
                onVideoCaptureComplete();
            }
        },1500 - time);
    }

    @Override
    public void recordStart() {
        isRecord = true;
        // Cleared so that a success from an earlier clip cannot be confirmed for this one.
        recordSuccess = false;
        state = TYPE_VIDEO;
        flashButton.setVisibility(View.INVISIBLE);
        captureButton.getIv_custom_right().setVisibility(View.INVISIBLE);
        captureButton.getIv_custom_left().setVisibility(View.INVISIBLE);

        onVideoCaptureStarted();
    }

    @Override
    public void recordEnd(long time) {
        // The side controls stay hidden; the preview and recordSuccess follow once onVideoSaved
        // runs.
        isRecord = false;

        captureButton.getIv_custom_right().setVisibility(View.INVISIBLE);
        captureButton.getIv_custom_left().setVisibility(View.INVISIBLE);
        onVideoCaptureComplete();
    }

    @Override
    public void recordZoom(float zoom) {
    }

    @Override
    public void recordError() {
        captureButton.resetCaptureLayout();
        mVideoPlayer.setVisibility(View.GONE);
        if (camera != null && CameraSelector.LENS_FACING_BACK == camera.getCameraLensFacing()) {
            flashButton.setVisibility(View.VISIBLE);
        }
        captureButton.getIv_custom_right().setVisibility(View.VISIBLE);
        captureButton.getIv_custom_left().setVisibility(View.VISIBLE);
        captureButton.showTip();
        state = TYPE_DEFAULT;
    }

    private void onCaptureClicked() {
        final Stopwatch stopwatch = new Stopwatch("Capture");
        // A helper for the front-camera screen flash is made for each capture.
        final CameraXSelfieFlashHelper flashHelper = new CameraXSelfieFlashHelper(fragment.requireActivity().getWindow(), camera, selfieFlash);

        // Display.getOrientation returns the Surface rotation constant. It is read once here,
        // before the callback runs.
        final int surfaceRotation = fragment.requireActivity().getWindowManager().getDefaultDisplay().getOrientation();
        camera.takePicture(ThreadManager.getInstance().mainThreadExecutor(), new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(@NonNull ImageProxy image) {
                // The angle is read when the frame arrives and copied so the background lambda
                // uses a fixed value.
                final int rotationDegrees = mCaptureRotationDegree;
                flashHelper.endFlash();

                // The conversion runs off the main thread and is tied to the view lifecycle. The
                // finally block always closes the ImageProxy, and an IOException turns into a null
                // result.
                SimpleTask.run(fragment.getViewLifecycleOwner().getLifecycle(), () -> {
                    stopwatch.split("captured");

                    try {
                        return CameraXUtil.toJpeg(image, (camera.getCameraLensFacing() == CameraSelector.LENS_FACING_FRONT), rotationDegrees, surfaceRotation);
                    } catch (IOException e) {
                        return null;
                    } finally {
                        image.close();
                    }
                }, result -> {
                    stopwatch.split("transformed");
                    stopwatch.stop(TAG);
                    if (result != null) {
                        onImageCaptured(result);
                    } else {
                        // A failed conversion gives the button back and resets the controls.
                        captureButton.setEnabled(true);
                        recordError();
                    }
                });
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                flashHelper.endFlash();
                captureButton.setEnabled(true);
                recordError();
            }
        });

        // The flash is started after the capture is requested; both callbacks end it.
        flashHelper.startFlash();
    }

    public void onImageCaptured(@NonNull CameraXUtil.ImageResult image) {

        // A missing argument gives an empty string. Empty means no watermark text and the editor
        // mode FROM_CAMERA.
        String waterMarkCfgInfo = fragment.requireArguments().getString("watermarkConfig", "");
        SimpleTask.run(fragment.getLifecycle(), new SimpleTask.BackgroundTask<Uri>() {
            @Override
            public Uri run() {
                try {
                    photoFile = KPhotoUtil.INSTANCE.createTempPhotoFile(fragment.requireContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                FileOutputStream outStream = null;

                Bitmap bitmap = image.getBitmap();
                boolean compress = false;
                Uri resultUri = null;
                try {
                    if (bitmap != null) {

                        bitmap = new WatermarkDrawable().addWaterMark(fragment.requireContext(), waterMarkCfgInfo, bitmap);
                        outStream = new FileOutputStream(photoFile);
                        // JPEG quality 80. compress stays false if the bitmap is null or
                        // compress() fails.
                        compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                    }

                    // Fall back to the raw image data when there is no bitmap or compressing it failed
                    if (!compress) {
                        // The stream used for compressing is closed before the file is opened
                        // again. Opening it with new FileOutputStream truncates the file, so any
                        // partial JPEG is overwritten by the raw bytes.
                        WReleaseUtil.close(outStream);
                        outStream = new FileOutputStream(photoFile);
                        outStream.write(image.getData());
                        outStream.flush();
                    }

                    WLog.log(TAG, "onImageCaptured, bitmap is null? " + (bitmap == null));
                    // A Uri is only made for a file that exists and is not empty. It uses the
                    // FileProvider authority package name + ".provider".
                    if (photoFile != null && photoFile.exists() && photoFile.length() > 0) {
                        resultUri = FileProvider.getUriForFile(WAppRuntime.getApplication(), WAppRuntime.getApplication().getPackageName() + ".provider", photoFile);
                    }
                    // mResult briefly holds the content Uri; the foreground step replaces it with
                    // the file Uri on success.
                    mResult = resultUri;

                    if (resultUri != null) {
                        File file = MediaUtil.convertImageUriToFile(fragment.requireContext(), resultUri);
                        if (file != null) {
                            resultUri = Uri.fromFile(file);
                        } else {
                            resultUri = null;
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path. It recycles the bitmap, which after watermarking is the
                    // returned one, and closes whichever stream is open.
                    WReleaseUtil.recycle(bitmap);
                    WReleaseUtil.close(outStream);
                }

                return resultUri;
            }
        }, new SimpleTask.ForegroundTask<Uri>() {
            @Override
            public void run(Uri result) {
                if (result != null) {
                    mResult = result;

                    // On success the button stays disabled and the confirm and cancel controls are
                    // animated in.
                    captureButton.startTypeBtnAnimator();

                    File file = MediaUtil.convertImageUriToFile(fragment.requireContext(), result);
                    if (file != null) {

                        // The host intent's forbid_save_to_album extra is passed to the editor; it
                        // is false when there is no activity, no intent or no extra.
                        boolean forbid_save_to_album_in = false;
                        if (fragment.getActivity() != null && fragment.getActivity().getIntent() != null) {
                            forbid_save_to_album_in = fragment.getActivity().getIntent().getBooleanExtra("forbid_save_to_album", false);
                        }

                        final WImageEditor.FromType fromType;

                        // With a watermark config the editor opens in FROM_CAMERA_NOT_EDIT_BAR
                        // mode instead of FROM_CAMERA.
                        if (TextUtils.isEmpty(waterMarkCfgInfo)) {
                            fromType = WImageEditor.FromType.FROM_CAMERA;
                        } else {
                            fromType = WImageEditor.FromType.FROM_CAMERA_NOT_EDIT_BAR;
                        }

                        WImageEditor.startEditorForResult(
                                fragment.requireActivity(),
                                result,
                                257,
                                fromType,
                                forbid_save_to_album_in,
                                WResourcesUtil.getString(R.string.kim_ui_hint_forbid_save_media)
                        );
                    }

                } else {
                    // Any failure in the background task, from the temp file to the Uri
                    // conversion, ends here.
                    captureButton.setEnabled(true);
                    recordError();
                }
            }
        });
    }

    /**
     * Blocks the calling thread on a latch that only the success listener counts down. It then
     * rethrows any IOException the error listener recorded. An interrupt while waiting becomes an
     * IOException.
     */
    private synchronized Uri writeBlobSpecToDisk(@NonNull Context context,
                                                 @NonNull InputStream inputStream,
                                                 @NonNull File file)
        throws IOException
    {
        CountDownLatch          cdl       = new CountDownLatch(1);
        AtomicReference<IOException> exceptionRef = new AtomicReference<>(null);
        // Both methods lock this object, so the nested synchronized call re-enters the lock held
        // here.
        Uri                     uri       = writeBlobSpecToDiskAsync(context, inputStream, file, cdl::countDown, exceptionRef::set);

        try {
            cdl.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }

        if (exceptionRef.get() != null) {
            throw exceptionRef.get();
        }

        return uri;
    }

    /**
     * The copy runs on a cached thread pool and both listeners are called on that thread. The
     * FileProvider Uri is returned at once, before the copy finishes.
     */
    private synchronized Uri writeBlobSpecToDiskAsync(@NonNull Context context, @NonNull InputStream inputStream, @NonNull File file, @Nullable BlobProvider.SuccessListener successListener, @Nullable BlobProvider.ErrorListener errorListener)
        throws IOException
    {
        ThreadManager.getInstance().cachedThreadExecutor().execute(() -> {
            try {
                StreamUtil.copy(inputStream, new FileOutputStream(file));
                if (successListener != null) {
                    successListener.onSuccess();
                }
            } catch (IOException e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            }
        });

        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }


    public void onPause() {
        // Only an active recording is torn down: the button is paused and the preview is stopped
        // and hidden.
        if (isRecord) {
            captureButton.onPause();
            mVideoPlayer.stop();
            mVideoPlayer.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        // Puts back the idle controls and hides any playing preview, but does not change state or
        // delete files.
        captureButton.resetCaptureLayout();
        if (CameraSelector.LENS_FACING_BACK == camera.getCameraLensFacing()) {
            flashButton.setVisibility(View.VISIBLE);
        }
        captureButton.getIv_custom_right().setVisibility(View.VISIBLE);
        captureButton.getIv_custom_left().setVisibility(View.VISIBLE);
        captureButton.showTip();
        mVideoPlayer.stop();
        mVideoPlayer.setVisibility(View.GONE);
    }

    public void onDestroyView() {
        if (mVideoPlayer != null) {
            // Frees the player's resources once the fragment view is gone.
            mVideoPlayer.release();
        }
    }

    interface Callback {

        /**
         * Gets mResult when the user confirms a successful capture.
         */
        void onCaptureSuccess(Uri image);

        void onVideoError(@Nullable Throwable cause);
    }
}
