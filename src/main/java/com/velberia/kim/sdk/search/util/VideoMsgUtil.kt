/*
 * Reads video message JSON: parses content into VideoMsg, copies its store key onto a search media
 * item, and builds a file name for display.
 */
package com.velberia.kim.sdk.search.util

import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.sdk.msgtransform.model.msg.VideoMsg

object VideoMsgUtil {

    fun getVideoMsg(content: String?): VideoMsg? {
        return WJsonUtil.fromJson(content, VideoMsg::class.java)
    }

    fun parseStoreKey(msg: SearchMsgFile.SearchMsgMedia): SearchMsgFile.SearchMsgMedia {
        val videoMsg = getVideoMsg(msg.content)
        if (videoMsg != null) {
            // A null store key becomes an empty string; when parsing yields null, storeKey keeps
            // its earlier value.
            msg.storeKey = videoMsg.store_key ?: ""
        }
        return msg
    }

    fun getVideoName(videoMsg: VideoMsg): String {
        val name = videoMsg.name
        if (!name.isNullOrEmpty()) return name

        // Without a name, the uppercase MD5 of the store key is used, plus the text after the last
        // slash of the media format, so format video/mp4 gives HASH.mp4.
        val storeKey = WMD5Util.encode(videoMsg.store_key).uppercase()
        val format = videoMsg.media?.format
        if (format.isNullOrEmpty()) return storeKey
        val postfix = format.split("/").last()
        return "$storeKey.$postfix"
    }
}
