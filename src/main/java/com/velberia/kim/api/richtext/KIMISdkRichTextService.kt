/*
 * Declares two queries on rich-text content: a document-presence check, and an image-URL
 * extraction keyed by an int type that may return null.
 */
package com.velberia.kim.api.richtext

import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMISdkRichTextService : KIMISdkLinkupService {

    /**
     * 是否包含文档
     */
    fun richTextContainDocs(content: String): Boolean

    /**
     * 返回富文本中包含的图片
     */
    fun richTextContainImageUrl(type: Int, content: String): List<String>?
}
