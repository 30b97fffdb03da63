package com.velberia.kim.sdk.docs.ksdoclib

import com.google.gson.annotations.SerializedName

/**
 * fpsdk 配置类
 */
data class ConfFPSdkBean(
    @SerializedName("fpsdk")
    val fpSdk: FPSdk?,
) {
    /**
     * File-type strings for callers. The bean itself never reads them.
     */
    companion object {
        // Excel 文件类型
        const val XLS = "xls"
        // OTL 文件类型
        const val OTL = "otl"
    }
}
