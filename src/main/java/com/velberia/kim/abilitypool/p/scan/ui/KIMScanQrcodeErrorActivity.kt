/*
 * Hosts KScanQrcodeErrorFragment after a failed scan, with page creation and sensor orientation
 * off.
 */
package com.velberia.kim.abilitypool.p.scan.ui

import com.velberia.kim.kit.ui.KIMBaseActivity
import com.velberia.kim.sdk.abilitypool.R

/***
 * 扫描二维码出错时的界面
 */
class KIMScanQrcodeErrorActivity : KIMBaseActivity<KScanQrcodeErrorFragment>() {

    override fun onBackPressed() {
        super.onBackPressed()
        // Closing plays the same left-in, right-out slide as the scan screens.
        overridePendingTransition(R.anim.enter_left, R.anim.exit_right)
    }

    override fun enableCreatePage(): Boolean {
        return false
    }

    override fun enableSensorChangeOrientation(): Boolean {
        return false
    }

}
