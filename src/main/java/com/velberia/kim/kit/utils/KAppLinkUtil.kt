/*
 * Decides whether a Uri is one of the app's own links by matching its scheme and authority against
 * three fixed rules; a match on any one of them is enough.
 */
package com.velberia.kim.kit.utils

import android.net.Uri

object KAppLinkUtil {
    fun isXzApplink(uri: Uri): Boolean {
        val scheme = uri.scheme
        val authority = uri.authority
        // A null scheme or authority fails every equality and set check, so such a Uri returns
        // false.
        return isKsoxz(scheme, authority) || isWoa(scheme, authority) || isKim(scheme, authority)
    }

    private fun isKsoxz(scheme: String?, authority: String?): Boolean {
        return "ksoxz" == scheme && authority in setOf("docs.example", "app.example", "office.example", "xz.example", "xz.norvavio.cn")
    }

    private fun isWoa(scheme: String?, authority: String?): Boolean {
        return "woa" == scheme && "office.example" == authority
    }

    private fun isKim(scheme: String?, authority: String?): Boolean {
        return "kim" == scheme && "chat.example" == authority
    }
}
