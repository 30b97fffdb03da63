/*
 * Runs a camera screen that takes a photo or records a video, previews the result, and reports the
 * result URI to the hosting activity through its Controller. The capture button's callbacks drive
 * a small state machine in mState: takePictures, recordStart and recordShort set it, and cancel
 * returns it to TYPE_DEFAULT and deletes the temp file. Photo and video saves finish on a
 * single-thread executor. The photo path then rewrites the JPEG upright in transformJpegFile and
 * posts back to the UI thread to show it and open the image editor. mResult is the shared output:
 * it is written by the save callbacks and read by confirm.
 */
package com.norvavio.woa.sdk.capture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.VideoCapture
import androidx.camera.view.CameraView
import com.norvavio.woa.lib.media.utils.WReleaseUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WObjectValUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.capture.databinding.KimUiCameraControlsPortraitBinding
import com.norvavio.woa.sdk.capture.databinding.KimUiCameraFragmentBinding
import com.norvavio.woa.sdk.capture.listener.CaptureListener
import com.norvavio.woa.sdk.capture.listener.ClickListener
import com.norvavio.woa.sdk.capture.listener.TypeListener
import com.norvavio.woa.sdk.capture.utils.KPhotoUtil
import com.norvavio.woa.sdk.capture.utils.RotationUtil
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.transform.CenterCrop
import com.norvavio.woa.sdk.imageeditor.WImageEditor
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraViewFragment : KCameraFragment() {
    lateinit var mBinding: KimUiCameraFragmentBinding
    lateinit var mPortraitBinding: KimUiCameraControlsPortraitBinding
    /**
     * Set in onAttach from the hosting activity and stays null before that, so confirm's call is
     * skipped if the fragment was never attached.
     */
    private var mController: KCameraFragment.Controller? = null
    /**
     * Created lazily by getExecutorService and shut down in onDestroy; capture and recording
     * callbacks both run on it.
     */
    private var mExecutorService: ExecutorService? = null
    /**
     * Temp photo from the latest takePicture; cancel deletes it when mState is TYPE_PICTURE.
     */
    private var mPhotoFile: File? = null
    /**
     * Temp video from the latest takeVideo; cancel deletes it when mState is TYPE_VIDEO.
     */
    private var mVideoFile: File? = null
    /**
     * Holds 0 or one of the TYPE_ constants; 0 matches none of them, so a cancel before any
     * capture deletes nothing.
     */
    private var mState = 0
    /**
     * Becomes true only when a non-short video has been saved; confirm refuses to finish while it
     * is false.
     */
    private var recordSuccess = false
    /**
     * True from recordStart until recordEnd or recordShort; onPause uses it to decide whether to
     * pause the button and hide playback.
     */
    private var mIsRecording = false
    /**
     * Tracks the lens chosen with the switch button; takePicture uses it to decide whether the
     * saved image is mirrored horizontally.
     */
    private var mLensFacing = CameraSelector.LENS_FACING_BACK

    /**
     * 摄像头方向监听
     */
    private var mOrientationEventListener: OrientationEventListener?= null
    /**
     * Last raw angle from the orientation listener, 0 to 359, or -1 when the device is flat;
     * takePicture snapshots it when a photo is taken.
     */
    private var mCaptureRotationDegree: Int = 0
    /**
     * Volatile because transformJpegFile writes it on the executor thread while the UI thread
     * reads it.
     */
    @Volatile
    private var mResult: Uri? = null

    /**
     * The listener is only created here; onResume enables it and onPause disables it, so it
     * reports only while the fragment is visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        check( activity is KCameraFragment.Controller) { "Parent activity must implement the Controller interface." }
        mOrientationEventListener = object : OrientationEventListener(requireContext(), SensorManager.SENSOR_DELAY_UI){
            override fun onOrientationChanged(orientation: Int) {
                mCaptureRotationDegree = orientation
            }
        }
    }

    /**
     * The controls are inflated without a parent; onViewCreated places them in
     * cameraControlsContainer.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = KimUiCameraFragmentBinding.inflate(inflater, container, false)
        mPortraitBinding = KimUiCameraControlsPortraitBinding.inflate(layoutInflater, mBinding.cameraControlsContainer, false)
        return mBinding.root
    }

    /**
     * onAttach runs before onCreate, so mController is already set by the time any capture
     * callback can fire.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        check( activity is KCameraFragment.Controller) { "Parent activity must implement controller interface." }
        mController = activity as KCameraFragment.Controller
    }

    /**
     * Order matters: the controls must be in the container and the preview bound before the
     * capture button listeners can trigger captures.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.cameraPreview.cameraLensFacing = defaultCamera
        mBinding.cameraControlsContainer
        // Recorded clips play in a loop once prepared; onVideoSaved sets the URI that triggers
        // this.
        mBinding.videoPreview.setOnPreparedListener { mp ->
            mp.isLooping = true
            mp.start()
        }
        // Clearing the container first means the portrait controls are its only child.
        mBinding.cameraControlsContainer.removeAllViews()
        mBinding.cameraControlsContainer.addView(mPortraitBinding.root)
        mPortraitBinding.cameraFlashButton.setFlash( mBinding.cameraPreview.flash )
        // Flash changes on the button go straight to the preview, so the next capture uses them.
        mPortraitBinding.cameraFlashButton.setOnFlashModeChangedListener { mode ->
            mBinding.cameraPreview.flash = mode
        }
        // Binding to this fragment opens and closes the camera with the fragment lifecycle.
        mBinding.cameraPreview.bindToLifecycle(this)
        takePictureAndVideo()

        mPortraitBinding.cameraCaptureButton.setButtonFeatures(captureMode)
        mPortraitBinding.cameraCaptureButton.setMaxDuration(maxDuration)
        mPortraitBinding.cameraCaptureButton.setIconSrc(R.drawable.kim_ui_ic_camare_record_back, R.drawable.kim_ui_ic_camare_record_switch)
        mPortraitBinding.cameraCaptureButton.setTypeLisenter(object : TypeListener {
            // Discards the current result and returns the screen to live preview; onError and
            // cancelPreview reuse this path as well.
            override fun cancel() {
                when (mState) {
                    TYPE_PICTURE -> {
                        if (mPhotoFile != null && mPhotoFile!!.exists()) mPhotoFile!!.delete()
                        mBinding.imagePhoto.visibility = View.GONE
                    }
                    TYPE_VIDEO -> {
                        if (mVideoFile != null && mVideoFile!!.exists()) mVideoFile!!.delete()
                        mBinding.videoPreview.stop()
                        mBinding.videoPreview.visibility = View.GONE
                    }
                }
                // The flash button is shown again only for the back camera, matching the lens
                // switch logic below.
                if (mBinding.cameraPreview.cameraLensFacing == CameraSelector.LENS_FACING_BACK) {
                    mPortraitBinding.cameraFlashButton.visibility = View.VISIBLE
                }
                mState = TYPE_DEFAULT
                mBinding.videoPreview.visibility = View.GONE
                mPortraitBinding.cameraCaptureButton.resetCaptureLayout()
                mPortraitBinding.cameraCaptureButton.getIv_custom_right().visibility = View.VISIBLE
                mPortraitBinding.cameraCaptureButton.getIv_custom_left().visibility = View.VISIBLE
                mPortraitBinding.cameraCaptureButton.showTip()
            }

            override fun confirm() {
                // Until a recording has been saved, confirm shows a retry toast and leaves the
                // screen open.
                if (!recordSuccess){
                    WToastUtil.show(WResourcesUtil.getString(com.norvavio.woa.sdk.capture.R.string.kim_ui_save_record_and_retry_later))
                    return
                }
                // mResult may still be null if no save callback has run.
                mController?.onCaptureSuccess(mResult)
                activity?.finish();
            }
        })
        mPortraitBinding.cameraCaptureButton.setLeftClickListener(object : ClickListener {
            override fun onClick() {
                activity?.finish();
            }
        })
        // Toggles between the lenses. Choosing the front lens hides the flash button and forces
        // flash off, so no flash mode carries over to the front camera.
        mPortraitBinding.cameraCaptureButton.getIv_custom_right().setOnClickListener { v ->
            if (CameraSelector.LENS_FACING_FRONT==mLensFacing){
                mLensFacing = CameraSelector.LENS_FACING_BACK
                mPortraitBinding.cameraFlashButton.visibility = View.VISIBLE
            }else {
                mLensFacing = CameraSelector.LENS_FACING_FRONT
                mPortraitBinding.cameraFlashButton.visibility = View.GONE
                mPortraitBinding.cameraFlashButton.setFlash(ImageCapture.FLASH_MODE_OFF)
            }
            mBinding.cameraPreview.setCameraLensFacing(mLensFacing)
        }
    }

    /**
     * Each resume returns the controls to the idle layout and hides video playback, whatever state
     * the fragment was in when it paused.
     */
    override fun onResume() {
        super.onResume()
        mOrientationEventListener?.enable()
        mPortraitBinding.cameraCaptureButton.resetCaptureLayout()
        if (mBinding.cameraPreview.cameraLensFacing == CameraSelector.LENS_FACING_BACK) {
            mPortraitBinding.cameraFlashButton.visibility = View.VISIBLE
        }
        mPortraitBinding.cameraCaptureButton.getIv_custom_right().visibility = View.VISIBLE
        mPortraitBinding.cameraCaptureButton.getIv_custom_left().visibility = View.VISIBLE
        mPortraitBinding.cameraCaptureButton.showTip()
        mBinding.videoPreview.stop()
        mBinding.videoPreview.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        mOrientationEventListener?.disable()
        // Only an active recording needs interrupting; an idle or finished capture is left as it
        // is.
        if (mIsRecording){
            mPortraitBinding.cameraCaptureButton.onPause()
            mBinding.videoPreview.stop()
            mBinding.videoPreview.visibility = View.GONE
        }
    }

    /**
     * Routes an outside cancel through the same listener as the button, so the cleanup is
     * identical.
     */
    override fun cancelPreview() {
        mPortraitBinding.cameraCaptureButton.typeListener?.cancel()
    }

    private fun takePictureAndVideo() {
        mPortraitBinding.cameraCaptureButton.setCaptureLisenter(object : CaptureListener {
            override fun takePictures() {
                // The button is disabled until the save fails (onError) or the layout is reset,
                // which blocks a second capture on top of a pending one.
                mPortraitBinding.cameraCaptureButton.setEnabled(false)
                mPortraitBinding.cameraFlashButton.visibility = View.INVISIBLE
                mPortraitBinding.cameraCaptureButton.getIv_custom_right().visibility = View.INVISIBLE
                mPortraitBinding.cameraCaptureButton.getIv_custom_left().visibility = View.INVISIBLE
                mState = TYPE_PICTURE
                takePicture()
            }

            open override fun recordShort(time: Long) {
                // TYPE_SHORT makes onVideoSaved drop this clip, so recordSuccess stays false.
                mState = TYPE_SHORT
                mIsRecording = false
                WToastUtil.show(R.string.kim_ui_camera_record_short)
                val lensFacing = mBinding.cameraPreview.cameraLensFacing
                if ( CameraSelector.LENS_FACING_BACK == lensFacing){
                    mPortraitBinding.cameraFlashButton.visibility = View.VISIBLE
                }
                mPortraitBinding.cameraCaptureButton.getIv_custom_right().visibility = View.VISIBLE
                mPortraitBinding.cameraCaptureButton.getIv_custom_left().visibility = View.VISIBLE
                // Waits until 1500 ms have passed since recording began before stopping. For
                // example, time 600 gives a 900 ms delay, and a time of 1500 or more gives no
                // wait.
                WAppRuntime.getUiHandler().postDelayed({
                    mPortraitBinding.cameraCaptureButton.resetCaptureLayout()
                    mBinding.cameraPreview.stopRecording()
                    mBinding.videoPreview.visibility = View.GONE
                }, (1500 - time))
            }

            open override fun recordStart() {
                mIsRecording = true
                // Cleared so that confirm waits for this recording's save rather than an earlier
                // one.
                recordSuccess = false
                mState = TYPE_VIDEO
                mPortraitBinding.cameraFlashButton.visibility = View.INVISIBLE
                mPortraitBinding.cameraCaptureButton.getIv_custom_right().visibility = View.INVISIBLE
                mPortraitBinding.cameraCaptureButton.getIv_custom_left().visibility = View.INVISIBLE
                takeVideo()
            }

            open override fun recordEnd(time: Long) {
                mIsRecording = false
                // The saved file arrives later in onVideoSaved on the UI thread.
                mBinding.cameraPreview.stopRecording()
            }

            // Zoom and error callbacks are intentionally no-ops here.
            open override fun recordZoom(zoom: Float) {}

            open override fun recordError() {}
        })
    }

    /**
     * Take a picture and save it to the file.
     */
    private fun takePicture() {
        // Failures that throw while the capture is being set up are only printed; the UI stays in
        // the state takePictures left it in.
        try {
            val photoFile = KPhotoUtil.createTempPhotoFile( requireContext())
            mPhotoFile = photoFile
            mBinding.cameraPreview.setCaptureMode(CameraView.CaptureMode.IMAGE)
            val metadata = ImageCapture.Metadata()
            // Front-camera photos are saved mirrored.
            metadata.isReversedHorizontal = mLensFacing == CameraSelector.LENS_FACING_FRONT
            val outputFileOptions =
                ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build()
            // Sensor and display rotation are read now, at capture time, so device movement before
            // the save finishes does not change the correction.
            val rotationDegress = mCaptureRotationDegree
            val defaultDispaly = requireActivity().windowManager.defaultDisplay
            // Display.getOrientation returns the display's rotation value, which is passed to
            // RotationUtil as the display rotation.
            val displayRotation = defaultDispaly.getOrientation()
            mBinding.cameraPreview.takePicture( outputFileOptions, getExecutorService(),
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved( outputFileResults: ImageCapture.OutputFileResults) {
                        // The lens is read again from the preview, with LENS_FACING_BACK passed to
                        // intVal as the fallback.
                        val lensFacing = WObjectValUtil.intVal( mBinding.cameraPreview.getCameraLensFacing(), CameraSelector.LENS_FACING_BACK)
                        // mResult is set before the transform, so it keeps the original file when
                        // no rewrite happens, either because the rotation is 0 or because compress
                        // fails.
                        mResult = outputFileResults.getSavedUri() ?: Uri.fromFile(photoFile)
                        // Runs on the executor thread, which keeps bitmap decoding and JPEG
                        // encoding off the UI thread; it may repoint mResult to a new file.
                        transformJpegFile(displayRotation, rotationDegress, lensFacing, photoFile)

                        // View and activity work must happen on the UI thread, so the rest of the
                        // handling is posted.
                        WAppRuntime.getUiHandler().post(Runnable {
                            val _savedUri = mResult
                            val savedUri = _savedUri ?: Uri.fromFile(photoFile)
                            mResult = savedUri
                            WImageLoader.loadImage( requireContext(),  savedUri,
                                WCustomTarget( mBinding.imagePhoto )
                                    .transform( CenterCrop() )
                                    .listener(object :
                                        WImageLoadCallback<Drawable>() {
                                        override fun onResourceReady(
                                            targetView: View?,
                                            resource: Drawable
                                        ) {
                                            mBinding.imagePhoto.visibility = View.VISIBLE
                                            mPortraitBinding.cameraCaptureButton
                                                .startTypeBtnAnimator()
                                        }
                                        override fun onLoadFailed(
                                            targetView: View?,
                                            e: Exception?
                                        ) {}
                                    }))

                            val intent = activity?.intent
                            val forbidSaveToAlbum = null != intent && intent.getBooleanExtra(
                                "forbid_save_to_album", false)

                            // Opens the editor on the final mResult, which is the rotated copy
                            // when the transform succeeded. Request code 257 identifies this
                            // result for the activity.
                            WImageEditor.startEditorForResult( requireActivity(), mResult!!, 257, WImageEditor.FromType.FROM_CAMERA,
                                forbidSaveToAlbum, WResourcesUtil.getString(R.string.kim_ui_hint_forbid_save_media))
                        })
                    }

                    // Re-enables the button and runs cancel, which resets mState, deletes the temp
                    // file and restores the idle controls.
                    override fun onError( exception: ImageCaptureException) {
                        WLog.debugErrorLog( "chat-camera-CameraViewFragment",
                            "Photo capture failed: " + exception.message
                                    + Log.getStackTraceString(exception) )
                        WAppRuntime.getUiHandler().post(Runnable {
                            mPortraitBinding.cameraCaptureButton.setEnabled(true)
                            mPortraitBinding.cameraCaptureButton.typeListener?.cancel()
                        })
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rewrites the photo upright. It decodes the file, applies the matrix from RotationUtil, saves
     * a new JPEG and points mResult at that new file.
     */
    private fun transformJpegFile(inDisplayRotation: Int, inRotationDegrees: Int, lensFacing: Int, file: File) {
        val cameraCharacteristics = RotationUtil.getCameraCharacteristics(requireContext(), lensFacing)
        // When the characteristics cannot be found, this evaluates to false.
        val  isFrontCamera = (cameraCharacteristics?.get(CameraCharacteristics.LENS_FACING) == CameraSelector.LENS_FACING_FRONT)
        WLog.log("chat-camera-XUtil", "transformJpegFile, rotationDegrees => $inRotationDegrees, $inRotationDegrees")

        // A sensor angle of exactly 0 leaves the file untouched. The unknown value -1 is nonzero,
        // so it still goes through the rotation.
        if (0!= inRotationDegrees ){

            val srcBitmap = BitmapFactory.decodeFile( file.absolutePath)
            ///在拍摄的是图片的时候, 获取到的图片是静态的旋转了 0, 90, 180, 270 度
            // 使用 inRotationDegrees, inDisplayRotation  将原始图片旋转到正方向
            val targetBitmap:Bitmap

            try {
                // The matrix combines the mirroring flag, display rotation, sensor angle and the
                // file's EXIF orientation.
                var matrix = RotationUtil.getRotationMatrix(isFrontCamera, inDisplayRotation, inRotationDegrees,
                    RotationUtil.getExifOrientation(file))

                targetBitmap = Bitmap.createBitmap(srcBitmap,  0, 0,
                    srcBitmap.width, srcBitmap.height,  matrix, true /** filter */)
            } catch (e: Throwable) {
                WReleaseUtil.recycle(srcBitmap)
                throw e
            }
            // createBitmap can return the source itself, so the source is recycled only when a new
            // bitmap was made.
            if (targetBitmap != srcBitmap) {
                WReleaseUtil.recycle(srcBitmap)
            }
            var out: FileOutputStream? = null
            try {
                // The result is written to a fresh temp file. The original is deleted only after a
                // successful compress, so a failure leaves mResult on the intact original.
                val targetFile = KPhotoUtil.createTempPhotoFile(requireContext())
                out = FileOutputStream( targetFile )
                // JPEG quality is 80.
                var success = targetBitmap.compress( Bitmap.CompressFormat.JPEG, 80, out)
                if ( success) {
                    mResult = Uri.fromFile( targetFile)
                    file.delete()
                }
            } catch (e: Throwable) {
                WLog.log("chat-camera-XUtil", Log.getStackTraceString(e))
            } finally {
                // The stream is closed and the bitmap recycled on both the success and failure
                // paths.
                WReleaseUtil.close( out)
                WReleaseUtil.recycle( targetBitmap)
            }

        }
    }

    /**
     * Take a video and save it to the file.
     */
    private fun takeVideo() {
        // Switching the preview to VIDEO mode before startRecording is required for the recording
        // to start.
        try {
            val tempVideoFile = KPhotoUtil.createTempVideoFile( requireContext() )
            mVideoFile = tempVideoFile
            mBinding.cameraPreview.setCaptureMode(CameraView.CaptureMode.VIDEO)

            mBinding.cameraPreview.startRecording( tempVideoFile, getExecutorService(),
                object : VideoCapture.OnVideoSavedCallback {
                    override fun onVideoSaved(
                        outputFileResults: VideoCapture.OutputFileResults
                    ) {
                        WAppRuntime.getUiHandler().post(Runnable {
                            // A clip that ended through recordShort is ignored, so it is neither
                            // previewed nor confirmable.
                            if (mState != TYPE_SHORT) {
                               mResult = outputFileResults.savedUri
                               val savedUri = mResult
                               if (null != savedUri) {
                                  // Setting the URI starts preparation, and the prepared listener
                                  // in onViewCreated then loops playback.
                                  mBinding.videoPreview.setVideoUri( savedUri)
                               }

                                mBinding.videoPreview.visibility = View.VISIBLE
                                recordSuccess = true
                            }
                        })
                    }

                    // Errors are only logged; recordSuccess stays false, so confirm keeps showing
                    // the retry toast.
                    override fun onError(
                        videoCaptureError: Int,
                        message: String,
                        cause: Throwable?
                    ) {
                        WLog.debugLog( "chat-camera-CameraViewFragment", message )
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A single thread runs the save callbacks one at a time, so two photo transforms never run
     * concurrently.
     */
    private fun getExecutorService(): ExecutorService {
        if (mExecutorService == null) mExecutorService =
            Executors.newSingleThreadExecutor()
        return mExecutorService!!
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets tasks already queued finish but accepts no new ones.
        if (mExecutorService != null) mExecutorService!!.shutdown()
        mBinding.videoPreview.release()
    }

    /**
     * The TYPE_ values are the possible mState values apart from its initial 0.
     */
    companion object {
        /**
         * 类型为图片
         */
        const val TYPE_PICTURE = 0x001

        /**
         * 类型为视频
         */
        const val TYPE_VIDEO = 0x002

        /**
         * 录制时间短暂
         */
        const val TYPE_SHORT = 0x003

        /**
         * 默认类型
         */
        const val TYPE_DEFAULT = 0x004

        /**
         * 录制音频访问
         */
        private const val REQUEST_CODE_AUDIO = 1000

        /**
         * Takes no arguments. Capture mode, maximum duration and default camera come from
         * KCameraFragment members, not from here.
         */
        @JvmStatic
        fun newInstance(): CameraViewFragment {
            return CameraViewFragment()
        }
    }
}
