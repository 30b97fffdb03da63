/*
 * Two checks on input that may be null: whether a string is a yun url and whether text is complex.
 */
package com.velberia.kim.api.docs

import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMSdkDocsRecognizeService : KIMISdkLinkupService {
    fun isYunUrl(url: String?): Boolean
    fun isComplexText(text: String?): Boolean
}
