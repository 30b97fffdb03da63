/*
 * Builds the directory an archive is extracted into, and logs messages to a WebView's JavaScript
 * console. The path starts from decompressPath when it is non-empty and exists or can be created,
 * otherwise from the "decompress_external_path" other path, then appends the archive's MD5 as a
 * subfolder.
 */
@file:JvmName("KDCompressRouteApiKt")

package cn.norvavio.sdklib.bridge.compress

import android.webkit.WebView
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.function.compress.ArchiveHolder
import cn.norvavio.sdklib.function.compress.KDCompressPreviewFunction
import cn.norvavio.sdklib.utils.kdAppScope
import java.io.File
import kotlinx.coroutines.launch

suspend fun KDCompressPreviewFunction.Config.getCompatDecompressPath(archiveHolder: ArchiveHolder): String {
    val baseOutPath = (if (decompressPath.isNullOrEmpty().not()
        && KDFileUtils.createOrExistsDir(decompressPath)
    ) {
        decompressPath
    } else {
        null
    }) ?: KDPathAbility.getOtherPath("decompress_external_path")
    return StringBuilder(baseOutPath)
        .apply {
            // Example: base /data/x with MD5 ab12 gives /data/x/ab12; a null or empty MD5 leaves
            // the base unchanged.
            archiveHolder.fileMD5().takeUnless(String?::isNullOrEmpty)?.also {
                append(File.separatorChar).append(it)
            }
        }
        .toString()
}

// Prints the message to the WebView's JavaScript console
fun WebView?.logConsole(msg: String?) {
    if (this == null) {
        return
    }
    if (!msg.isNullOrEmpty()) {
        // Escape the message so it stays inside the JS string literal
        val escaped = msg.replace("\\", "\\\\").replace("'", "\\'")
        // Line breaks are dropped because a raw newline would end the JS string literal.
        val str = ("console.log('" + (escaped.replace("\n", "").replace("\r", "")) + "')")
        val format = String.format("javascript:%s", str)
        kdAppScope.launch {
            evaluateJavascript(format, null)
        }
    }
}
