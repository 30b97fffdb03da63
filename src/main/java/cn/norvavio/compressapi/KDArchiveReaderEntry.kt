/*
 * Holds one archive entry's name, its encryption and directory flags, its size and three nullable
 * timestamps.
 */
package cn.norvavio.compressapi

import java.nio.file.attribute.FileTime

data class KDArchiveReaderEntry(val name: String, val isEncrypted: Boolean /*是否加密*/, val lastModifiedTime: FileTime?,
                                val lastAccessTime: FileTime?, val creationTime: FileTime?, val isDirectory: Boolean, val size: Long)
