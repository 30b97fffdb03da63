/*
 * Handles back presses for the preview. When the WebView has history it steps back one page;
 * otherwise it finishes the hosting activity, but only while that activity is alive.
 */
package cn.norvavio.sdklib.navigationbar

import androidx.activity.OnBackPressedCallback
import cn.norvavio.sdklib.commonutils.util.KDActivityUtils

class PreviewBackPressedCallback(private val lifecycle: KDPreviewNavigationLifecycle) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (lifecycle.webView.canGoBack()) {
            lifecycle.webView.goBack()
            return
        }
        lifecycle.run {
            kdContext?.activity?.run {
                if (KDActivityUtils.isActivityAlive(this)) {
                    finish()
                }
            }
        }
    }
}
