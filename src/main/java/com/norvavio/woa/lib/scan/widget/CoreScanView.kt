/*
 * Hosts a CameraX back-camera preview and runs each analysis frame through a list of image
 * analyzers. One of them is a barcode analyzer, chosen at construction between a ScanKit-based and
 * a hybrid implementation. Construction parses the XML attributes, inflates the preview, registers
 * the barcode analyzer and queues START_SCAN on a private handler thread; that thread checks the
 * camera permission and hands off to the main thread to get the camera provider and bind preview
 * plus analysis. Results reach the IScanResultListener until it returns true, and later results
 * are dropped until resumeScan. Gestures, a light sensor and scan results drive zoom, focus,
 * exposure and resolution through messages to the handler thread, while camera binding stays on
 * the main thread.
 */
package com.norvavio.woa.lib.scan.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.norvavio.woa.lib.scan.R
import com.norvavio.woa.lib.scan.ScanConfig
import com.norvavio.woa.lib.scan.bean.ScanResult
import com.norvavio.woa.lib.scan.core.IScanResultListener
import com.norvavio.woa.lib.scan.core.analyzer.BarcodeAnalyzer
import com.norvavio.woa.lib.scan.core.analyzer.HybridBarcodeAnalyzer
import com.norvavio.woa.lib.scan.core.analyzer.ScanKitQRcodeAnalyzer
import com.norvavio.woa.lib.scan.utils.LogUtil
import com.norvavio.woa.lib.scan.utils.QRCodeUtil
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 功能：支持扫码算法开关切换的核心扫码view
 */
open class CoreScanView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SensorEventListener {
    /**
     * Inflated from the layout in init(); every bind sizes its ViewPort and gets its surface
     * provider from this view.
     */
    private lateinit var mPreviewView: PreviewView
    /**
     * Set only once the provider future completes on the main thread; stays null until then, so
     * rebind and resume do nothing before the first bind.
     */
    private var mCameraProvider: ProcessCameraProvider? = null
    /**
     * Cleared by pauseScan, so zoom, torch, focus and exposure calls do nothing while paused.
     */
    private var mCamera: Camera? = null
    private var mScanResultListener: IScanResultListener? = null
    /**
     * Stays non-null after the first request, which limits startScanInner to fetching the provider
     * once per view instance.
     */
    private var mCameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * The analysis thread iterates this list while callers may add or remove analyzers, so a
     * copy-on-write list lets each frame loop over a stable snapshot.
     */
    private val mImageAnalyzers = CopyOnWriteArrayList<ImageAnalysis.Analyzer>()
    /**
     * A single thread, so the analyzers for one frame run one after another and frames never
     * overlap.
     */
    private val mAnalysisExecutor = Executors.newSingleThreadExecutor()
    /**
     * Set on detach after the handler thread quits, so onAttachedToWindow knows to build a new
     * thread and handler.
     */
    private var mScanThreadQuit = false
    private var mSensorManager: SensorManager? = null
    private var mSensor: Sensor? = null
    /**
     * Written by the analysis thread with the rotation of each frame.
     */
    private var mRotationDegrees: Int? = 0
    private var mEnableGestureZoom: Boolean = true
    private var mEnableDoubleTapZoom: Boolean = true
    private var mEnableSingleTapFocus: Boolean = false
    private lateinit var mScanHandlerThread: HandlerThread
    private lateinit var mScanHandler: WHandler
    private lateinit var mMainHandler: WHandler
    private var mGestureDetector: GestureDetector? = null
    private var mScaleGestureDetector: ScaleGestureDetector? = null
    /**
     * Holds the time of the first empty hybrid result while auto zoom is off; reset to -1 once a
     * result is delivered.
     */
    private var mLastAnalyzerTime = -1L
    @Volatile
    private var mEnableAutoZoom = false
    @Volatile
    internal var mAcquireResolution = false
    /**
     * Holds the analysis size as "width,height" in the stored orientation;
     * chooseBestSupportResolutionInner compares against it before saving.
     */
    private var mAnalyzerResolution : Size? = null
    @Volatile
    private var mHasHandleScanResult = false
    private var mBarcodeAnalyzer: BarcodeAnalyzer? = null
    /**
     * Read only through useScanKit, which maps 0 to the hybrid analyzer, 1 to ScanKit and any
     * other value to ScanConfig.
     */
    private var mOcrType = -1 // 0 : use hybrid analyzer; 1 use scankit; -1 use scankit switch
    //debug
    private var mAnalyzeResults: List<ScanResult>? = null
    private val mTestPaint = Paint()

