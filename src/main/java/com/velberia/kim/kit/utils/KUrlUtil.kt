package com.velberia.kim.kit.utils

import android.util.Patterns

object KUrlUtil {

    /**
     * Whether the text is a web address: a URL with a scheme, or a bare host with an optional path.
     */
    fun isUrl(text: String?): Boolean {
        if (text.isNullOrBlank()) return false
        return Patterns.WEB_URL.matcher(text.trim()).matches()
    }
}
