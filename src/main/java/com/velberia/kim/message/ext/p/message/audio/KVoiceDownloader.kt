/*
 * Downloads voice message audio into an app cache directory and reports the result to an optional
 * listener on the main thread. One lazily created instance holds an HTTP client and a concurrent
 * set of keys whose pre-download is pending. listenMessage registers a receive listener. When
 * auto-download is on, each incoming voice message goes to preDownload, which skips empty or
 * pending keys, checks the cache, and otherwise calls download with no listener. downloadInner
 * resolves non-http keys to a URL and streams the body to a file named from an MD5 of the key. On
 * each failure or completion path it handles, it removes the key from the pending set.
 */
package com.velberia.kim.message.ext.p.message.audio

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.ui.message.list.models.isVoice
import com.velberia.kim.message.ext.p.message.utils.request.RequestUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WWebServiceManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class KVoiceDownloader private constructor() {
    companion object {
        private const val TAG = "KVoiceDownloader"

        val instance: KVoiceDownloader by lazy { KVoiceDownloader() }
    }

    interface OnDownloadListener {
        fun onSuccess(file: File)

        fun onFailed(error: String)
    }

    /**
     * Derived from the shared web client, so it keeps that client's settings but uses 60-second
     * read and write timeouts and retries failed connections.
     */
    private val httpClient: OkHttpClient by lazy {
        WWebServiceManager.getClient().newBuilder()
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * Holds the store keys that preDownload has queued and not yet finished. It is concurrent
     * because keys are added on the caller's thread and removed on background executors.
     */
    private val preDownloadSet: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    private val messageListener: OnReceiveMessageListener by lazy {
        object : OnReceiveMessageListener {
            override fun onReceived(it: KIMCoreMessage) {
                if (it == null) {
                    WLog.log(TAG, "messageListener it is null")
                    return
                }
                if (KIM.getControl().autoDownloadVoice && it.isVoice()) {
                    val content = it.content
                    // Content that is not a KIMCoreVoiceMessage makes the listener return
                    // silently.
                    preDownload(content as? KIMCoreVoiceMessage ?: return)
                }
            }
        }
    }

    fun download(keyOrUrl: String, listener: OnDownloadListener?) {
        downloadInner(keyOrUrl, listener)
    }

    /**
     * Runs wholly on the disk IO executor, so callers never block. A value that is not an http URL
     * after decoding is treated as a store key and exchanged for a URL first.
     */
    private fun downloadInner(keyOrUrl: String, listener: OnDownloadListener?) {
        ThreadManager.getInstance().diskIO().execute {
            val decodeUrl = WUrlUtil.decode(keyOrUrl)
            var caption: String? = decodeUrl
            if (!WUrlUtil.isHttpUrl(decodeUrl)) {
                // resolve the store key to a download url
                caption = RequestUtil.syncRequest<String> {
                    KIM.getControl().customMediaDownloadUrlFetcher.getDownloadUrl(decodeUrl, it)
                }.result
            }
            if (caption.isNullOrEmpty()) {
                preDownloadSet.remove(keyOrUrl)
                downloadFailed(listener, "Failed get media download url!")
                return@execute
            }

            var response: Response? = null
            try {
                val request: Request = Request.Builder().url(caption).build()
                response = httpClient.newCall(request).execute()
            } catch (e: Exception) {
                WLog.debugLog(TAG, "download request failed:${e.message}")
                preDownloadSet.remove(keyOrUrl)
                downloadFailed(listener, "download request error!")
            }
            // A null response means the request threw and the failure was already reported.
            response ?: return@execute
            if (response.isSuccessful) {
                WLog.debugLog(TAG, "download request success~")
                // Always writes to the new hashed layout, never to the old flat one.
                val writeFile: File = voiceDownloadSaveFile(keyOrUrl)
                try {
                    if (response.body != null) {
                        val sink = writeFile.sink().buffer()
                        try {
                            sink.writeAll(response.body!!.source())
                        } finally {
                            sink.close()
                        }
                        downloadSuccess(listener, writeFile)
                    } else {
                        downloadFailed(listener, "Response doesn't contain a file")
                    }
                } catch (e: Exception) {
                    // Deletes a partly written file so findDownloadedFile cannot later return a
                    // truncated file.
                    if (writeFile.exists()) {
                        writeFile.delete()
                    }
                    downloadFailed(listener, "Failed with exception:${e.message}")
                } finally {
                    // Runs on success, missing body and write errors alike, releasing the pending
                    // key and the connection.
                    preDownloadSet.remove(keyOrUrl)
                    response.close()
                }
            } else {
                WLog.debugLog(TAG, "download request failed~")
                response.close()
                preDownloadSet.remove(keyOrUrl)
                downloadFailed(listener, "Response failed with code:${response.code}")
            }
        }
    }

    private fun downloadSuccess(listener: OnDownloadListener?, file: File) {
        // Pre-downloads pass no listener, so for them the cached file is the only result.
        listener ?: return
        ThreadManager.getInstance().mainThread().execute { listener.onSuccess(file) }
    }

    private fun downloadFailed(listener: OnDownloadListener?, error: String) {
        listener ?: return
        ThreadManager.getInstance().mainThread().execute { listener.onFailed(error) }
    }

    /**
     * Removing before adding keeps repeated calls from registering the listener twice.
     */
    fun listenMessage() {
        KIMCoreMsgReceiveDelegate.removeOnReceiveMessageListener(messageListener)
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(null, messageListener)
    }

    fun preDownload(voiceMessage: KIMCoreVoiceMessage) {
        val storeKey = voiceMessage.storeKey
        if (storeKey.isEmpty()) {
            return
        }
        // A key already in the set is skipped, so a voice message delivered twice downloads once.
        if (preDownloadSet.contains(storeKey)) {
            WLog.debugLog(TAG, "is already downloading:$storeKey")
            return
        }
        preDownloadSet.add(storeKey)
        // The cache check runs on the small executor; the download itself then moves to the disk
        // IO executor.
        ThreadManager.getInstance().smallEx().execute {
            preDownload(storeKey)
        }
    }

    private fun preDownload(keyOrUrl: String) {
        if (findDownloadedFile(keyOrUrl) == null) {
            WLog.debugLog(TAG, "pre download voice message key")
            download(keyOrUrl, null)
        } else {
            WLog.debugLog(TAG, "pre download voice message exist~")
            preDownloadSet.remove(keyOrUrl)
        }
    }

    /**
     * Checks the current layout first, then falls back to the old flat layout, and returns null
     * when neither file exists.
     */
    fun findDownloadedFile(keyOrUrl: String): File? {
        val newFile = getAudioFileStoreFile(keyOrUrl)
        if (newFile.exists()) {
            return newFile
        }
        val oldFile = getAudioFileStoreFileOld(keyOrUrl)
        return if (oldFile.exists()) {
            oldFile
        } else null
    }

    private fun voiceDownloadSaveFile(keyOrUrl: String): File {
        return getAudioFileStoreFile(keyOrUrl)
    }

    fun deleteCache(file: File?) {
        file ?: return
        WFileUtil.deleteFile(file)
    }

    private fun getAudioFileStoreFile(
        keyOrUrl: String,
    ): File {
        // For key "abc", the name is the lowercase MD5 of "abc-abc". Its first two characters
        // become a subdirectory, which spreads the files across folders; a name of two characters
        // or fewer goes under "er".
        val fileName = WMD5Util.encode("${keyOrUrl}-${keyOrUrl}").lowercase(Locale.getDefault())
        val audioDir =
            File(WCachePathUtil.getFileAudioDir(WAppRuntime.getApplication()))
        val childDirName = if (fileName.length > 2) {
            fileName.substring(0, 2)
        } else {
            "er"
        }
        val audioDirChild = File(audioDir, childDirName)
        if (!audioDirChild.exists()) {
            audioDirChild.mkdirs()
        }
        return File(audioDirChild, fileName)
    }

    private fun getAudioFileStoreFileOld(
        keyOrUrl: String
    ): File {
        // The old layout hashes the decoded key, does not lowercase it and uses no subdirectory,
        // so both paths must be checked for files already cached.
        val fileName = WMD5Util.encode(WUrlUtil.decode(keyOrUrl))
        val audioDir = File(WCachePathUtil.getFileAudioDir(WAppRuntime.getApplication()))
        if (!audioDir.exists()) {
            audioDir.mkdirs()
        }
        return File(audioDir, fileName)
    }

}
