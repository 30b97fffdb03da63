/*
 * Caches sticker elements as JSON text files, one file per sticker id, in a "stickers" folder
 * under the app's file cache root. saveCache serializes and writes, loadCache reads and parses,
 * and checkExists tests for a non-empty file. All three reach the file through stickerFile, which
 * also creates the directory. Failures are logged and become null, false or a skipped write rather
 * than exceptions.
 */
package com.norvavio.woa.sdk.sticker.manager

import android.util.Log
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.sticker.service.entity.StickerCollection
import okio.internal.commonToUtf8String
import java.io.File

object StickerCacheManager {

    private const val TAG = "StickerCacheManager"

    @JvmStatic
    fun loadCaches(stickerIds: List<Long>?): List<StickerCollection.Element> {
        val result = mutableListOf<StickerCollection.Element>()
        // Ids whose file is missing or fails to parse are skipped, so the result can be shorter
        // than the input; a null id list gives an empty list.
        stickerIds?.forEach {
            loadCache(it)?.let { element ->
                result.add(element)
            }
        }
        return result
    }

    @JvmStatic
    fun loadCache(stickerId: Long): StickerCollection.Element? {
        try {
            val file = stickerFile(stickerId)
            if (!file.exists()) {
                return null
            }
            file.inputStream().use {
                // Decodes the bytes as UTF-8, which matches the default charset of toByteArray
                // used when saving.
                val content = it.readBytes().commonToUtf8String()
                return WJsonUtil.fromJson(
                    content,
                    StickerCollection.Element::class.java
                )
            }
        } catch (ex: Exception) {
            WLog.log(TAG, "loadCache, ERROR:${Log.getStackTraceString(ex)}")
        }
        return null
    }

    @JvmStatic
    fun saveCache(stickerCollection: StickerCollection?) {
        stickerCollection ?: return
        for (item in stickerCollection.collectionList.orEmpty()) {
            saveCache(item)
        }
    }

    @JvmStatic
    fun saveCache(stickerElement: StickerCollection.Element?) {
        stickerElement ?: return
        try {
            val file = stickerFile(stickerElement.id)
            // The old file is removed before serializing, so if serialization yields null or
            // empty, no file is left for this id.
            if (file.exists()) {
                file.delete()
            }
            val content = WJsonUtil.toJson(stickerElement)
            if (content.isNullOrEmpty()) {
                return
            }
            file.outputStream().use {
                it.write(content.toByteArray())
                it.flush()
            }
        } catch (ex: Exception) {
            WLog.log(TAG, "saveCache, ERROR:${Log.getStackTraceString(ex)}")
        }
    }


    @JvmStatic
    fun checkExists(stickerId: Long): Boolean {
        val file = stickerFile(stickerId)
        try {
            // An existing but zero-length file counts as absent here.
            if (file.exists() && file.length() > 0) {
                return true
            }
        } catch (ex: Exception) {
            WLog.log(TAG, "checkExists, ERROR:${Log.getStackTraceString(ex)}")
        }
        return false
    }

    private fun stickerDir(): File {
        val dir = File(
            File(WCachePathUtil.getFileCacheRootDir(WAppRuntime.getApplication()), "files"),
            "stickers"
        )
        // Called on every lookup, so the directory exists before any read or write; mkdirs does
        // nothing when it is already there.
        dir.mkdirs()
        return dir
    }

    private fun stickerFile(stickerId: Long): File {
        // The file name is the decimal id, for example id 42 maps to stickers/42.
        return File(stickerDir(), "$stickerId")
    }

}
