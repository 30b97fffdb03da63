/*
 * Saves an avatar image to the system media library, either from a plain HTTP URL or from a
 * placeholder string that resolves to a JSON list of URLs merged into one image. Both paths
 * download through WImageLoader to a local file and pass that file to MediaUtil.saveToDisk. They
 * return false when parsing or downloading yields nothing.
 */
package com.velberia.kim.kit.group.ui.settings.avatar

import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.AvatarMergedModel
import java.lang.reflect.Type

internal class ImageSaver {

    /**
     * 保存图片到系统媒体库
     * @param url 图片url，可以为url地址或者为占位的
     *
     */
    fun save(url: String): Boolean {
        if (WUrlUtil.isHttpUrl(url)) {
            return saveNormalImage(url)
        } else {
            // Any non-HTTP input is treated as a placeholder. It is substituted, then parsed as a
            // JSON array. A null or empty result returns false without any download.
            val avatars: List<String>? = WJsonUtil.fromJson(WpsUrlUtil.replacePlaceholder(url), List::class.java as Type)
            if (!avatars.isNullOrEmpty()) {
                return saveAvatarImage(avatars)
            }
            return false
        }
    }

    /**
     * 保存多个url合成的图片
     */
    private fun saveAvatarImage(avatars: List<String>): Boolean {
        val app = WAppRuntime.getApplication()
        val file = WImageLoader.download(
            app, AvatarMergedModel(avatars), false
        )
        // A missing file is treated the same as a failed download.
        if (file == null || !file.exists()) return false
        return MediaUtil.saveToDisk(file)
    }


    /**
     * 保存普通url图片
     */
    fun saveNormalImage(url: String): Boolean {
        val app = WAppRuntime.getApplication()
        val file = WImageLoader.download(app, url, false)
        if (file == null || !file.exists()) return false
        return MediaUtil.saveToDisk(file)
    }

}
