/*
 * Draws a badge bitmap over the bottom-left corner of a ShapeableImageView. initAttr reads the
 * badge resource, the enable flag, the padding and size options, and the corner size from the
 * shape appearance overlay, and decodes the badge only if it starts enabled. setShortCutEnable can
 * turn the badge on later, decoding it then if needed. onDraw draws the image first, then builds a
 * matrix once to scale and place the badge, and onSizeChanged resets that matrix so the next draw
 * recomputes it for the new size.
 */
package com.velberia.kim.sdk.docs.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.google.android.material.imageview.ShapeableImageView
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.wlog.WLog

/**
 * 用于聊天中显示文档图标的view
 */
class DocsShortCutImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    companion object{
        const val TAG = "DocsShortCutImageView"
    }

    //圆角
    private var mRoundSize = 0.0f
    //角标
    private var mShortCutBitmap: Bitmap? = null
    //是否需要显示角标
    private var mShowCutBitmap = false
    //角标图标资源
    @DrawableRes
    private var mShortCutRes = -1
    //矩阵用于改变角标大小
    private val mMatrix: Matrix = Matrix()
    //画笔
    private val mPaint: Paint = Paint()
    //是否需要留边
    private var mNeedPadding: Boolean = false
    //是否使用原始尺寸
    private var mUseOriginCutBitmapScale: Boolean = false

    init {
        initAttr(context, attrs)
        mPaint.isDither = true
        mPaint.isAntiAlias = true
    }

    /**
     * 初始化相关属性
     */
    private fun initAttr(context: Context, attrs: AttributeSet?) {
        // Without attributes there is no badge resource, so no badge is ever decoded or drawn.
        if (attrs == null) return
        val array = context.obtainStyledAttributes(attrs, R.styleable.DocsShortCutImageView)
        var item: Int
        val indexCount = array.indexCount
        for (i in 0 until indexCount) {
            item = array.getIndex(i)
            if (item == R.styleable.DocsShortCutImageView_docs_short_cut_icon) {
                mShortCutRes = array.getResourceId(item, -1)
            } else if (item == R.styleable.DocsShortCutImageView_docs_short_cut_icon_enable) {
                mShowCutBitmap = array.getBoolean(item, false)
            } else if (item == R.styleable.DocsShortCutImageView_shapeAppearanceOverlay) {
                // The overlay is a separate style resource, so its corner size has to be read from
                // a second attribute array; it is used only as the badge's inset from the corner.
                val shapeAppearance = context.obtainStyledAttributes(
                    array.getResourceId(item, 0),
                    com.google.android.material.R.styleable.ShapeAppearance
                )
                mRoundSize = shapeAppearance.getDimension(com.google.android.material.R.styleable.ShapeAppearance_cornerSize, 0f)
                shapeAppearance.recycle()
            } else if (item == R.styleable.DocsShortCutImageView_docs_short_cut_icon_need_padding) {
                    mNeedPadding = array.getBoolean(R.styleable.DocsShortCutImageView_docs_short_cut_icon_need_padding, false)
            } else if (item == R.styleable.DocsShortCutImageView_docs_short_cut_icon_use_origin_size) {
                // The true default applies only when the attribute gives no value; without the
                // attribute, the field stays false and the badge is scaled to a third of the view.
                mUseOriginCutBitmapScale = array.getBoolean(R.styleable.DocsShortCutImageView_docs_short_cut_icon_use_origin_size, true)
            } else {
                WLog.log(
                    TAG,
                    "initAttr unknown"
                )
            }
        }
        array.recycle()
        // A badge that is disabled at inflation is not decoded here; its decoding waits for
        // setShortCutEnable.
        if (mShowCutBitmap && mShortCutRes != -1) {
            mShortCutBitmap = BitmapFactory.decodeResource(resources, mShortCutRes)
        }
    }

    /**
     * 设置是否需要显示角标
     */
    fun setShortCutEnable(shortCutEnable: Boolean) {
        // The badge bitmap is decoded at most once: in init when the attribute already shows it,
        // otherwise here on the first enable with a resource set.
        if (mShowCutBitmap == shortCutEnable) return
        if (shortCutEnable && mShortCutBitmap == null && mShortCutRes != -1) {
            mShortCutBitmap = BitmapFactory.decodeResource(resources, mShortCutRes)
        }
        mShowCutBitmap = shortCutEnable
        // postInvalidate is used, so a redraw can be requested from any thread.
        postInvalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resetting to identity is the signal onDraw uses to rebuild the scale and offset for the
        // new width and height.
        mMatrix.reset()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (mShowCutBitmap && mShortCutBitmap != null) {
            //矩阵尚未计算时先计算角标的缩放和位置
            if(mMatrix.isIdentity){
                //转换角标图片大小
                //如果不需要使用原始大小则大小为 1/3大小
                val imageWidth = if(mUseOriginCutBitmapScale) mShortCutBitmap!!.width else this.width/3
                // Example: a 90x90 view with a 60x60 badge and no original size gives a 30x30
                // target, so the scale is 0.5 on both axes.
                val imageHeight = if(mUseOriginCutBitmapScale) mShortCutBitmap!!.height else this.height/3
                //将图片转为对应大小
                mMatrix.postScale(imageWidth.toFloat() * 1.0f / mShortCutBitmap!!.width, imageHeight.toFloat() * 1.0f / mShortCutBitmap!!.height)
                //将角标放于view的左下角
                //角标如需要留边,向右移动圆角大小
                val xTrans = if(mNeedPadding) mRoundSize else  0f
                //沿y轴向下移动到底边,如需要留边再向上移动圆角大小
                val yTrans = this.height - imageHeight.toFloat() - if(mNeedPadding) mRoundSize else  0f
                // The translation is posted after the scale, so it is not scaled; with an inset of
                // 8 in the example, the badge lands at x 8 and y 90 - 30 - 8 = 52.
                mMatrix.postTranslate(xTrans,yTrans)
            }
            // The matrix applies both the size and the corner position, so the bitmap itself is
            // never resized.
            canvas?.drawBitmap(mShortCutBitmap!!, mMatrix, mPaint)
        }
    }

}
