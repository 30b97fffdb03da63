/*
 * Rounded image view that can draw a shortcut badge bitmap at its bottom-left corner. XML
 * attributes give the badge resource, the starting enabled state, the corner size used as padding
 * and whether the bitmap keeps its own size. The bitmap is decoded only in setShortCutEnable, so a
 * badge enabled only from XML is not drawn until that method is called. onDraw builds a
 * scale-then-translate matrix once per size and draws the badge after the base image.
 */
package com.velberia.kim.sdk.search.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet

import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.RoundedImageView

class SearchShortcutImageView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
): RoundedImageView(context, attrs, defStyleAttr)  {

    private var mShortCutBitmap: Bitmap? = null
    private var mShowCutBitmap = false
    // When true the badge keeps its decoded pixel size; otherwise it is scaled to a third of the
    // view's width and height.
    private var mUseOriginCutBitmapScale = false
    // -1 means no badge resource, and enabling then leaves the bitmap null, so nothing is drawn.
    private var mShortCutRes = -1
    // Corner size read from the shape appearance overlay, used as the badge's inset from the left
    // and bottom edges when mNeedPadding is set.
    private var mRoundSize = 0F
    private var mNeedPadding = false
    private var mMatrix = Matrix()
    private var mPaint = Paint()

    init {
        // init attrs
        initAttr(context, attrs)

        // init paint
        mPaint.isDither = true
        mPaint.isAntiAlias = true
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        // Only attributes present in XML are visited, so absent ones keep the field defaults.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SearchShortCutImageView)
        val indexCount = attributes.indexCount
        for (index in 0 until indexCount) {
            when (val attrIndex = attributes.getIndex(index)) {
                R.styleable.SearchShortCutImageView_search_short_cut_icon -> {
                    mShortCutRes = attributes.getResourceId(attrIndex, -1)
                }
                R.styleable.SearchShortCutImageView_search_short_cut_icon_enable -> {
                    mShowCutBitmap = attributes.getBoolean(attrIndex, false)
                }
                R.styleable.SearchShortCutImageView_shapeAppearanceOverlay -> {
                    // The overlay is a style resource, so its cornerSize is read from a second
                    // styled array that is recycled right after.
                    val roundAttr = context.obtainStyledAttributes(attributes.getResourceId(attrIndex, 0), R.styleable.ShapeAppearance)
                    mRoundSize = roundAttr.getDimension(R.styleable.ShapeAppearance_cornerSize, 0F)
                    roundAttr.recycle()
                }
                R.styleable.SearchShortCutImageView_search_short_cut_icon_need_padding -> {
                    mNeedPadding = attributes.getBoolean(attrIndex, false)
                }
                R.styleable.SearchShortCutImageView_search_short_cut_icon_use_origin_size -> {
                    mUseOriginCutBitmapScale = attributes.getBoolean(attrIndex, true)
                }
                else -> {
                    // Other attributes are only logged.
                    WLog.log(TAG, "initAttr unknown")
                }
            }
        }
        attributes.recycle()
    }

    fun setShortCutEnable(shortCutEnable: Boolean) {
        // Returns early only when the state is unchanged and, if enabling, the bitmap already
        // exists; a view enabled from XML still decodes its bitmap here.
        if (mShowCutBitmap == shortCutEnable && (!shortCutEnable || mShortCutBitmap != null)) return
        if (shortCutEnable) {
            if (mShortCutBitmap == null && mShortCutRes != -1) {
                // Decoded once on the first enable and kept afterwards, even while disabled.
                mShortCutBitmap = BitmapFactory.decodeResource(resources, mShortCutRes)
            }
        }
        mShowCutBitmap = shortCutEnable
        // postInvalidate lets this method be called from threads other than the UI thread.
        postInvalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mMatrix.reset()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (mShowCutBitmap) {
            val bmp = mShortCutBitmap ?: return
            // The matrix is built on the first draw with a bitmap and rebuilt after a size change,
            // since onSizeChanged resets it.
            if (mMatrix.isIdentity) {
                // init
                val scaleW = if (mUseOriginCutBitmapScale) bmp.width else this.width / 3
                // Example: a 90x90 view with a 60x60 bitmap and the original size off gives a
                // 30x30 badge, a scale of 0.5 on each axis.
                val scaleH = if (mUseOriginCutBitmapScale) bmp.height else this.height / 3
                // todo - 优化位置
                mMatrix.postScale(scaleW * 1.0f / bmp.width, scaleH * 1.0f / bmp.height)
                val translateX = if (mNeedPadding) mRoundSize else 0F
                // With padding on and a corner size of 8 in that 90x90 view, the badge is placed
                // at x 8 and y 90 - 30 - 8 = 52.
                val translateY = this.height - scaleH  - if (mNeedPadding) mRoundSize else 0F
                mMatrix.postTranslate(translateX, translateY)
            }
            // Drawn after super.onDraw, so the badge lies above the image.
            canvas?.drawBitmap(bmp, mMatrix, mPaint)
        }
    }

    companion object {
        const val TAG = "SearchShortCutImageView"
    }
}
