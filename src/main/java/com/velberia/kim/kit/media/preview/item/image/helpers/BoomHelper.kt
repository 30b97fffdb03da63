/*
 * Connects an OCR text overlay (BoomView) to an image preview: it builds a WImageOcrHelper,
 * registers listeners for scaling, hiding, closing, copy and forward, then starts recognition on
 * the preview bitmap. The preview image view holds the shared state in two tags. Its plain tag
 * holds a Float scale flag that switches between 1.0f and 0.3f, and the OCR_FINISH keyed tag
 * records whether recognition has ended. While OCR runs, a tap on the image does nothing; close,
 * cancel, failure and a missing bitmap each set OCR_FINISH to true and make a tap finish the
 * activity.
 */
package com.velberia.kim.kit.media.preview.item.image.helpers

import android.app.Activity
import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.velberia.kim.kit.media.preview.R
import com.velberia.kim.kit.media.preview.item.image.ImagePreviewFragment
import com.velberia.kim.kit.media.preview.item.image.ImagePreviewWrapper
import com.norvavio.woa.lib.ocr.WImageOcrHelper
import com.norvavio.woa.lib.ocr.ui.textboom.BoomView
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog

class BoomHelper {
    companion object {
        const val TAG = "BoomHelper"
        /**
         * Key for the image view's keyed tag that stores whether OCR has ended, kept apart from
         * the plain tag that holds the scale flag.
         */
        const val OCR_FINISH = 100000000
    }

    /**
     * Receives recognized text to forward; when show gets null, forwarding does nothing because of
     * the safe call below.
     */
    interface MsgHandler {
        /**
         * 转发消息
         */
        fun share(msg: String)
    }

    fun show(
        mImagePreview: ImagePreviewWrapper,
        activity: Activity,
        imagePreviewFragment: ImagePreviewFragment,
        boomView: BoomView,
        download: FrameLayout,
        msgHandler: MsgHandler?
    ) {
        val helper = WImageOcrHelper(activity)
        helper.setBoomView(boomView)

        //image
        val scaleableImageView = mImagePreview.scaleableImageView!!
        // The image view's parent must be a FrameLayout: a null parent throws the
        // NullPointerException below, and any other parent type fails the cast.
        val parent = scaleableImageView.parent
        if (parent == null) {
            throw NullPointerException("null cannot be cast to non-null type android.widget.FrameLayout")
        }
        val layout = parent as FrameLayout

        // Swallow clicks while OCR is running
        scaleableImageView.setOnClickListener {

        }
        scaleableImageView.setTag(OCR_FINISH, false)
        //缩放
        boomView.setPreviewViewScaleClickListener {
            if (imagePreviewFragment.isAdded) {
                // The cast needs the plain tag to hold a Float. For example, tag 0.3f is below 1,
                // so the image zooms to 100% at (0,0) and the tag becomes 1.0f; tag 1.0f returns
                // the image to minScale at its current center and sets the tag to 0.3f.
                val targetScale = scaleableImageView.getTag() as Float
                if (targetScale < 1.0f) {
                    scaleableImageView.setTag(1.0f)
                    //100%
                    scaleableImageView.setScaleAndCenter(1.0f, PointF(0.0f, 0.0f))
                    boomView.setPreviewViewScaleViewState(false)
                } else {
                    scaleableImageView.setTag(0.3f)
                    scaleableImageView.setScaleAndCenter(
                        scaleableImageView.minScale,
                        scaleableImageView.center
                    )
                    boomView.setPreviewViewScaleViewState(true)
                }
            }
        }

        //状态监听
        boomView.setViewStateListener { aview, isHidden, animProgress ->
            if (imagePreviewFragment.isAdded) {
                if (isHidden) {
                    // Hiding the overlay resets the flag to 0.3f, so the next scale click zooms to
                    // 100%.
                    scaleableImageView.setTag(0.3f)
                }
            }
        }

        //关闭
        boomView.setCloseListener { view ->
            if (imagePreviewFragment.isAdded) {
                boomView.visibility = View.GONE
                download.visibility = View.VISIBLE
                scaleableImageView.setTag(OCR_FINISH, true)
                scaleableImageView.setOnClickListener { activity.finish() }
            }
        }
        //ORC 取消
        helper.setCancelListener(object : WImageOcrHelper.ScanCancelListener {
            override fun cancel() {
                scaleableImageView.setTag(OCR_FINISH, true)
                scaleableImageView.setOnClickListener { activity.finish() }
            }
        })

        //复制
        boomView.setCopyListener { content ->
            if (!content.isNullOrEmpty()) {
                WToastUtil.show(R.string.kim_ui_copy_success)
            }
        }

        //转发
        boomView.setForwardListener {
            msgHandler?.share(it)
        }

        //生成 bitmap
        val bitmap = mImagePreview.scaleableImageViewBitmap
        // Without a bitmap, OCR never starts and the view goes straight to the finished state.
        if (bitmap == null) {
            WLog.log(TAG, "handleOrc image bitmap is null")
            scaleableImageView.setTag(OCR_FINISH, true)
            scaleableImageView.setOnClickListener { activity.finish() }
        } else {
            scaleableImageView.setTag(1.0f)
            helper.orcStart(scaleableImageView, layout, bitmap, object :
                WImageOcrHelper.ScanResultCallback {
                // A successful result changes no tag or listener, so taps stay swallowed until
                // close, cancel or failure.
                override fun onSuss(result: String) {

                }

                override fun onFail(reason: String) {
                    scaleableImageView.setTag(OCR_FINISH, true)
                    scaleableImageView.setOnClickListener { activity.finish() }
                }
            })
        }

    }



}
