/*
 * Shows a WebView's full-screen custom view by adding it on top of the activity's decor view, then
 * restores the window when it is hidden. onShowCustomView stores the view, the callback and the
 * original orientation. onHideCustomView uses that saved state to notify the callback, remove the
 * view, clear the full-screen flag and restore the orientation. Calls are therefore expected to
 * pair as show, then hide.
 */
package cn.norvavio.sdklib.function.fullscreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.config.logE

/**
 * requestOrientation is applied only when it is above -1. The default,
 * SCREEN_ORIENTATION_UNSPECIFIED, is -1, so by default the orientation is left unchanged.
 */
class KDFullScreenSupportHelper(val activity: Activity, val backgroundColor: Int = Color.TRANSPARENT, val requestOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {

    companion object {
        private const val TAG = "KDFullScreen"
    }

    private var mFullScreenVideoView: View? = null //全屏显示的View
    /**
     * Saved when the view is shown and written back when it is hidden.
     */
    private var mOriginOrientation: Int = 0
    /**
     * Non-null while a custom view is shown; a second show uses it to detect an active session.
     */
    private var mCallback: WebChromeClient.CustomViewCallback? = null


    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?): Boolean {
        if (activity == null) {
            return false
        }
        // A show while one is already active tells the stored callback it is hidden and clears it,
        // returning false without adding the new view.
        if (mCallback != null) {
            mCallback?.onCustomViewHidden()
            mCallback = null
            return false
        }
        mFullScreenVideoView = view
        // The view must be non-null; null throws here, outside the try block.
        view!!.setBackgroundColor(backgroundColor)
        try {
            //将View显示在全屏上面
            (activity.window.decorView as FrameLayout).addView(mFullScreenVideoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The callback is stored only after addView succeeds, so a failed add leaves no active
            // callback.
            mCallback = callback
            //设置为全屏展示
            activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            //当前activity的方向
            mOriginOrientation = activity.requestedOrientation
            //往指定方向偏移，例如竖直改为横屏播放等等
            if (requestOrientation > -1) {
                activity.requestedOrientation = requestOrientation
            }
            //设置系统窗口显示模式。
            view!!.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            return true
        } catch (e: Exception) {
            logE(TAG, "onShowCustomView: $e")
        }
        return false
    }



    fun onHideCustomView(): Boolean {
        if (activity == null) {
            return false
        }
        // Nothing happens unless a view is shown; the callback is notified before the view is
        // removed.
        if (mFullScreenVideoView != null) {
            if (mCallback != null) {
                mCallback?.onCustomViewHidden()
                mCallback = null
            }
            try {
                // 取消全屏
                (activity.window.decorView as FrameLayout).removeView(mFullScreenVideoView)
                mFullScreenVideoView = null
                //  取消全屏设置
                activity.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
                activity.requestedOrientation =
                    mOriginOrientation
                return true
            } catch (e: Exception) {
                logD(TAG,"onShowCustomView: $e")
            }
        }
        return false
    }
}
