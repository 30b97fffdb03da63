/*
 * Deprecated holder for a product name, an icon drawable and a download URL; the annotation names
 * KIMInitConfig as the replacement for callers.
 */
package com.velberia.kim.kit.extension.config

import androidx.annotation.DrawableRes
import com.norvavio.woa.lib.meatframe.KIMFunConfig

/**
 * @Description : 废弃
 */
@Deprecated(
    message = "该配置已废弃",
    replaceWith = ReplaceWith(imports = ["com.velberia.kim.kit.extension.config.KIMInitConfig"], expression = "KIMInitConfig")
)
/**
 * Empty states differ by field: the name starts null, the icon at -1 and the URL as an empty
 * string.
 */
class KIMCfgProduct : KIMFunConfig() {
    /**
     * 产品名
     */
    var productName: String? = null

    /**
     * 应用icon资源
     */
    @DrawableRes
    var productRes: Int = -1


    /**
     * 产品下载地址
     */
    var productDownloadUrl: String = ""
}
