/*
 * Holds a document's id plus nullable name, link, source, size and type.
 */
package com.velberia.kim.sdk.collect.stick.cells

class DocInfo(val fileId: Long, val fileName: String?, val linkUrl: String?, val fileSource: Long?, val fileSize: Long?, val linkType: String?)
