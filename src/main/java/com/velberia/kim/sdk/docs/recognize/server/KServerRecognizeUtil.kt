/*
 * Tells whether a URL matches a server template of a given link type. It returns false when
 * PrivateUtil.isPublic is off or on any exception. A fresh helper is used per call, so the
 * business map starts empty and templates are reread from preferences.
 */
package com.velberia.kim.sdk.docs.recognize.server

import com.velberia.kim.kit.utils.PrivateUtil
import java.util.LinkedHashMap

object KServerRecognizeUtil {
    @JvmStatic
    fun isUrlMatchByServerRegex(url: String, linkType: String): Boolean {
        try {
            if (!PrivateUtil.isPublic) {
                return false
            }
            val tempMatchedUrlMap: MutableMap<Int, String> = LinkedHashMap()
            KServerRecognizeHelper().apply {
                handleFetchUrl(url, tempMatchedUrlMap)
                // Both checks are needed, because a match may belong to a different link type.
                if (!tempMatchedUrlMap.isNullOrEmpty() && hasMatchedBusinessKey(linkType)) {
                    return true
                }
            }
        } catch (e: Exception) {

        }
        return false
    }
}
