/*
 * Holds rich-text constants, exposed to Java as static getters through @JvmStatic. They include
 * message type "32", the ASCII and full-width at signs, the cloud-file marker and style names.
 * AT_CLOUD_FILE is a var, so unlike the rest it can be reassigned at runtime.
 */
package com.velberia.kim.sdk.richtext

class KMsgRTConstants {
    companion object{
        @JvmStatic
        val KIM_RICH_TEXT_TYPE: String = "32";
        @JvmStatic
        val AT = "@"

        @JvmStatic
        val AT_CN = "＠"

        @JvmStatic
        var AT_CLOUD_FILE = "#"
    }
    class MsgRTStyle{
        companion object {
            @JvmStatic
            val EMOJI_STYLE = "emoji"
            @JvmStatic
            val EMOTION_STYLE = "emotion"


            @JvmStatic
            val IMAGE_STYLE = "image"

            @JvmStatic
            val AT_STYLE = "at"
            @JvmStatic
            val ClOUD_FILE_STYLE = "cloud_file"

            @JvmStatic
            val HYPER_LINK_STYLE = "hyper_link"
        }
    }
}
