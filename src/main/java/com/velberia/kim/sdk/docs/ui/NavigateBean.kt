/*
 * A message carrying a navigation action (push, pop or popToRoot) and an optional title,
 * serialized with Gson under the annotated names.
 */
package com.velberia.kim.sdk.docs.ui

import com.google.gson.annotations.SerializedName
import com.norvavio.koa.multiscreen.common.TransferMessage

class NavigateBean(
    @SerializedName("action") val action: String? = null,
    @SerializedName("title") val title: String? = null
) : TransferMessage() {
    @SerializedName("back_icon_visible")
    var backIconVisible: Boolean? = false
}
