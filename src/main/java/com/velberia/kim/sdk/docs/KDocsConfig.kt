/*
 * Holds the URL templates for the file, folder and path selector pages, with the file selector
 * chosen by the isV7 flag.
 */
package com.velberia.kim.sdk.docs

import com.velberia.kim.kit.utils.PrivateUtil

object KDocsConfig {
    /**
     * Read once when the object is first initialized, so fileSelectorUrl stays fixed even if
     * PrivateUtil.isV7 changes later.
     */
    val isV7: Boolean = PrivateUtil.isV7
    /**
     * 文件选择界面
     */
    @JvmField
    val fileSelectorUrl = if (isV7) {
        "\$entry(kdrive)\$/m/filechoose?operate=select_file"
    } else {
        "\$entry(woa)\$/page/mobile/doc_selector"
    }
    /**
     * 文件夹选择界面
     */
    @JvmField
    val dirSelectorUrl = "\$entry(woa)\$/page/mobile/select_path"
    /**
     * 路径选择界面
     */
    @JvmField
    val pathSelectorUrl = "\$entry(woa)\$/page/mobile/select_path" +
            "?operate=openDir&upload=true&hidetitle=1"
}
