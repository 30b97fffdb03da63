/*
 * Runs text recognition on a bitmap while showing a scan line and a close button over a
 * FrameLayout, then hands the segments to a BoomView or reports failure. orcStart adds both
 * overlays, arms a ten-second Timer and calls WImageOcrProvider.recognize; the timer, the close
 * button and each recognize outcome end in scanFinish, which stops the timer and hides the
 * overlays. A local isTimeout flag drops a success that arrives after a timeout or a close tap.
 */
package com.norvavio.woa.lib.ocr

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.UiThread
import com.norvavio.woa.lib.ocr.ui.textboom.BoomView
import com.norvavio.woa.lib.ocr.util.KIMExpUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.Timer
import java.util.TimerTask

class WImageOcrHelper(private val context: Context) {


   companion object {
      /**
       * 扫描超时
       */
      const val OCR_TIME_OUT: Long = 10000
      const val TAG = "WImageOcrHelper"
   }


   private val scanView: ImageView = ImageView(context).apply {
      setBackgroundResource(R.drawable.boom_scan_line)
   }

   private val scanCloseView: ImageView = ImageView(context).apply {
      setBackgroundResource(R.drawable.boom_image_scan_close)
   }

   /**
    * Becomes null after timerCancel; a cancelled java.util.Timer rejects new tasks, so orcStart
    * builds a fresh one when this is null.
    */
   private var timer: Timer? = Timer()
   private var boomView: BoomView? = null
   private var cancelListener: ScanCancelListener? = null

   private lateinit var scanAnimation: AnimationSet

   init {
      scanAnimation(context)
   }

   fun orcStart(previewView: View, parent: FrameLayout, bitmap: Bitmap, callback: ScanResultCallback?) {
      try {
         val textProvider = WImageOcrProvider.instance()
         if (null == textProvider) {
            WToastUtil.show(R.string.ocr_scan_text_fail)
            callback?.onFail("")
            return
         }

         // Set by the close button and by the timeout task; once true, onSuss returns early so the
         // BoomView is not shown for an abandoned scan.
         var isTimeout = false
         addScanAndCloseView(parent)
         scanCloseView.setOnClickListener {
            isTimeout = true
            scanFinish()
            textProvider.isCancel = true
            cancelListener?.cancel()
         }
         (timer ?: Timer().also { timer = it }).schedule(object : TimerTask() {
            override fun run() {
               // Runs on the Timer's own thread, so teardown and callback.onFail are posted to the
               // main thread through scanFinishOnMainByError.
               isTimeout = true
               textProvider.isCancel = true
               scanFinishOnMainByError(callback)
               WLog.log(TAG, "ocr cost more time:$OCR_TIME_OUT")
               WToastUtil.show(R.string.ocr_scan_text_fail)
            }
         }, OCR_TIME_OUT)
         textProvider.recognize(bitmap, object : WImageOcrProvider.RecognizeCallback {
            override fun onSuss(result: Array<String>) {
               if (isTimeout) {
                  return
               }
               if (result.isEmpty()) {
                  // The overlays are hidden on the main thread, while callback.onFail runs on
                  // whichever thread delivered onSuss.
                  scanFinishOnMainByError(null)
                  WToastUtil.show(R.string.ocr_scan_text_empty)
                  callback?.onFail("")
                  return
               }

               // The BoomView is only touched on the main thread, after scanFinish has stopped the
               // timer and hidden the scan overlays.
               ThreadManager.getInstance().mainThread().execute {
                  scanFinish()
                  boomView?.visibility = View.VISIBLE
                  boomView?.setPreviewView(previewView, parent)
                  boomView?.setSegmentResult(result)
                  boomView?.startAnimation()
               }
            }

            override fun onFail(reason: String?) {
               scanFinishOnMainByError(null)
               WToastUtil.show(R.string.ocr_scan_text_fail)
               callback?.onFail("")
            }
         })
      } catch (th: Throwable) {
         // Any throwable, including one from adding views or scheduling the timer, ends in the
         // same teardown and failure report.
         scanFinishOnMainByError(null)
         WToastUtil.show(R.string.ocr_scan_text_fail)
         WLog.log(TAG, "orcStart err:${KIMExpUtil.printStackTrace(th)}")
         callback?.onFail("")
      }
   }

   private fun timerCancel() {
      if (null != timer) {
         timer?.cancel()
         timer = null
      }
   }

   private fun scanFinishOnMainByError(callback: ScanResultCallback?) {
      ThreadManager.getInstance().mainThread().execute {
         scanFinish()
         callback?.onFail("")
      }
   }

   /**
    * Cancels the timer first so a pending timeout no longer fires after a result has been handled.
    */
   @UiThread
   private fun scanFinish() {
      timerCancel()
      scanCloseView.visibility = View.GONE
      scanView.clearAnimation()
      scanView.visibility = View.GONE
   }

   private fun addScanAndCloseView(parent: ViewGroup) {
      addScanView(parent)
      addCloseView(parent)
   }

   /**
    * A View can have only one parent, so it is detached from any earlier one first; this lets
    * orcStart be called again with the same or another parent.
    */
   private fun addScanView(parent: ViewGroup) {
      (scanView.parent as? ViewGroup)?.removeView(scanView)
      scanView.visibility = View.VISIBLE
      parent.addView(scanView)
      val params = FrameLayout.LayoutParams(
         ViewGroup.LayoutParams.MATCH_PARENT,
         ViewGroup.LayoutParams.WRAP_CONTENT
      )
      scanView.layoutParams = params
      scanView.startAnimation(scanAnimation)
   }

   private fun addCloseView(parent: ViewGroup) {
      (scanCloseView.parent as? ViewGroup)?.removeView(scanCloseView)
      scanCloseView.visibility = View.VISIBLE
      parent.addView(scanCloseView)
      val params = FrameLayout.LayoutParams(
         ViewGroup.LayoutParams.WRAP_CONTENT,
         ViewGroup.LayoutParams.WRAP_CONTENT
      )
      params.bottomMargin = WDisplayUtil.dip2px(121f)
      params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
      scanCloseView.layoutParams = params
   }


   private fun scanAnimation(context: Context) {
      scanAnimation = AnimationUtils.loadAnimation(context, R.anim.boom_scan_from_top_to_bottom) as AnimationSet
      // The duration follows the value px2dip returns for the screen height: with 840 it is 840 /
      // 280 * 1000 = 3000 ms.
      scanAnimation.duration = (WDisplayUtil.px2dip(WDisplayUtil.getScreenHeight()) / 280 * 1000).toLong()
      WLog.log(TAG, "scanAnimation duration:${scanAnimation.duration}")
   }

   fun setScanAnimationDuration(duration: Long) {
      // Non-positive values are ignored, keeping the screen-based duration; the value is set on
      // the shared AnimationSet that addScanView starts.
      if (duration <= 0) {
         return
      }
      scanAnimation.duration = duration
   }

   fun setBoomView(boomView: BoomView) {
      this.boomView = boomView
   }

   fun setCancelListener(cancelListener: ScanCancelListener) {
      this.cancelListener = cancelListener
   }

   interface ScanCancelListener {
      fun cancel()
   }

   /**
    * orcStart reports every failure through onFail with an empty reason.
    */
   interface ScanResultCallback {
      fun onFail(reason: String)

      fun onSuss(result: String)
   }
}
