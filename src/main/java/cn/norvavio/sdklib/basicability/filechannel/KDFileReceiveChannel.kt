/*
 * Writes base64-encoded chunks received from a caller into one file, either replacing its content
 * or extending it. The cryptoType decides whether the file stores the raw bytes or base64 text.
 */
package cn.norvavio.sdklib.basicability.filechannel

import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsFile
import cn.norvavio.sdklib.commonutils.util.KDEncodeUtils
import cn.norvavio.sdklib.config.logW
import java.io.File

class KDFileReceiveChannel(val file: File) {

    suspend fun receive(
        data: String,
        isAppend: Boolean = false,
        cryptoType: KDBridgeV3DocsFile.KDCryptoType
    ) {
        try {
            // The input is decoded once before any file access, and both branches work on these
            // bytes.
            val binData = KDEncodeUtils.base64Decode(data)
            when (cryptoType) {
                KDBridgeV3DocsFile.KDCryptoType.base64 -> {
                    if (isAppend) {
                        // Because the file holds base64 text, appending decodes the whole existing
                        // file, joins the new bytes and re-encodes the lot. For example, a file
                        // holding 3 bytes plus 3 new bytes is rewritten as one 8-character
                        // encoding of 6 bytes.
                        val dataBytes = KDEncodeUtils.base64Decode(file.readBytes())
                        val finalData = KDEncodeUtils.base64Encode(dataBytes + binData)
                        file.writeBytes(finalData)
                    } else {
                        file.writeBytes(KDEncodeUtils.base64Encode(binData))
                    }
                }

                else -> {
                    if (isAppend) {
                        // Other types store the decoded raw bytes, so an append is a plain byte
                        // append.
                        file.appendBytes(binData)
                    } else {
                        file.writeBytes(binData)
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are logged and passed on to the caller.
            logW("KD_Prefetch", "KDFileReceiveChannel : read e = $e")
            throw e
        }
    }

}
