/*
 * Shows one image file in one of four stacked child views: a preview and a full PhotoView for BMP,
 * GIF or when useNormal is set, and a preview and a full SubsamplingScaleImageView otherwise.
 * setImagePath picks the pair and the slot, hides the others, starts the load and relays load
 * events to one of two bound listeners. The image size is read from the file and kept in
 * mImageWidth and mImageHeight. recalculateScaleAndCenter uses that size to fit the image, and
 * setRotation and the onLayout refit after onConfigChanged reuse it. The gesture mode decides
 * which slot takes clicks, zoom and pan, and it moves to the full slot once a full image is shown.
 * Style attributes are read before the children are inflated, because setGestureMode applies the
 * stored mode to them.
 */
package com.velberia.kim.sdk.docs.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeImagePreviewLayoutBinding
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.WImageLoader
import java.io.File

/**
 * A ViewGroup that stacks its inflated children at the top-left corner and routes image loading,
 * fitting, rotation and gesture settings to them.
 */
class DocsImagePreviewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Marks int values as gesture modes; setGestureMode branches on the same numbers written as
     * literals, so changing a value here must be matched there.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class GestureMode {
        companion object {
            /**
             * Turns off click, enable, zoom and pan on all four children; setGestureMode treats
             * any unknown value the same way.
             */
            const val GESTURE_DISABLE = 1
            /**
             * Only the preview children respond; the full children are disabled.
             */
            const val GESTURE_PARTIAL_PREVIEW = 2
            /**
             * Only the full children respond; setImagePath and the full-load callback switch to
             * this mode unless gestures are disabled.
             */
            const val GESTURE_PARTIAL_ORIGIN = 3
            /**
             * All children respond; this is the default when no attribute is given.
             */
            const val GESTURE_ENABLE = 4
        }
    }

    companion object {
        private const val TAG = "DocsImagePreviewLayout"
    }

    //------------------------------ private variables ---------------------------------
    //view绑定
    private val mDelayTime = 32L
    private var mSubScaleImageView: SubsamplingScaleImageView? = null
    private var mSubScaleImageViewPreview: SubsamplingScaleImageView? = null
    private var mNormalImageView: PhotoView? = null
    private var mNormalImageViewPreview: PhotoView? = null
    /**
     * Source size used for fitting. setImagePath and every recalculateScaleAndCenter call write
     * it, so after a 90 or 270 degree rotation it holds the swapped size.
     */
    private var mImageWidth = 0
    private var mImageHeight = 0
    /**
     * Set by onConfigChanged and cleared by the next onLayout whose bounds changed.
     */
    private var mConfigChanged = false
    /**
     * Last fit scale from recalculateScaleAndCenter, which also becomes the minimum zoom of the
     * subsampling view it was applied to.
     */
    private var mDefaultScale = 0f
    /**
     * Receives events of full-image loads from both view kinds.
     */
    private var mImageEventListener: SubsamplingScaleImageView.OnImageEventListener? = null
    /**
     * Receives events of preview loads from both view kinds.
     */
    private var mPreviewImageEventListener: SubsamplingScaleImageView.OnImageEventListener? = null
    /**
     * Comes from the useNormal attribute; when true, every image goes to the PhotoViews whatever
     * its format.
     */
    private var mUseNormal = false
    @GestureMode
    private var mGestureMode = GestureMode.GESTURE_ENABLE

    //------------------------------ private variables ---------------------------------
    //------------------------------ constructor ---------------------------------
    init {
        // Must run before initViewAndListener, because setGestureMode there applies the mode read
        // from the attributes.
        initAttr(context, attrs)
        initViewAndListener()
    }

    //------------------------------ constructor ---------------------------------
    private fun initAttr(context: Context, attrs: AttributeSet?) {
        // Without attributes the defaults stay: all gestures enabled and the view kind chosen by
        // format.
        if (attrs == null) {
            return
        }
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.DocsImagePreviewLayout
        )
        val count = attributes.indexCount
        // Loops only over the attributes actually set, so unset ones keep their field defaults.
        for (i in 0 until count) {
            when (val index = attributes.getIndex(i)) {
                R.styleable.DocsImagePreviewLayout_gestureMode -> {
                    mGestureMode =
                        attributes.getInt(index, GestureMode.GESTURE_ENABLE)
                }
                R.styleable.DocsImagePreviewLayout_useNormal -> {
                    mUseNormal = attributes.getBoolean(index, false)
                }
            }
        }
        // Releases the TypedArray; it must not be read after this call.
        attributes.recycle()
    }

    private fun initViewAndListener() {
        // Inflates with this layout as parent, which attaches all four children here.
        val binding = DocsNativeImagePreviewLayoutBinding.inflate(LayoutInflater.from(context), this)
        mNormalImageView = binding.normalImageView
        mNormalImageViewPreview = binding.normalImageViewPreview
        mSubScaleImageView = binding.subScaleViewImageView
        mSubScaleImageViewPreview = binding.subScaleViewImageViewPreview

        // Applies the attribute or default mode to the new children.
        setGestureMode(mGestureMode)
    }

    //------------------------------ override ---------------------------------
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var width = 0
        var height = 0
        // Children are measured with this layout's own specs, so each may claim the full available
        // size.
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            width = child.measuredWidth.coerceAtLeast(width)
            height = child.measuredHeight.coerceAtLeast(height)
        }

        // wrap_content uses the largest child, match_parent uses the spec size
        setMeasuredDimension(
            if (widthSpecMode != MeasureSpec.EXACTLY) width else widthSize,
            if (heightSpecMode != MeasureSpec.EXACTLY) height else heightSize
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val layoutWidth = right - left
        val layoutHeight = bottom - top
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            val measureWidth = view.measuredWidth
            val measureHeight = view.measuredHeight

            // Each child is clipped to the layout size: a 1200 px wide child in a 1080 px wide
            // layout is placed over 0..1080.
            val calWidth = if (measureWidth < layoutWidth) {
                measureWidth
            } else {
                layoutWidth
            }

            val calHeight = if (measureHeight < layoutHeight) {
                measureHeight
            } else {
                layoutHeight
            }
            // All children share the top-left origin and overlap, so visibility decides which one
            // is seen.
            view.layout(0, 0, calWidth, calHeight)
        }

        // This refits only when the bounds changed after onConfigChanged was called.
        // mConfigChanged is cleared here, so later size changes keep the current zoom.
        if (changed && mConfigChanged) {
            mConfigChanged = false
            // Makes PhotoView fit its drawable to the new bounds.
            mNormalImageView?.attacher?.update()
            mNormalImageViewPreview?.attacher?.update()
            // Both subsampling views are refitted with the stored size, including the hidden one.
            recalculateScaleAndCenter(mImageWidth, mImageHeight, mSubScaleImageViewPreview)
            recalculateScaleAndCenter(mImageWidth, mImageHeight, mSubScaleImageView)
        }
    }

    //------------------------------public method ---------------------------------
    fun setRotation(degree: Int) {
        // If the full PhotoView is visible, the rotation goes into its display matrix. Otherwise
        // the degree becomes the full subsampling view's orientation and the fit is redone.
        if (mNormalImageView?.visibility == View.VISIBLE) {
            val matrix = Matrix()
            mNormalImageView?.getSuppMatrix(matrix)
            // The matrix becomes a rotation about the center of the PhotoView, or about the screen
            // center if the view is null.
            matrix.setRotate(
                degree.toFloat(),
                (mNormalImageView?.width ?: WDisplayUtil.getScreenWidth()) / 2.0f,
                (mNormalImageView?.height ?: WDisplayUtil.getScreenHeight()) / 2.0f
            )
            val drawable = mNormalImageView?.drawable
            if (drawable != null) {
                var canvasImageScaleRatio = 1.0f
                // Here width and height are this layout's size. When widthRatio is larger, the
                // image is wider relative to the layout than it is tall, so width limits the fit.
                val widthRatio = drawable.intrinsicWidth * 1.0f / width
                val heightRatio = drawable.intrinsicHeight * 1.0f / height
                val imgWHR = drawable.intrinsicWidth * 1.0f / drawable.intrinsicHeight
                if (widthRatio > heightRatio) {
                    val drawableWidth = drawable.intrinsicWidth
                    // Images wider than about 4:3 also get new zoom levels. Example with a
                    // 1000x2000 layout, a 3000x1000 drawable and 0 degrees: widthRatio 3 beats
                    // heightRatio 0.5 and imgWHR is 3. fitScale is 1000/3000 ≈ 0.333, so x is
                    // scaled by 0.333 while canvasImageScaleRatio stays 1. The levels become
                    // 0.333, 0.583 and 1.0.
                    if (imgWHR > 1.33333f) {
                        val fitScale: Float
                        if (degree != 90 && degree != 270) {
                            fitScale = width * 1.0f / drawable.intrinsicWidth
                            matrix.postScale(width * 1.0f / drawable.intrinsicWidth, 1.0f)
                        } else {
                            // At 90 or 270 degrees the image width lies along the layout height,
                            // so the vertical factor maps drawable width to layout height.
                            canvasImageScaleRatio = height * 1.0f / drawableWidth
                            fitScale = height * drawable.intrinsicHeight / drawable.intrinsicWidth * 1.0f /
                                    drawable.intrinsicHeight
                            matrix.postScale(fitScale, canvasImageScaleRatio)
                        }
                        // The smaller factor becomes the minimum zoom; the medium and maximum zoom
                        // are 1.75 and 3 times it.
                        val minScale = fitScale.coerceAtMost(canvasImageScaleRatio)
                        mNormalImageView?.setScaleLevels(
                            minScale,
                            1.75f * minScale,
                            3.0f * minScale
                        )
                    } else if (degree != 90 && degree != 270) {
                        // Images no wider than about 4:3 only get their matrix scaled, and their
                        // zoom levels stay as they were.
                        matrix.postScale(width * 1.0f / drawable.intrinsicWidth, 1.0f)
                    } else {
                        matrix.postScale(width * 1.0f / drawable.intrinsicHeight, 1.0f / imgWHR)
                    }
                } else {
                    val drawableHeight = drawable.intrinsicHeight
                    // Mirrors the wide case for tall images: 1/imgWHR is height over width, so
                    // beyond about 4:3 the height fit decides. For shorter images only the
                    // rotation applies.
                    if (1 / imgWHR > 1.33333f) {
                        val fitScale: Float
                        if (degree != 90 && degree != 270) {
                            fitScale = height * 1.0f / drawable.intrinsicHeight
                            matrix.postScale(1.0f, height * 1.0f / drawable.intrinsicHeight)
                        } else {
                            // At 90 or 270 degrees the image height lies along the layout width.
                            canvasImageScaleRatio = width * 1.0f / drawableHeight
                            fitScale = width * drawable.intrinsicWidth / drawable.intrinsicHeight * 1.0f /
                                    drawable.intrinsicWidth
                            matrix.postScale(canvasImageScaleRatio, fitScale)
                        }
                        val minScale = canvasImageScaleRatio.coerceAtMost(fitScale)
                        mNormalImageView?.setScaleLevels(
                            minScale,
                            1.75f * minScale,
                            3.0f * minScale
                        )
                    }
                }
                // Replaces the PhotoView's display matrix with the rotated and scaled one.
                mNormalImageView?.setDisplayMatrix(matrix)
            }
        } else {
            // In the subsampling branch the library draws the image rotated by this orientation.
            mSubScaleImageView?.orientation = degree
            // At 90 or 270 degrees height and width are passed swapped so the fit uses the rotated
            // size. The unrotated size is read from the image file, so repeated calls do not
            // toggle.
            val size = imagePath?.let { MediaUtil.getImageWidthHeight(it.absolutePath) }
            // Falls back to the stored size when no file has been set.
            val baseWidth = size?.get(0) ?: mImageWidth
            val baseHeight = size?.get(1) ?: mImageHeight
            if (degree == 90 || degree == 270) {
                recalculateScaleAndCenter(baseHeight, baseWidth, mSubScaleImageView)
            } else {
                recalculateScaleAndCenter(baseWidth, baseHeight, mSubScaleImageView)
            }
        }
    }

    /**
     * 重新计算缩放比例和图片位置
     *
     * @param imageWidth  图片宽度
     * @param imageHeight 图片高度
     */
    private fun recalculateScaleAndCenter(
        imageWidth: Int, imageHeight: Int,
        currentSubsamplingShowImageView: SubsamplingScaleImageView?
    ): Size {
        // Stores the given size, swapped or not, so a later onLayout refit reuses it.
        if (mImageWidth != imageWidth) {
            mImageWidth = imageWidth
        }
        if (mImageHeight != imageHeight) {
            mImageHeight = imageHeight
        }
        var width = imageWidth
        var height = imageHeight
        // A zero dimension skips the fit, leaves the views untouched and avoids dividing by zero.
        if (imageWidth != 0 && imageHeight != 0) {
            // Uses this layout's size once it has been laid out, and the screen size before that.
            val screenWidth = (if (this.width > 0) this.width else WDisplayUtil.getScreenWidth()).toFloat()
            val screenHeight =
                if (this.height > 0) this.height else WDisplayUtil.getScreenHeight()
            val fImageWidth = imageWidth.toFloat()
            val fImageHeight = imageHeight.toFloat()
            // Fit-inside scale, the smaller of the two axis ratios. Example: a 1080x1920 view and
            // a 2000x1000 image give min(0.54, 1.92) = 0.54. That yields a display size of
            // 1080x540, a maxScale of 6.48 and a double-tap zoom of 0.81.
            val scale = (screenWidth / fImageWidth).coerceAtMost(screenHeight / fImageHeight)
            mDefaultScale = scale
            width = (fImageWidth * mDefaultScale).toInt()
            height = (fImageHeight * mDefaultScale).toInt()
            // The zoom range runs from the fit scale up to 12 times it.
            currentSubsamplingShowImageView?.maxScale = 12 * scale
            currentSubsamplingShowImageView?.minScale = mDefaultScale
            currentSubsamplingShowImageView?.setMinimumScaleType(3)
            currentSubsamplingShowImageView?.setDoubleTapZoomScale(mDefaultScale * 1.5f)
            // Applies the fit scale at once, with source point (0,0) as the requested center.
            currentSubsamplingShowImageView?.setScaleAndCenter(
                mDefaultScale, PointF(
                    0f,
                    0f
                )
            )
        }
        // Returns the fitted display size, or the input size when a dimension was zero.
        return Size(width, height)
    }

    /**
     * 显示正常
     *
     * @param imagePath
     * @param isPreview
     * @param isOriginal
     */
    fun setImagePath(
        imagePath: File,
        isPreview: Boolean,
        isOriginal: Boolean
    ) {
        // Stored before loading starts, so setRotation and the subsampling branch below can read
        // the file.
        this.imagePath = imagePath
        mIsPreview = isPreview
        this.isOriginal = isOriginal
        // The PhotoView path serves BMP, GIF, or any file when useNormal is set, and both
        // subsampling views are hidden.
        if (mUseNormal || IMMediaUtil.isBMP(imagePath) || IMMediaUtil.isGifFile(imagePath)) {
            mSubScaleImageViewPreview?.visibility = View.GONE
            mSubScaleImageView?.visibility = View.GONE
            var showImageView: PhotoView? = null
            if (isPreview) {
                mNormalImageViewPreview?.visibility = View.VISIBLE
                mNormalImageView?.visibility = View.GONE
                showImageView = mNormalImageViewPreview
            } else {
                // Full loads read the source size from the file for setRotation; preview loads
                // keep the previous size.
                val size = MediaUtil.getImageWidthHeight(imagePath.absolutePath)
                mImageWidth = size[0]
                mImageHeight = size[1]
                mNormalImageViewPreview?.visibility = View.GONE
                mNormalImageView?.visibility = View.VISIBLE
                showImageView = mNormalImageView
                // Showing a full image hands gestures to the full views unless gestures are
                // disabled.
                if (mGestureMode != GestureMode.GESTURE_DISABLE) {
                    setGestureMode(GestureMode.GESTURE_PARTIAL_ORIGIN)
                }
            }
            showImageView?.let { view ->
                val target = WCustomTarget(view)
                // The path from the last preview request becomes the thumbnail and is only
                // replaced afterwards, so a full load shows the earlier preview while loading.
                mPreviewImage?.let { target.thumbnail(it) }
                if (isPreview) {
                    mPreviewImage = imagePath
                }
                target.listener(object : WImageLoadCallback<Drawable>() {
                    override fun onResourceReady(view: View?, drwable: Drawable) {
                        WLog.log(TAG, "onResourceReady")
                        // Preview loads report to mPreviewImageEventListener, full loads to
                        // mImageEventListener.
                        // The 32 ms delay plus the attachment check drops the callback if the view
                        // has left the window.
                        mNormalImageView?.postDelayed({
                            if (mNormalImageView?.isAttachedToWindow == true) {
                                if (isPreview) {
                                    mPreviewImageEventListener?.onImageLoaded()
                                } else {
                                    mImageEventListener?.onImageLoaded()
                                }
                            }
                        }, mDelayTime)
                    }

                    override fun onLoadFailed(view: View?, e: Exception?) {
                        WLog.log(TAG, "onLoadFailed")
                        // A null exception is replaced, so listeners always get a non-null error.
                        val error = e ?: Exception("image load failed")
                        if (isPreview) {
                            mPreviewImageEventListener?.onImageLoadError(error)
                        } else {
                            mImageEventListener?.onImageLoadError(error)
                        }
                    }

                })
                // Starts the load through the shared loader with the target set up above.
                WImageLoader.loadImage(view.context, imagePath, target)
            }
        } else {
            mNormalImageView?.visibility = View.GONE
            mNormalImageViewPreview?.visibility = View.GONE
            if (isPreview) {
                // Remembered so a later PhotoView load can use it as thumbnail.
                mPreviewImage = imagePath
            }
            var currentSubsamplingShowImageView: SubsamplingScaleImageView?
            if (isPreview) {
                mSubScaleImageViewPreview?.visibility = View.VISIBLE
                mSubScaleImageView?.visibility = View.GONE
                // Every library event of the preview view is relayed to the preview listener.
                // onImageLoaded is delayed and dropped if the view has been detached.
                mSubScaleImageViewPreview?.setOnImageEventListener(object :
                    SubsamplingScaleImageView.OnImageEventListener {
                    override fun onReady() {
                        mPreviewImageEventListener?.onReady()
                    }

                    override fun onImageLoaded() {
                        mSubScaleImageViewPreview?.postDelayed({
                            if (mSubScaleImageViewPreview?.isAttachedToWindow == true) {
                                mPreviewImageEventListener?.onImageLoaded()
                            }
                        }, mDelayTime)
                    }

                    override fun onPreviewLoadError(e: java.lang.Exception) {
                        mPreviewImageEventListener?.onPreviewLoadError(e)
                    }

                    override fun onImageLoadError(e: java.lang.Exception) {
                        mPreviewImageEventListener?.onImageLoadError(e)
                    }

                    override fun onTileLoadError(e: java.lang.Exception) {
                        mPreviewImageEventListener?.onTileLoadError(e)
                    }

                    override fun onPreviewReleased() {
                        mPreviewImageEventListener?.onPreviewReleased()
                    }
                })
                currentSubsamplingShowImageView = mSubScaleImageViewPreview
            } else {
                // The preview view is not hidden here; it stays visible until the full image has
                // loaded.
                mSubScaleImageView?.visibility = View.VISIBLE
                mSubScaleImageView?.setOnImageEventListener(object :
                    SubsamplingScaleImageView.OnImageEventListener {
                    override fun onReady() {
                        mImageEventListener?.onReady()
                    }

                    override fun onImageLoaded() {
                        // The delayed block runs on the preview view and needs that view attached.
                        // It then hides the preview, moves gestures to the full views unless they
                        // are disabled, and reports to mImageEventListener.
                        mSubScaleImageViewPreview?.postDelayed({
                            if (mSubScaleImageViewPreview?.isAttachedToWindow == true) {
                                mSubScaleImageViewPreview?.visibility = View.GONE
                                if (mGestureMode != GestureMode.GESTURE_DISABLE) {
                                    setGestureMode(GestureMode.GESTURE_PARTIAL_ORIGIN)
                                }
                                mImageEventListener?.onImageLoaded()
                            }
                        }, mDelayTime)
                    }

                    override fun onPreviewLoadError(e: java.lang.Exception) {
                        mImageEventListener?.onPreviewLoadError(e)
                    }

                    override fun onImageLoadError(e: java.lang.Exception) {
                        mImageEventListener?.onImageLoadError(e)
                    }

                    override fun onTileLoadError(e: java.lang.Exception) {
                        mImageEventListener?.onTileLoadError(e)
                    }

                    override fun onPreviewReleased() {
                        mImageEventListener?.onPreviewReleased()
                    }
                })
                currentSubsamplingShowImageView = mSubScaleImageView
            }
            // The file's EXIF orientation is used for display.
            currentSubsamplingShowImageView?.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
            // The file size drives the fit before setImage, so the scale limits are in place when
            // the image arrives.
            val size = MediaUtil.getImageWidthHeight(imagePath.absolutePath)
            recalculateScaleAndCenter(size[0], size[1], currentSubsamplingShowImageView)

            // imagePath was assigned at the start of this method, so this block runs on every
            // call.
            this.imagePath?.let { imageUri ->
                currentSubsamplingShowImageView?.setImage(ImageSource.uri(imageUri.absolutePath))
            }
        }
    }

    /**
     * Path of the last preview request, used as the thumbnail for the next PhotoView load.
     */
    private var mPreviewImage: File? = null

    /**
     * 是否是预览
     */
    private var mIsPreview = false

    /**
     * Readable from outside, but changed only by setImagePath.
     */
    var imagePath: File? = null
        private set

    var isOriginal: Boolean = false
        private set

    /**
     * Only the two full views get the listener; the preview views are not touched.
     */
    fun bindClickListener(listener: OnClickListener) {
        mNormalImageView?.setOnClickListener(listener)
        mSubScaleImageView?.setOnClickListener(listener)
    }

    fun bindLongClickListener(listener: OnLongClickListener) {
        mNormalImageView?.setOnLongClickListener(listener)
        mSubScaleImageView?.setOnLongClickListener(listener)
    }

    /**
     * Replaces any earlier receiver; load events use whichever receiver is set when they fire.
     */
    fun bindImageEventListener(imageEventListener: SubsamplingScaleImageView.OnImageEventListener) {
        mImageEventListener = imageEventListener
    }

    /**
     * Replaces any earlier preview receiver; callbacks read the field when they fire.
     */
    fun bindPreviewImageEventListener(imageEventListener: SubsamplingScaleImageView.OnImageEventListener) {
        mPreviewImageEventListener = imageEventListener
    }

    fun setGestureMode(@GestureMode gestureMode: Int) {
        // The branches use literals matching the GestureMode constants: 4 enables all, 3 enables
        // the full views only, 2 enables the preview views only, and any other value disables all.
        when (gestureMode) {
            4 -> {
                mNormalImageView?.isClickable = true
                mNormalImageViewPreview?.isClickable = true
                mSubScaleImageView?.isClickable = true
                mSubScaleImageViewPreview?.isClickable = true
                mNormalImageView?.isEnabled = true
                mNormalImageViewPreview?.isEnabled = true
                mSubScaleImageView?.isEnabled = true
                mSubScaleImageViewPreview?.isEnabled = true
                mSubScaleImageView?.isZoomEnabled = true
                mSubScaleImageView?.setPanEnabled(true)
                mSubScaleImageViewPreview?.isZoomEnabled = true
                mSubScaleImageViewPreview?.setPanEnabled(true)
            }
            3 -> {
                mNormalImageView?.isClickable = true
                mNormalImageViewPreview?.isClickable = false
                mSubScaleImageView?.isClickable = true
                mSubScaleImageViewPreview?.isClickable = false
                mNormalImageView?.isEnabled = true
                mNormalImageViewPreview?.isEnabled = false
                mSubScaleImageView?.isEnabled = true
                mSubScaleImageViewPreview?.isEnabled = false
                mSubScaleImageView?.isZoomEnabled = true
                mSubScaleImageView?.setPanEnabled(true)
                mSubScaleImageViewPreview?.isZoomEnabled = false
                mSubScaleImageViewPreview?.setPanEnabled(false)
            }
            2 -> {
                mNormalImageView?.isClickable = false
                mNormalImageViewPreview?.isClickable = true
                mSubScaleImageView?.isClickable = false
                mSubScaleImageViewPreview?.isClickable = true
                mNormalImageView?.isEnabled = false
                mNormalImageViewPreview?.isEnabled = true
                mSubScaleImageView?.isEnabled = false
                mSubScaleImageViewPreview?.isEnabled = true
                mSubScaleImageView?.isZoomEnabled = false
                mSubScaleImageView?.setPanEnabled(false)
                mSubScaleImageViewPreview?.isZoomEnabled = true
                mSubScaleImageViewPreview?.setPanEnabled(true)
            }
            else -> {
                mNormalImageView?.isClickable = false
                mNormalImageViewPreview?.isClickable = false
                mSubScaleImageView?.isClickable = false
                mSubScaleImageViewPreview?.isClickable = false
                mNormalImageView?.isEnabled = false
                mNormalImageViewPreview?.isEnabled = false
                mSubScaleImageView?.isEnabled = false
                mSubScaleImageViewPreview?.isEnabled = false
                mSubScaleImageView?.isZoomEnabled = false
                mSubScaleImageView?.setPanEnabled(false)
                mSubScaleImageViewPreview?.isZoomEnabled = false
                mSubScaleImageViewPreview?.setPanEnabled(false)
            }
        }
        // The mode is stored as given, even when it is an unknown value.
        mGestureMode = gestureMode
    }

    fun onConfigChanged(configuration: Configuration?) {
        // Only raises the flag; the refit happens in the next onLayout with changed bounds, which
        // then clears it.
        this.mConfigChanged = true
    }
}
