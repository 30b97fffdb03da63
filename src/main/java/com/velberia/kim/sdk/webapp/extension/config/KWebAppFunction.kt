/*
 * KIMFunConfig subclass whose defaultAppIcon returns the drawable resource id ic_app_default.
 */
package com.velberia.kim.sdk.webapp.extension.config

import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.meatframe.KIMFunConfig

class KWebAppFunction: KIMFunConfig() {
    fun defaultAppIcon() = R.drawable.ic_app_default
}