    /**
     * The handler thread must exist before init() runs, because init() ends by sending START_SCAN
     * to mScanHandler.
     */
    init {
        mScanHandlerThread = HandlerThread("CoreScanView")
        mScanHandlerThread.start()
        mScanHandler = CoreScanViewHandler(mScanHandlerThread.looper)
        mMainHandler = WHandler(Looper.getMainLooper())
        init(context, attrs)
        // Runs after init() has parsed mOcrType from the attributes, so the light sensor is looked
        // up only when the ScanKit analyzer is in use.
        if (useScanKit()) {
            mSensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            mSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
        }
        //debug
        mTestPaint.color = Color.RED
        mTestPaint.textSize = 10f
    }

    /**
     * 添加图片分析拦截器
     */
    open fun addImageAnalyzer(analyzer: ImageAnalysis.Analyzer) {
        // Duplicates are skipped, so adding the same analyzer twice still runs it once per frame.
        if (!mImageAnalyzers.contains(analyzer)) {
            mImageAnalyzers.add(analyzer)
        }
    }

    /**
     * 删除图片分析拦截器
     */
    open fun removeImageAnalyzer(analyzer: ImageAnalysis.Analyzer) {
        if (mImageAnalyzers.contains(analyzer)) {
            mImageAnalyzers.remove(analyzer)
        }
    }

    /**
     * 开始扫码
     */
    open fun startScan() {
        // Only queues the request; the permission check and the camera work happen later on the
        // scan handler thread.
        val msg = Message()
        msg.what = START_SCAN
        mScanHandler.sendMessage(msg)
    }

    private fun startScanInner() {
        // Without camera permission, nothing is bound and no retry is scheduled here.
        if (!checkPermission()) {
            return
        }
        // Moves to the main thread, where the provider future is created and its listener runs on
        // the main executor before binding.
        post {
            if (mCameraProviderFuture == null) {
                mCameraProviderFuture =
                    ProcessCameraProvider.getInstance(context)
                mCameraProviderFuture?.addListener({
                    mCameraProvider = mCameraProviderFuture?.get()
                    bindPreview(mCameraProvider)
                }, ContextCompat.getMainExecutor(context))
            }
        }
    }

