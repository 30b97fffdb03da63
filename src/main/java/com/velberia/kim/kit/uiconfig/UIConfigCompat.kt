/*
 * Resolves title bar styling values from two sources in priority order: the UIConfig object on KIM
 * when one is set, otherwise a KIMCfgPageGlobal entry from KIM.kFun.configMaps. When uiConfig
 * exists, its answer is final, even if that answer is null, and the Global lookup is never
 * reached. titleBarBackButtonIcon consults only UIConfig. When the map holds no KIMCfgPageGlobal
 * entry, a new instance is built by reflection so its default field values are used, and that
 * instance is not put back into the map, so each such read builds another one. Nothing is cached,
 * so a change to either source shows up on the next read.
 */
package com.velberia.kim.kit.uiconfig

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMCfgPageGlobal
import com.norvavio.koa.StatusBarMode

/**
 * Every property has only a getter and no backing field, so both sources are read again on every
 * access.
 */
internal object UIConfigCompat {

    val titleBarStatusBarStyle: Int?
        @StatusBarMode
        get() {
            //兼容 UIConfig 接口
            KIM.uiConfig?.let {
                // UIConfig style 1 maps to mode 0, anything else to mode 1
                return if (it.titleBarStatusBarStyle == 1) {
                    0
                } else {
                    1
                }
            }

            //兼容旧的 Global 配置
            KIM.service
            // A missing entry and an entry of another type both become null here, which leads to
            // reflective construction on the next line.
            val storedConfig = KIM.kFun.configMaps[KIMCfgPageGlobal::class.java] as? KIMCfgPageGlobal
            // newInstance needs an accessible no-arg constructor; if it cannot be used,
            // IllegalAccessException or InstantiationException propagates out of the getter.
            val kimCfgPageGlobal = storedConfig
                ?: if (!KIMCfgPageGlobal::class.isAbstract) KIMCfgPageGlobal::class.java.newInstance() else null
            kimCfgPageGlobal?.let {
                return it.statusBarMode
            }

            // Reached only when KIMCfgPageGlobal is abstract, because otherwise an instance exists
            // or an exception was thrown by this point.
            return null
        }

    /**
     * If uiConfig is absent or its icon is null, the result is null.
     */
    val titleBarBackButtonIcon: Int?
        get() {
            //兼容 UIConfig 接口
            KIM.uiConfig?.let {
                it.titleBarBackButtonIcon?.let { icon ->
                    return icon
                }
            }

            return null
        }

    /**
     * Example: a UIConfig alignment of 0 yields 1 and an alignment of 2 yields 0, while a Global
     * titleBarTitlePosition is passed through unchanged.
     */
    val titleBarTitleAlignment : Int?
        get() {
            //兼容 UIConfig 接口
            KIM.uiConfig?.let {
                // UIConfig alignment 0 maps to position 1, anything else to position 0
                return if(it.titleBarTitleAlignment == 0){
                    1
                }else{
                    0
                }
            }
            KIM.service
            val storedConfig = KIM.kFun.configMaps[KIMCfgPageGlobal::class.java] as? KIMCfgPageGlobal
            val kimCfgPageGlobal = storedConfig
                ?: if (!KIMCfgPageGlobal::class.isAbstract) KIMCfgPageGlobal::class.java.newInstance() else null
            kimCfgPageGlobal?.let {
                return it.titleBarTitlePosition
            }
            return null
        }

    val titleBarBackground : Int?
        get() {
            //兼容 UIConfig 接口
            KIM.uiConfig?.let {
                return it.titleBarBackground
            }
            KIM.service
            val storedConfig = KIM.kFun.configMaps[KIMCfgPageGlobal::class.java] as? KIMCfgPageGlobal
            val kimCfgPageGlobal = storedConfig
                ?: if (!KIMCfgPageGlobal::class.isAbstract) KIMCfgPageGlobal::class.java.newInstance() else null
            kimCfgPageGlobal?.let {
                return it.titleBarBackground
            }
            return null
        }

    val titleBarTitleColor : Int?
        get() {
            //兼容 UIConfig 接口
            KIM.uiConfig?.let {
                return it.titleBarTitleColor
            }
            KIM.service
            val storedConfig = KIM.kFun.configMaps[KIMCfgPageGlobal::class.java] as? KIMCfgPageGlobal
            val kimCfgPageGlobal = storedConfig
                ?: if (!KIMCfgPageGlobal::class.isAbstract) KIMCfgPageGlobal::class.java.newInstance() else null
            kimCfgPageGlobal?.let {
                // The field names differ between the sources: UIConfig titleBarTitleColor pairs
                // with Global titleBarTitleTextColor.
                return it.titleBarTitleTextColor
            }
            return null
        }

