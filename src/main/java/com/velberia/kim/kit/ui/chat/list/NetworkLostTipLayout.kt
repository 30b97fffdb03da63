/*
 * Banner for the chat list that acts as an exclusive hint: it matches while the network is
 * unavailable and has priority 1000. While attached, it listens to network changes and to app
 * foreground events. A network loss schedules a recheck on a main-thread handler after 3000 ms,
 * while a recovery checks at once. Each check inflates the tip content once, only while the app is
 * in the foreground, then asks a parent ExclusiveHintLayout to refresh its hint view. Detaching
 * unregisters both listeners and drops any pending checks.
 */
package com.velberia.kim.kit.ui.chat.list

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.velberia.kim.kit.R
import com.velberia.kim.kit.extension.chat.ExclusiveHintLayout
import com.velberia.kim.kit.extension.chat.ExclusiveHintMatcher
import com.norvavio.woa.lib.utils.WAppLifecycleObserver
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

class NetworkLostTipLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ExclusiveHintMatcher, WNetworkUtil.NetworkListener,
    WAppLifecycleObserver.Callback {

    /**
     * The handler uses the main looper, so delayed checks run on the UI thread where views may be
     * touched.
     */
    private val handler: WHandler = WHandler(Looper.getMainLooper())
    private val checkRunnable: Runnable = Runnable { updateVisibility() }

    init {
        setupView()
    }

    private fun setupView() {
        // A background set from XML or a style is kept; a default colour is filled in only when
        // none is set.
        if (background == null) {
            setBackgroundColor(
                WResourcesUtil.getColor(R.color.kd_color_error_light)
            )
        }
        visibility = View.GONE

        // Posting defers the first check until after construction, when a parent may be available
        // for the hint refresh.
        postUpdateVisibility()
    }

    private fun postUpdateVisibility() {
        post {
            updateVisibility()
        }
    }

    private fun scheduleCheck() {
        if (WNetworkUtil.isNetworkAvailable()) {
            updateVisibility()
        } else {
            handler.postDelayed(checkRunnable, 3000)
        }
    }

    override fun matches(): Boolean = !WNetworkUtil.isNetworkAvailable()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        WNetworkUtil.registerCallback(this)
        WAppRuntime.getLifecycleObserver().registerCallback(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        WNetworkUtil.unregisterCallback(this)
        WAppRuntime.getLifecycleObserver().removeCallback(this)
        // A null token clears every pending checkRunnable, so none fires after detach.
        handler.removeCallbacksAndMessages(null)
    }


    override fun onForeground() {
        scheduleCheck()
    }

    override fun onNetChanged(type: WNetworkUtil.StateType) {
        if (WNetworkUtil.StateType.NET_NONE == type) {
            handler.postDelayed(checkRunnable, 3000)
        } else {
            updateVisibility()
        }
    }

    private fun updateVisibility() {
        // A childCount of 0 means the content is not yet inflated, and inflation waits until the
        // app is in the foreground.
        if (WAppRuntime.getLifecycleObserver().isAppInForeground() && childCount == 0) {
            showContent()
        }
        (parent as? ExclusiveHintLayout)?.updateHintView()
    }

    private fun showContent() {
        if (childCount == 0) {
            LayoutInflater.from(context).inflate(R.layout.kim_ui_network_lost_tip_content, this)
            val networkTip = findViewById<AppCompatTextView>(R.id.network_error_hit)
            KIMSdkDisplayUtils.adapterTextViewDrawable(
                networkTip,
                R.drawable.kim_ui_ic_network_error
            )
        }
    }

    override fun onBackground() {}

    override fun priority(): Int {
        return 1000
    }
}
