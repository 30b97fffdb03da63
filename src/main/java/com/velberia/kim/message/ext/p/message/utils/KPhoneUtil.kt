/*
 * Returns without dialing when context is null; otherwise it delegates to the kit's
 * KPhoneUtil.dial.
 */
package com.velberia.kim.message.ext.p.message.utils

import android.content.Context

object KPhoneUtil {

    fun dial(
        context: Context?,
        phoneNumber: String?
    ) {
        context ?: return
        com.velberia.kim.kit.utils.KPhoneUtil.dial(context, phoneNumber)
    }
}