    val titleBarButtonTextColor : Int?
        get() {
            //兼容 UIConfig 接口
            KIM.uiConfig?.let {
                return it.titleBarButtonTextColor
            }
            KIM.service
            val storedConfig = KIM.kFun.configMaps[KIMCfgPageGlobal::class.java] as? KIMCfgPageGlobal
            val kimCfgPageGlobal = storedConfig
                ?: if (!KIMCfgPageGlobal::class.isAbstract) KIMCfgPageGlobal::class.java.newInstance() else null
            kimCfgPageGlobal?.let {
                // The Global value comes from titleBarBorderlessButtonTextColorStateList and is
                // returned as an Int like the others.
                return it.titleBarBorderlessButtonTextColorStateList
            }
            return null
        }

    val titleBarIconColor : Int?
        get() {
            //兼容 UIConfig 接口
            KIM.uiConfig?.let {
                // UIConfig names this titleBarButtonIconColor, and the Global config names it
                // titleBarIconColor.
                return it.titleBarButtonIconColor
            }
            KIM.service
            val storedConfig = KIM.kFun.configMaps[KIMCfgPageGlobal::class.java] as? KIMCfgPageGlobal
            val kimCfgPageGlobal = storedConfig
                ?: if (!KIMCfgPageGlobal::class.isAbstract) KIMCfgPageGlobal::class.java.newInstance() else null
            kimCfgPageGlobal?.let {
                return it.titleBarIconColor
            }
            return null
        }

    val titleBarInputHintColor : Int?
        get() {
            //兼容 UIConfig 接口
            KIM.uiConfig?.let {
                return it.titleBarInputHintColor
            }
            KIM.service
            val storedConfig = KIM.kFun.configMaps[KIMCfgPageGlobal::class.java] as? KIMCfgPageGlobal
            val kimCfgPageGlobal = storedConfig
                ?: if (!KIMCfgPageGlobal::class.isAbstract) KIMCfgPageGlobal::class.java.newInstance() else null
            kimCfgPageGlobal?.let {
                // On the Global side, both input colors use field names without the titleBar
                // prefix.
                return it.inputHintTextColor
            }
            return null
        }

    val titleBarInputTextColor : Int?
        get() {
            //兼容 UIConfig 接口
            KIM.uiConfig?.let {
                return it.titleBarInputTextColor
            }
            KIM.service
            val storedConfig = KIM.kFun.configMaps[KIMCfgPageGlobal::class.java] as? KIMCfgPageGlobal
            val kimCfgPageGlobal = storedConfig
                ?: if (!KIMCfgPageGlobal::class.isAbstract) KIMCfgPageGlobal::class.java.newInstance() else null
            kimCfgPageGlobal?.let {
                return it.inputTextColor
            }
            return null
        }

    val titleBarTabTextColor : Int?
        @Throws(IllegalAccessException::class, InstantiationException::class)
        get() {
            //兼容 UIConfig 接口
            KIM.uiConfig?.let {
                return it.titleBarTabTextColor
            }
            KIM.service
            val storedConfig = KIM.kFun.configMaps[KIMCfgPageGlobal::class.java] as? KIMCfgPageGlobal
            val kimCfgPageGlobal = storedConfig
                ?: if (!KIMCfgPageGlobal::class.isAbstract) KIMCfgPageGlobal::class.java.newInstance() else null
            kimCfgPageGlobal?.let {
                return it.titleBarTabTextColor
            }
            return null
        }

    val titleBarTabTextColorSelected : Int?
        @Throws(IllegalAccessException::class, InstantiationException::class)
        get() {
            //兼容 UIConfig 接口
            KIM.uiConfig?.let {
                return it.titleBarTabTextColorSelected
            }
            KIM.service
            val storedConfig = KIM.kFun.configMaps[KIMCfgPageGlobal::class.java] as? KIMCfgPageGlobal
            val kimCfgPageGlobal = storedConfig
                ?: if (!KIMCfgPageGlobal::class.isAbstract) KIMCfgPageGlobal::class.java.newInstance() else null
            kimCfgPageGlobal?.let {
                return it.titleBarTabTextColorSelected
            }
            return null
        }
}
