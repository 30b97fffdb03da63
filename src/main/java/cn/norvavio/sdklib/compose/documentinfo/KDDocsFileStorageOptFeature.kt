/*
 * Creates, reads, writes and deletes files in a document's local folder for bridge requests
 * described by KDBridgeV3DocsFile. Each operation builds its target from the localId and relative
 * position, then refuses any path that, once canonicalized, lies outside that document's folder.
 * Writes pass the data and crypto type to a KDFileReceiveChannel. Reads stream bytes to a WebView
 * callback through a KDFileSendChannel on an IO coroutine. Reads and writes report elapsed time
 * and size to the analytics collector.
 */
package cn.norvavio.sdklib.compose.documentinfo

import android.webkit.WebView
import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.filechannel.KDFileReceiveChannel
import cn.norvavio.sdklib.basicability.filechannel.KDFileSendChannel
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsFile
import cn.norvavio.sdklib.commonutils.util.KDEncodeUtils
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object KDDocsFileStorageOptFeature {

    /**
     * Returns false when localId is null, the path escapes the folder, or receiving the data
     * throws. A folder request only creates the directory and never writes data.
     */
    suspend fun createDocsFile(v3DocsFile: KDBridgeV3DocsFile): Boolean {
        val localId = v3DocsFile.localId ?: return false

        val file = getDocsFile(localId, v3DocsFile.relativePos)
        if (!isWithinDocumentPath(localId, file)) {
            return false
        }
        if (v3DocsFile.isFolder == true) {
            KDFileUtils.createOrExistsDir(file)
        } else {
            KDFileUtils.createOrExistsFile(file)
            if (!v3DocsFile.data.isNullOrEmpty()) {
                val channel = KDFileReceiveChannel(file) //不想复用接收逻辑，就实例一个
                try {
                    channel.receive(v3DocsFile.data!!, cryptoType = v3DocsFile.getCryptoType())
                } catch (e: Exception) {
                    return false
                }
            }
        }
        return true
    }

    suspend fun readDocsFile(v3DocsFile: KDBridgeV3DocsFile, webView: WebView, scope: CoroutineScope?): Boolean {
        val localId = v3DocsFile.localId ?: return false
        val startTime = System.currentTimeMillis()
        val file = getDocsFile(localId, v3DocsFile.relativePos)
        // Without a callback name there is nowhere to deliver the bytes, so the request counts as
        // failed and is logged with success 0 and size 0.
        if (isWithinDocumentPath(localId, file) && file.exists() && !v3DocsFile.dataCallbackName.isNullOrEmpty()) {
            scope?.launch(Dispatchers.IO) {
                KDFileSendChannel(WeakReference(webView), v3DocsFile.dataCallbackName, "").let {
                    // Only the no and base64 crypto types send data. For base64, the stored bytes
                    // are decoded first, so the size sent is the decoded length.
                    if (v3DocsFile.getCryptoType() == KDBridgeV3DocsFile.KDCryptoType.no) {
                        val fileSize = file.length()
                        val inputStream = file.inputStream().buffered()
                        it.sendData(inputStream, fileSize)
                    } else if (v3DocsFile.getCryptoType() == KDBridgeV3DocsFile.KDCryptoType.base64) {
                        val byteArray = KDEncodeUtils.base64Decode(file.readBytes())
                        val fileSize = byteArray.size.toLong()
                        val inputStream = byteArray.inputStream().buffered()
                        it.sendData(inputStream, fileSize)
                    }
                    analyticsCollector.sendEvent {
                        // This reports the on-disk length, which for base64 is not the number of
                        // bytes sent.
                        it.ioUseTime("read_local_data", System.currentTimeMillis() - startTime, 1, file.length())
                    }
                }
            }
            // True means the read was scheduled, not that delivery finished.
            return true
        } else {
            analyticsCollector.sendEvent {
                it.ioUseTime("read_local_data", System.currentTimeMillis() - startTime, 0, 0)
            }
        }
        return false
    }

    suspend fun writeDocsFile(v3DocsFile: KDBridgeV3DocsFile): Boolean {
        val localId = v3DocsFile.localId ?: return false
        val startTime = System.currentTimeMillis()
        val file = getDocsFile(localId, v3DocsFile.relativePos)
        if (!isWithinDocumentPath(localId, file)) {
            return false
        }
        // The file is created before the data check, so a request with empty data leaves an empty
        // file behind and returns false.
        if (!file.exists())
            KDFileUtils.createOrExistsFile(file)
        if (v3DocsFile.data.isNullOrEmpty()) {
            return false
        }
        try {
            // When append is null it is treated as false.
            KDFileReceiveChannel(file).receive(v3DocsFile.data, v3DocsFile.append ?: false, v3DocsFile.getCryptoType())
        } catch (e: Exception) {
            return false
        }
        analyticsCollector.sendEvent {
            it.ioUseTime("write_local_data", System.currentTimeMillis() - startTime, 1, file.length())
        }
        return true
    }

    suspend fun deleteDocsFile(v3DocsFile: KDBridgeV3DocsFile): Boolean {
        val localId = v3DocsFile.localId ?: return false
        val file = getDocsFile(localId, v3DocsFile.relativePos)
        if (!isWithinDocumentPath(localId, file) || !file.exists()) {
            return false
        }
        // File.delete returns false for a directory that still has entries.
        return file.delete()
    }

    private fun getDocsFile(localId: String, relativePos: String?): File {
        val filePath = KDPathAbility.getDocumentPath(localId)
        // If relativePos is null, the child "cache" is used, so localId "doc1" resolves to
        // documentPath/cache.
        val childPath = relativePos ?: "cache"
        val file = File(filePath, childPath)
        return file
    }

    private fun isWithinDocumentPath(localId: String, file: File): Boolean {
        // Rejects an empty localId, dot segments, and any localId containing a separator, because
        // File("a/b").name is "b", which does not equal "a/b".
        if (localId.isEmpty() || localId == "." || localId == ".." || File(localId).name != localId) {
            return false
        }
        val base = File(KDPathAbility.getDocumentPath(localId), ".").canonicalFile
        val target = file.canonicalFile
        // The trailing separator keeps a base of /x/doc from accepting /x/doc2/f. The target must
        // equal the base or start with /x/doc/.
        return target == base || target.path.startsWith(base.path.trimEnd(File.separatorChar) + File.separator)
    }

}
