/*
 * Reports deployment flags. The app counts as private when a privatization config URL is set, and
 * isPublic is the inverse. isWoa checks whether the app runs under one fixed package name.
 */
package com.velberia.kim.kit.utils

import android.text.TextUtils
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMCfgEnvironment
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.entry.WpsServiceEntry

object PrivateUtil {

    var isV7 : Boolean = false

    fun isPrivate(): Boolean {
        return WpsServiceEntry.privatizationConfigUrl.let {
            !TextUtils.isEmpty(it)
        }
    }

    fun isWoa(): Boolean {
        return WAppRuntime.getApplication().packageName == "com.norvavio.koa"
    }

    @JvmStatic
    val isPublic: Boolean
        get() = !isPrivate()

    /**
     * Runs on first use of PrivateUtil. A registered KIMCfgEnvironment is used if there is one.
     * Otherwise a new one is created by reflection unless the class is abstract. isV7 stays false
     * when no instance is obtained.
     */
    init {
        isV7 = KIM.getKFun().configMaps[KIMCfgEnvironment::class.java].let {
            var cfg = it as? KIMCfgEnvironment
            if (cfg == null) {
                if (KIMCfgEnvironment::class.isAbstract) {
                    //do nothing
                } else {
                    cfg = KIMCfgEnvironment::class.java.newInstance()
                }
            }
            return@let cfg
        }?.isV7 ?: false
    }

}
