/*
 * Small view helpers: vibrate2 gives haptic feedback with a fallback to the vibrator service, and
 * adjustTitleBarPadding sets the status-bar padding of a CommonTitleBar from the activity's window
 * mode and the root view's screen position.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.WindowManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

object ViewUtils {
    fun vibrate2(view: View){
        // performHapticFeedback returns false when the feedback was not performed; only then is
        // the vibrator service asked for a 50 ms pulse.
        val vibrated = view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        if(!vibrated){//尝试震动失败
            val vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(50)
        }
    }

    @SuppressLint("NewApi")
    fun adjustTitleBarPadding(activity: Activity?,
                         root: View,titleBar: CommonTitleBar){
        // A null or finishing activity leaves the title bar unchanged.
        val activity = activity ?: return
        if(activity.isFinishing){
            return
        }

        //根据状态决定titlebar是否绘制padding
        val array = IntArray(2)
        root.getLocationOnScreen(array)
        //rootX
        val x = array[0]
        //rootY
        val y = array[1]

        val wm = WAppRuntime.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = wm.defaultDisplay
        val outMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(outMetrics)

        val rootHeight = root.measuredHeight
        // isInMultiWindowMode exists only from API N, so the version test must come first, and the
        // lint check for newer APIs is suppressed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
            || !activity.isInMultiWindowMode) {
            titleBar.enableStatusBarPadding(false)
        } else {
            if(y <= 0
                && rootHeight != outMetrics.widthPixels
                && rootHeight != outMetrics.heightPixels){
                titleBar.enableStatusBarPadding(false)
            } else {
                titleBar.enableStatusBarPadding(false)
            }
        }
    }
}
