/*
 * Keeps one JSON file per sticker collection element on disk, named by the element id, under a
 * stickers folder inside the app's file cache root. Writes serialize an element with WJsonUtil and
 * replace any existing file. Reads parse the file back and return null when it is absent or
 * unreadable. Every path is resolved through stickerFile, which recreates the directory on each
 * call, and all failures are logged and swallowed rather than thrown.
 */
package com.velberia.kim.sticker.remote.manager

import android.content.Context
import android.util.Log

import com.velberia.kim.sticker.remote.service.entity.StickerCollection
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

import java.io.File

import okio.internal.commonToUtf8String

object StickerCacheManager {

    private const val TAG = "StickerCacheManager"

    @JvmStatic
    fun loadCaches(ids: List<Long>?): List<StickerCollection.Element> {
        val result = mutableListOf<StickerCollection.Element>()
        ids?.forEach { id ->
            val element = loadCache(id)
            if (element != null) {
                result.add(element)
            }
        }
        return result
    }

    @JvmStatic
    fun loadCache(id: Long): StickerCollection.Element? {
        var stickerElement: StickerCollection.Element? = null
        try {
            val cacheFile = stickerFile(id)
            if (!cacheFile.exists()) {
                return null
            }
            cacheFile.inputStream()
                .use {
                    // The whole file is read into memory and decoded as UTF-8 before parsing.
                    val content = it.readBytes().commonToUtf8String()
                    stickerElement = WJsonUtil.fromJson(content, StickerCollection.Element::class.java)
                }
        } catch (e: Exception) {
            WLog.log(TAG, "loadCache, ERROR:${Log.getStackTraceString(e)}")
        }
        return stickerElement
    }

    @JvmStatic
    fun saveCache(stickerCollection: StickerCollection?) {
        stickerCollection?.collectionList
            ?.forEach { saveCache(it) }
    }

    @JvmStatic
    fun saveCache(stickerElement: StickerCollection.Element?) {
        if (stickerElement == null) {
            return
        }
        try {
            val cacheFile = stickerFile(stickerElement.id)
            // The old file is removed first, so if serialization below yields nothing, no cache
            // for this id is left.
            if (cacheFile.exists()) {
                cacheFile.delete()
            }
            val dataStr = WJsonUtil.toJson(stickerElement)
            if (dataStr.isNullOrEmpty()) {
                return
            }
            cacheFile
                .outputStream()
                .use {
                    it.write(dataStr.toByteArray())
                    it.flush()
                }
        } catch (e: Exception) {
            WLog.log(TAG, "saveCache, ERROR:${Log.getStackTraceString(e)}")
        }
    }

    @JvmStatic
    fun checkExists(id: Long): Boolean {
        val cacheFile = stickerFile(id)
        try {
            // A zero-length file counts as missing here, while loadCache only checks that the file
            // exists.
            return cacheFile.exists() && cacheFile.length() > 0
        } catch (e: Exception) {
            WLog.log(TAG, "checkExists, ERROR:${Log.getStackTraceString(e)}")
        }
        return false
    }

    private fun stickerDir(): File {
        val stickerDir = File(
            File(WCachePathUtil.getFileCacheRootDir(WAppRuntime.getApplication() as Context), "files"),
            "stickers"
        )
        stickerDir.mkdirs()
        return stickerDir
    }

    private fun stickerFile(id: Long): File {
        val filename = id.toString()
        return File(stickerDir(), filename)
    }
}
