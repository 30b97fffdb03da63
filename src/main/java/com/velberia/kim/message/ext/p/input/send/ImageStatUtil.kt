/*
 * Collects per-image send statistics keyed by file path and reports them as one stats event when
 * the send ends. A caller gets an ImageStat from create, fills its fields, then calls statSuccess
 * or statFailed. These build the parameter map, send the original or non-original event depending
 * on isOrigin, and drop the record so the path can be tracked again. The map is a plain
 * LinkedHashMap with no locking.
 */
package com.velberia.kim.message.ext.p.input.send

import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WNetworkUtil

object ImageStatUtil {
    /**
     * Keyed by image path; an entry stays until stat reports it.
     */
    private val stats: MutableMap<String, ImageStat> = LinkedHashMap()

    /**
     * Returns the existing record for a path if there is one, so repeated create calls share a
     * single ImageStat.
     */
    fun create(imgPath: String): ImageStat {
        return stats[imgPath] ?: ImageStat().also {
            it.filePath = imgPath
            stats[imgPath] = it
        }
    }

    /**
     * Returns null if the path was never created or has already been reported.
     */
    fun get(imgPath: String): ImageStat? {
        return stats[imgPath]
    }

    private fun remove(imgPath: String) {
        stats.remove(imgPath)
    }

    class ImageStat {
        var from // 图片来源 album camera
            : String? = null
        var filePath: String? = null
        var isOrigin = false
        var ex1: String? = null
        var ex2: String? = null
        var s1: String? = null
        var s2: String? = null
        var q1: String? = null
        var q2: String? = null
        var result = "success"
        /**
         * Starts as NET_UNKNOWN until a caller records the real network state.
         */
        var network: WNetworkUtil.StateType? = WNetworkUtil.StateType.NET_UNKNOWN
        var changeStartTime: Long = 0
        var changeEndTime: Long = 0

        fun statSuccess(sendTime: Long, msg: KIMCoreImageMessage) {
            stat(sendTime, msg, true)
        }

        fun statFailed(sendTime: Long, msg: KIMCoreImageMessage) {
            stat(sendTime, msg, false)
        }

        private fun stat(sendTime: Long, msg: KIMCoreImageMessage, success: Boolean) {
            // Example: start 1000 and end 1250 give "250"; an unset end of 0 with start 1000 gives
            // -1000, which is clamped to 0 and reported as a null changespeed.
            var changeSpeed = changeEndTime - changeStartTime
            if (changeSpeed <= 0) {
                changeSpeed = 0
            }
            val params: MutableMap<String, String?> = LinkedHashMap()
            // Milliseconds from sendTime to the moment of reporting.
            params["totalspeed"] = (System.currentTimeMillis() - sendTime).toString()
            params["changespeed"] = if (changeSpeed <= 0) null else changeSpeed.toString()
            params["ex1"] = ex1
            params["ex2"] = ex2
            params["s1"] = s1
            params["s2"] = s2
            params["q1"] = q1
            params["q2"] = q2
            // The reported result comes from the success argument, not from the result field.
            params["result"] = if (success) "success" else "fail"
            params["network"] = network?.toString()
            // The from value is added only for original images.
            if (isOrigin) {
                params["from"] = from
                StatManager.instance().event(
                    EVENT_NAME_CHAT_MSGBOX_IMAGE_ORIGINAL,
                    params,
                )
            } else {
                StatManager.instance().event(
                    EVENT_NAME_CHAT_MSGBOX_IMAGE_NONORIGINAL,
                    params
                )
            }
            // Records made by create always have a path, so they are removed here once reported.
            val filePath = filePath ?: return
            remove(filePath)
        }
    }

    private const val EVENT_NAME_CHAT_MSGBOX_IMAGE_ORIGINAL = "chat_msgbox_image_original"
    private const val EVENT_NAME_CHAT_MSGBOX_IMAGE_NONORIGINAL = "chat_msgbox_image_nonoriginal"

    private const val PARAMS_KEY_TOTALSPEED = "totalspeed"
    private const val PARAMS_KEY_CHANGESPEED = "changespeed"
    private const val PARAMS_KEY_EX1 = "ex1"
    private const val PARAMS_KEY_EX2 = "ex2"
    private const val PARAMS_KEY_S1 = "s1"
    private const val PARAMS_KEY_S2 = "s2"
    private const val PARAMS_KEY_Q1 = "q1"
    private const val PARAMS_KEY_Q2 = "q2"
    private const val PARAMS_KEY_FROM = "from"
    private const val PARAMS_KEY_RESULT = "result"
    private const val PARAMS_KEY_NETWORK = "network"

    /**
     * Public values callers can assign to result and from.
     */
    const val RESULT_SUCCESS = "success"
    const val RESULT_FAIL = "fail"

    const val FROM_ALBUM = "album"
    const val FROM_CAMERA = "camera"
}
