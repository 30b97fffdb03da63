/*
 * Factory that builds a KDArchiveReader for a file; create may return null.
 */
package cn.norvavio.compressapi

import java.io.File

interface KDArchiveReaderApi {

    fun create(file: File): KDArchiveReader?

    fun isSupport(file: File): Boolean
}
