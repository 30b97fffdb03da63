/*
 * Data holder for a document reference: display text, name, identifiers.
 */
package com.norvavio.woa.lib.wui.richtext.element.content

class RTDocContent(
    val text: String,
    val name: String,
    val corpId: Long,
    val fileId: String
)
