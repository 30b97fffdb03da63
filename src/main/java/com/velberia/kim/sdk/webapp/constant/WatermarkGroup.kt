package com.velberia.kim.sdk.webapp.constant

/**
 * Watermark group keys; WORKBENCH's value carries a "group_" prefix.
 */
annotation class WatermarkGroup {
    companion object {

        const val WORKBENCH = "group_workbench"
    }
}
