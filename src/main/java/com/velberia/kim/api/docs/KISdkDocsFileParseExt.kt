/*
 * Meat that parses text content into cloud share info, or returns null.
 */
package com.velberia.kim.api.docs

import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.norvavio.woa.lib.meatframe.Meat

interface KISdkDocsFileParseExt: Meat {
    fun parseCloudInfo(content: CharSequence?): KDocsShareInfo?
}
