/*
 * Shows the single-code scan screen, whose fragment KScanQrcodeFragment is supplied through
 * KIMBaseActivity's type parameter. It draws behind a transparent status bar and opts out of the
 * base class's page creation and sensor-driven orientation.
 */
package com.velberia.kim.abilitypool.p.scan.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.velberia.kim.kit.ui.KIMBaseActivity
import com.velberia.kim.sdk.abilitypool.R

class KIMScanQrcodeActivity : KIMBaseActivity<KScanQrcodeFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags are set before super.onCreate so they are already in place when the
        // base class builds the content.
        floatStatusBar()
        super.onCreate(savedInstanceState)
    }

    /**
     * 设置沉浸
     */
    protected fun floatStatusBar() {
        // The translucent flag must be cleared and the bar background drawn for the transparent
        // statusBarColor to apply, and the layout flags place content under the status bar.
        getWindow().apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
    }

    override fun enableCreatePage(): Boolean {
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.enter_left, R.anim.exit_right)
    }

    override fun enableSensorChangeOrientation(): Boolean {
        return false
    }
}
