/*
 * Downloads an image through WImageLoader and copies the file to disk with MediaUtil, reporting
 * success as a Boolean. save chooses the path. An http URL is downloaded directly. Any other
 * string has its placeholders replaced by WpsUrlUtil, is parsed as a JSON list of URLs, and is
 * fetched as one merged avatar. Either path returns false when no existing file comes back.
 */
package com.velberia.kim.kit.userinfo.util

import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.AvatarMergedModel

class ImageSaver {

    fun save(url: String): Boolean {
        return if (WUrlUtil.isHttpUrl(url)) {
            saveNormalImage(url)
        } else {
            // For example, ["u1","u2"] parses into two URLs. A null or empty list returns false
            // without downloading anything.
            val list = WJsonUtil.fromJson(WpsUrlUtil.replacePlaceholder(url), List::class.java)
            if (!list.isNullOrEmpty()) {
                saveAvatarImage(list as List<String>)
            } else {
                false
            }
        }
    }

    /**
     * All the URLs go into a single AvatarMergedModel, so one download call returns at most one
     * file.
     */
    private fun saveAvatarImage(urls: List<String>): Boolean {
        val file = WImageLoader.download(
            WAppRuntime.getApplication(), AvatarMergedModel(urls), false
        )
        return if (file?.exists() == true) {
            MediaUtil.saveToDisk(file)
        } else {
            false
        }
    }

    /**
     * This is public, so callers can reach it without the http check that save does.
     */
    fun saveNormalImage(url: String): Boolean {
        val file = WImageLoader.download(
            WAppRuntime.getApplication(), url, false
        )
        return if (file?.exists() == true) {
            MediaUtil.saveToDisk(file)
        } else {
            false
        }
    }

}
