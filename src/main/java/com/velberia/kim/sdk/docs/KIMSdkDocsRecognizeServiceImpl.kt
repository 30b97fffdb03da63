/*
 * Answers docs-link questions by delegating to KDocsRecognizeUtil, returning false for null input
 * in both methods. isComplexText first builds a map of Int keys to URL strings from the text, then
 * judges that map against the text's full length.
 */
package com.velberia.kim.sdk.docs

import com.velberia.kim.api.docs.KIMSdkDocsRecognizeService
import com.velberia.kim.sdk.docs.recognize.KDocsRecognizeUtil

class KIMSdkDocsRecognizeServiceImpl : KIMSdkDocsRecognizeService {
    override fun isYunUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return KDocsRecognizeUtil.isYunUrl(url)
    }

    override fun isComplexText(text: String?): Boolean {
        if (text == null) {
            return false
        }
        val urlIndex: Map<Int, String> = KDocsRecognizeUtil.fetchURLIndex(text)
        return KDocsRecognizeUtil.isComplexText(urlIndex, text.length)
    }
}
