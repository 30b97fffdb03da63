package com.norvavio.woa.lib.media.utils.mime.util

object HexUtil {

    /**
     * Lowercase hex, two characters per byte: {0x49, 0x49, 0x2A, 0x00} gives "49492a00".
     */
    fun toHexString(bytes: ByteArray): String {
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
