/*
 * Hosts KScanMultiFragment full screen behind a transparent status bar. The launching intent's
 * extras become the fragment's arguments. It reuses the single scanner's layout and turns off the
 * base class's page creation and sensor-driven orientation.
 */
package com.velberia.kim.abilitypool.p.scan.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.velberia.kim.sdk.abilitypool.R
import com.norvavio.koa.BaseActivity

class KIMScanMultiActivity : BaseActivity() {
    companion object {
        private const val TAG_FRAGMENT = "ScanMultiFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kim_ui_activity_scan_qrcode)
        floatStatusBar()
        val fm = supportFragmentManager
        // After recreation the fragment manager already holds the tagged fragment, so adding
        // another would stack a second scanner on top of it.
        if ((fm.findFragmentByTag(TAG_FRAGMENT) as KScanMultiFragment?) != null) {
            return
        }
        val fragment = KScanMultiFragment()
        fragment.arguments = intent.extras
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved.
        fm.beginTransaction()
            .add(R.id.fragment_container, fragment, TAG_FRAGMENT)
            .commitAllowingStateLoss()
    }

    /**
     * 设置沉浸
     */
    protected fun floatStatusBar() {
        // Clearing the translucent flag and drawing the bar background lets statusBarColor take
        // effect, while the layout flags let content extend under the status bar.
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
        // The left-in, right-out animation replaces the default transition when the screen closes.
        overridePendingTransition(R.anim.enter_left, R.anim.exit_right)
    }

    override fun enableSensorChangeOrientation(): Boolean {
        return false
    }
}
