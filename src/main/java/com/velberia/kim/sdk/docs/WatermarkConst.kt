/*
 * Holds the shared string GROUP_DOC, read as WatermarkConst.GROUP_DOC.
 */
package com.velberia.kim.sdk.docs

object WatermarkConst {
    val GROUP_DOC = "group_doc"
}