    private fun useScanKit(): Boolean {
        return when (mOcrType) {
            0 -> false
            1 -> true
            else -> ScanConfig.isUseScanKit()
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        //解析配置
        val typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.WCoreScanView)
        // Defaults to -1 when the attribute is absent, which leaves the choice to ScanConfig.
        mOcrType =
            typedArray.getInt(R.styleable.WCoreScanView_core_scan_view_ocr_type, -1)
        typedArray.recycle()
        //手势监听
        mScaleGestureDetector = ScaleGestureDetector(context, ScaleGestureListener())
        mGestureDetector = GestureDetector(context, GestureListener())
        // In debug builds the view must draw itself so onDrawForeground can paint the result
        // markers.
        if (LogUtil.isDebugable()) {
            setWillNotDraw(false)
        }
        // bindPreview later casts context to LifecycleOwner, so any other context fails here at
        // construction.
        if (context !is LifecycleOwner) {
            throw RuntimeException("the context of CoreScanView must implement LifecycleOwner")
        }
        //布局相机预览view
        LayoutInflater.from(context)
            .inflate(R.layout.wscan_layout_core_scan_view, this, true)
        mPreviewView = findViewById(R.id.previewView)
        // Any change to the preview bounds triggers a rebind, because the ViewPort aspect ratio
        // comes from the preview's size.
        mPreviewView.addOnLayoutChangeListener { _, left, top, right, bottom,
                                                 oldLeft, oldTop, oldRight, oldBottom ->
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                rebindPreview()
            }
        }
        //添加点位识别的拦截器
        addQRCodeAnalyzer()
        //打开相机并开始扫码
        startScan()
    }

    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Goes through the scan handler, which then posts the actual unbind and bind back to the main
     * thread.
     */
    private fun rebindPreview(){
        val msg = Message()
        msg.what = REBIND_VIEW
        mScanHandler.sendMessage(msg)
    }

    private fun rebindPreviewInner() {
        mMainHandler.post {
            // Does nothing until the provider has been obtained; unbindAll comes first so the new
            // use cases do not add to the old ones.
            mCameraProvider?.let { provider ->
                provider.unbindAll()
                bindPreview(provider)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun bindPreview(cameraProvider: ProcessCameraProvider?) {
        try {
            val builder = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            // In ScanKit mode, a resolution saved by an earlier run sets the analysis target size.
            if (useScanKit()) {
                val text = context.getSharedPreferences(CORE_SCAN_FILE, Context.MODE_PRIVATE).getString(
                    BEST_PREVIEW_RESOLUTION, "")
                if (text!= null && text.isNotEmpty()) {
                    val split = text.split(",")
                    if (split.isNotEmpty()) {
                        // The stored value is "w,h"; in portrait the target is swapped, so
                        // "1920,1080" becomes Size(1080, 1920), while mAnalyzerResolution keeps
                        // Size(1920, 1080).
                        val w = split[0].toInt()
                        val h = split[1].toInt()
                        builder.setTargetResolution(Size(if (isLand()) w else h, if (isLand()) h else w))
                        mAnalyzerResolution = Size(w, h)
                    }
                }
            }
            val analysis = builder.build()
            analysis.setAnalyzer(mAnalysisExecutor, ImageAnalysis.Analyzer { image ->
                mRotationDegrees = image.imageInfo.rotationDegrees
                QRCodeUtil.use(image) { imageProxy ->
                    for (analyzer in mImageAnalyzers) {
                        try {
                            // The first frame's size starts the one-time search for a better
                            // resolution, which takes effect only on a later bind that reads the
                            // saved value.
                            if (!mAcquireResolution) {
                                chooseBestSupportResolution(imageProxy.width, imageProxy.height)
                                mAcquireResolution = true
                            }
                            analyzer.analyze(imageProxy)
                        } catch (e: Exception) {
                            WLog.debugErrorLog(
                                "scan-CoreScanView",
                                WExceptionUtils.getStackTrace(e)
                            )
                        }
                    }
                }
            })
            //preview
            val preview: Preview = Preview.Builder()
                .setTargetRotation(display.rotation).build()
            //cameraSelector
            val cameraSelector: CameraSelector = CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
            //viewPort
            val viewPort: ViewPort = let {
                // Crops preview and analysis to the preview view's aspect ratio, so both use cases
                // cover the same field of view.
                val rational = Rational(mPreviewView.width, mPreviewView.height)
                ViewPort.Builder(rational, display.rotation).build()
            }
            //useCaseGroup
            val useCaseGroup: UseCaseGroup = let {
                UseCaseGroup.Builder().setViewPort(viewPort)
                    .addUseCase(preview)
                    .addUseCase(analysis).build()
            }
            preview.surfaceProvider = mPreviewView.surfaceProvider
            // Binds to the hosting lifecycle; any exception here, including one from the builders
            // above, is only logged and leaves mCamera unchanged.
            mCamera = cameraProvider?.bindToLifecycle(context as LifecycleOwner, cameraSelector, useCaseGroup)
        } catch (e: Exception) {
            LogUtil.e("CoreScanView","bindPreview err = ${e.message}")
        }
    }

    private fun addQRCodeAnalyzer() {
        if (useScanKit()) {
            // ScanKit results carry a zoom ratio: 1.0 or 0.0 delivers the results, and any other
            // value asks the handler thread to zoom in instead of delivering.
            mBarcodeAnalyzer = ScanKitQRcodeAnalyzer({ results ->
                mScanResultListener?.let {
                    if (results != null && results.isNotEmpty() && !mHasHandleScanResult) {
                        if (results[0].zoomRatio == 1.0 || results[0].zoomRatio == 0.0) {
                            mHasHandleScanResult = it.onScanResult(results)
                        } else {
                            val msg = Message()
                            msg.what = AUTO_ZOOM
                            msg.obj = results[0].zoomRatio
                            mScanHandler.sendMessage(msg)
                        }
                    }

                }
            }) {
                // The trailing lambda passes the view's context to the ScanKit analyzer on
                // request.
                context
            }
        } else {
            // The hybrid path delivers every non-empty result at once and first converts each
            // center point from image pixels to view pixels.
            mBarcodeAnalyzer = HybridBarcodeAnalyzer({
                if (LogUtil.isDebugable()) {
                    mAnalyzeResults = it
                    invalidate()
                }
                mScanResultListener?.let { iScanListener ->
                    if (!mHasHandleScanResult) {
                        // A null result while auto zoom is off only records the time of the first
                        // miss.
                        if (it == null && !mEnableAutoZoom) {
                            if (mLastAnalyzerTime == -1L) {
                                mLastAnalyzerTime = System.currentTimeMillis()
                            }
                        } else if (it != null) {
                            for (scanRet in it) {
                                scanRet.centerPoint?.let { center ->
                                    scanRet.centerPoint =
                                        transfer2ViewAxis(scanRet.width, scanRet.height, center)
                                }
                            }
                            //识别到结果关闭自动变焦
                            mScanHandler.removeMessages(AUTO_ZOOM)
                            // Checked again because the flag is volatile and may have changed
                            // since the outer check.
                            if (!mHasHandleScanResult) {
                                mEnableAutoZoom = false
                                mLastAnalyzerTime = -1L
                                mHasHandleScanResult = iScanListener.onScanResult(it)
                            }
                        }
                    }
                }
            })
        }
        addImageAnalyzer(mBarcodeAnalyzer!!)
    }

    /**
     * Does nothing if the barcode analyzer has not been created yet.
     */
    fun setFormats(barcodeFormats: List<String>?) {
        mBarcodeAnalyzer?.setFormats(barcodeFormats)
    }

    /**
     * 自动最大缩放
     */
    private fun autoMaxRatioZoom(zoomRatio: Float) {
        // Only zooms in: the larger of the current and requested ratios is clamped to the camera's
        // range, so current 1.0 and request 2.5 with max 8 gives 2.5, and request 10 gives 8.
        val camera = mCamera ?: return
        val zoomState = camera.cameraInfo.zoomState.value ?: return

        var newRatio = if (zoomState.zoomRatio < zoomRatio) zoomRatio else zoomState.zoomRatio
        newRatio = newRatio.coerceAtMost(zoomState.maxZoomRatio)
        newRatio = newRatio.coerceAtLeast(zoomState.minZoomRatio)

        camera.cameraControl.setZoomRatio(newRatio)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching quit the old thread, so a new thread and handler are built before any further
        // messages are sent.
        if (mScanThreadQuit) {
            mScanHandlerThread = HandlerThread("CoreScanView")
            mScanHandlerThread.start()
            mScanHandler = CoreScanViewHandler(mScanHandlerThread.looper)
            mScanThreadQuit = false
        }
        // mSensor is non-null only in ScanKit mode, so light readings adjust exposure only there.
        mSensor?.let { mSensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending start, zoom, resolution and rebind requests are dropped before the thread stops.
        mScanHandler.removeCallbacksAndMessages(null)
        mScanHandlerThread.quitSafely()
        mScanThreadQuit = true
        mSensor?.let { mSensorManager?.unregisterListener(this) }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        test(canvas)
    }

    private fun isLand(): Boolean {
        return context.resources.configuration.orientation == ORIENTATION_LANDSCAPE
    }

    /**
     * Debug-only overlay: red dots for each result corner mapped to view pixels, and a blue dot
     * for the center point as stored.
     */
    private fun test(canvas: Canvas) {
        if (!LogUtil.isDebugable()) {
            return
        }
        val dw = canvas.width
        val dh = canvas.height
        mAnalyzeResults?.let { rets ->
            for (ret in rets) {
                val sw = ret.width
                val sh = ret.height
                mTestPaint.color = Color.RED
                ret.points?.let { points ->
                    for (point in points) {
                        val logStr =
                            "dw=${dw},dh=${dh},px=${point?.x},py=${point?.y},sw=${sw},sh=${sh}"
                        //显示相机宽高与orc识别像素的比较
                        LogUtil.i("123456", logStr)
                        //点的坐标在压缩的前后可能有异差，并且识别的点的顺序与四个点的顺序有异差
                        point?.let {
                            val transData = transfer2ViewAxis(sw, sh, point)
                            canvas.drawCircle(transData.x, transData.y, 10f, mTestPaint)
                        }
                    }
                }
                mTestPaint.color = Color.BLUE
                ret.centerPoint?.let {
                    canvas.drawCircle(it.x, it.y, 20f, mTestPaint)
                }
            }
        }
    }

    /**
     * 将识别结果的坐标转换到view真实像素的坐标
     * @param pointF 识别结果像素
     * @param dataWidth 解析时图片的像素宽度
     * @param dataHeight 解析时图片的像素高度
     */
    private fun transfer2ViewAxis(dataWidth: Int, dataHeight: Int, pointF: PointF): PointF {
        // Scales each axis separately: a 540x960 image on a 1080x1920 view maps point (100, 200)
        // to (200, 400).
        val wp = measuredWidth * 1f / dataWidth
        val hp = measuredHeight * 1f / dataHeight
        return PointF(pointF.x * wp, pointF.y * hp)
    }

    private fun chooseBestSupportResolution(ow: Int, oh: Int) {
        // Only ScanKit mode searches for a resolution, and the search runs on the scan handler
        // thread.
        if (useScanKit()) {
            val msg = Message()
            msg.what = CHOOSE_RESOLUTION
            msg.obj = Size(ow, oh)
            mScanHandler.sendMessage(msg)
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun chooseBestSupportResolutionInner(ow: Int, oh: Int) {
        val key = context.getSharedPreferences(CORE_SCAN_FILE, Context.MODE_PRIVATE).getString(BEST_PREVIEW_RESOLUTION, "")
        // Continues only when no resolution has been saved, so the search and write happen at most
        // once until the stored value is removed.
        if (key == null || key.isNotEmpty())
            return
        val cameraInfo = mCamera?.cameraInfo ?: return
        val c2Info = Camera2CameraInfo.from(cameraInfo)
        val map = c2Info.getCameraCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        // Candidate sizes are the camera's SurfaceTexture output sizes, as reported by Camera2.
        val sizes: Array<Size>? = map?.getOutputSizes(SurfaceTexture::class.java)
        if (sizes == null) {
            return
        }
        var select: Size? = null
        //这里得到的结果是横屏方向的，而preview是根据整个屏幕进行方向变更的，所以默认是竖屏
        for (i in sizes.size - 1 downTo 0) {
            if (sizes[i].height > oh && sizes[i].width > ow) {
                select = sizes[i]
                break
            }
        }
        //去掉横屏的方向，然后再和，最开始设置的一致进行比较，来确认是否有更新
        if (select?.width != mAnalyzerResolution?.width && select?.height != mAnalyzerResolution?.height) {
            val w = select?.width ?: ow
            val h = select?.height ?: oh
            mAnalyzerResolution = Size(w, h)
            // Saved as "w,h", the format bindPreview splits on the next bind.
            context.getSharedPreferences(CORE_SCAN_FILE, Context.MODE_PRIVATE).edit().putString(BEST_PREVIEW_RESOLUTION, "$w,$h").apply()
        }
    }

    //处理手势变焦
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var result = false
        var hasScaling = false
        var handled = false
        // The scale detector sees every event first; while a pinch is in progress, the tap
        // detector is skipped so the pinch is not read as taps.
        if (mEnableGestureZoom && mScaleGestureDetector != null) {
            result = mScaleGestureDetector!!.onTouchEvent(event)
            hasScaling = mScaleGestureDetector!!.isInProgress
            handled = true
        }
        //双击事件
        if ((mEnableDoubleTapZoom || mEnableSingleTapFocus) && mGestureDetector != null && !hasScaling) {
            result = mGestureDetector!!.onTouchEvent(event)
            handled = true
        }
        // Returns the result of the last detector that ran; only when both gesture features are
        // off does the event go to FrameLayout.
        if (handled) {
            return result
        }
        return super.onTouchEvent(event)
    }

    /**
     * 获取相机View的Bitmap，可能返回null
     */
    fun getBitmap(): Bitmap? {
        return mPreviewView.bitmap
    }

    fun pauseScan() {
        // Clearing mCamera first makes zoom, torch and sensor handlers no-ops while unbound.
        mCamera = null
        mCameraProvider?.unbindAll()
    }

    fun resumeScan() {
        mCameraProvider?.apply {
            // Rebinds only if a provider was obtained, and then clears the delivered flag so the
            // next result reaches the listener again.
            bindPreview(this)
            mHasHandleScanResult = false
        }
    }

    /**
     * Returns null when no barcode analyzer exists.
     */
    fun decode(bitmap: Bitmap) = mBarcodeAnalyzer?.decode(bitmap)

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {
        // A missing reading counts as 0 lux, which matches no branch below.
        val param = event?.values?.get(0) ?: 0f
        val range: Range<Int>? = mCamera?.cameraInfo?.exposureState?.exposureCompensationRange
        val index = mCamera?.cameraInfo?.exposureState?.exposureCompensationIndex ?: 0
        val lux = param.toDouble()
        // Scales the current exposure index toward zero by light level: 50 to 100 lux uses 0.9,
        // above 100 and below 200 uses 0.8, and 200 to 400 uses 0.7. An index of 5 at 80 lux
        // becomes 4, and the new index is set only if it lies within the camera's range.
        when {
            lux in 50.0..100.0 -> {
                val result = (index * 0.9f).toInt()
                if (range != null) {
                    if (range.contains(result)) {
                        mCamera?.cameraControl?.setExposureCompensationIndex(result)
                    }
                }
            }

            param > 100f && param < 200f -> {
                val result = (index * 0.8f).toInt()
                if (range != null) {
                    if (range.contains(result)) {
                        mCamera?.cameraControl?.setExposureCompensationIndex(result)
                    }
                }
            }

            lux in 200.0..400.0 -> {
                val result = (index * 0.7f).toInt()
                if (range != null) {
                    if (range.contains(result)) {
                        mCamera?.cameraControl?.setExposureCompensationIndex(result)
                    }
                }
            }
        }
    }

    open fun enableDoubleTapZoom(enableDoubleTapZoom: Boolean) {
        mEnableDoubleTapZoom = enableDoubleTapZoom
    }

    open fun enableGestureZoom(enableGestureZoom: Boolean) {
        mEnableGestureZoom = enableGestureZoom
    }

    open fun enableSingleTapFocus(enableSingleTapFocus: Boolean) {
        mEnableSingleTapFocus = enableSingleTapFocus
    }

    open fun getCamera() = mCamera

    open fun enableTorch(enableTorch: Boolean) {
        mCamera?.cameraControl?.enableTorch(enableTorch)
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true lets the detector treat the gesture as started, so the tap and double-tap
         * callbacks that follow can fire.
         */
        override fun onDown(e: MotionEvent?): Boolean {
            return true
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            if (mEnableSingleTapFocus) {
                e?.let {
                    val x = it.x
                    val y = it.y
                    // The metering point is made in preview-view pixels, so a raw touch position
                    // maps straight onto the preview surface.
                    val factory = SurfaceOrientedMeteringPointFactory(mPreviewView.width*1.0f, mPreviewView.height*1.0f)
                    val afPoint = factory.createPoint(x, y)
                    val action = FocusMeteringAction.Builder(afPoint, FocusMeteringAction.FLAG_AF)
                        .setAutoCancelDuration(3, TimeUnit.SECONDS) // 可选：设置自动取消焦点测光的时间
                        .build()
                    mCamera?.cameraControl?.startFocusAndMetering(action)
                }
            }
            return super.onSingleTapUp(e)
        }

        override fun onDoubleTap(e: MotionEvent?): Boolean {
            if (mEnableDoubleTapZoom) {
                val camera = mCamera
                if (camera != null) {
                    val zoomState = camera.cameraInfo.zoomState.value

                    if (zoomState != null) {
                        // Double tap toggles between the two ends: at minimum zoom it jumps to
                        // maximum, and otherwise it returns to minimum.
                        if (zoomState.zoomRatio == zoomState.minZoomRatio) {
                            camera.cameraControl.setZoomRatio(zoomState.maxZoomRatio)
                        } else {
                            camera.cameraControl.setZoomRatio(zoomState.minZoomRatio)
                        }
                    }
                }
            }

            return super.onDoubleTap(e)
        }
    }

    inner class ScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (mEnableGestureZoom) {
                val camera = mCamera
                if (camera != null) {
                    val zoomState = camera.cameraInfo.zoomState.value

                    if (zoomState != null) {
                        val scaleFactor = detector.scaleFactor
                        // Multiplies the current ratio by the pinch factor, so 2.0 with a factor
                        // of 1.1 becomes 2.2, clamped to the camera's zoom range.
                        var newZoomRatio = zoomState.zoomRatio * scaleFactor

                        newZoomRatio = newZoomRatio.coerceAtMost(zoomState.maxZoomRatio)
                        newZoomRatio = newZoomRatio.coerceAtLeast(zoomState.minZoomRatio)

                        camera.cameraControl.setZoomRatio(newZoomRatio)
                    }
                }
            }
            return true
        }
    }

    /**
     * 自动缩放扫描结果回调
     */
    open fun setScanResultListener(scanResultListener: IScanResultListener?) {
        mScanResultListener = scanResultListener
    }

    /**
     * Runs on the scan handler thread; binding work is posted back to the main thread from here.
     */
    inner class CoreScanViewHandler(looper: Looper) : WHandler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                START_SCAN -> {
                    startScanInner()
                }

                CHOOSE_RESOLUTION -> {
                    // A message without a Size is ignored.
                    val size = msg.obj as? Size ?: return
                    chooseBestSupportResolutionInner(size.width, size.height)
                }

                AUTO_ZOOM -> {
                    // ScanKit sends the zoom ratio as a Double; any other payload uses the fixed
                    // fallback ratio.
                    val maxZoomRatio = if (msg.obj is Double) (msg.obj as Double).toFloat() else 3.727f
                    autoMaxRatioZoom(maxZoomRatio)
                }

                REBIND_VIEW -> {
                    rebindPreviewInner()
                }
            }
        }
    }

    companion object {
        /**
         * Message codes handled by CoreScanViewHandler.
         */
        const val START_SCAN: Int = 102
        const val AUTO_ZOOM = 104
        const val CHOOSE_RESOLUTION = 103
        const val REBIND_VIEW = 101

        /**
         * Private preferences file and key that keep the chosen analysis resolution across runs.
         */
        const val CORE_SCAN_FILE = "coreScanFile"

        const val BEST_PREVIEW_RESOLUTION = "resolution"
    }
}
