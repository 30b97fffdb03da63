/*
 * Holds the English error message texts returned by bridge API functions, as string constants on a
 * runtime-retained annotation's companion. Most names match a code of the same name in Errno, so a
 * caller can pair a message with its code by name; PARAM_FORMAT_ERROR, PARAM_INVALID_ENUM and
 * NOT_STEP_PERMISSION have no same-named code.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.error

/**
 * jsbridge api函数返回的通用错误msg
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrMsg{
    /**
     * The two PARAM_ templates are format strings: PARAM_FORMAT_ERROR takes one argument and
     * PARAM_INVALID_ENUM takes two, so String.format(PARAM_FORMAT_ERROR, "scanType") yields a
     * message naming scanType.
     */
    companion object {
        /**
         * 网络连接失败
         */
        const val  NETWORK_CONNECTION_FAILED = "Network connection failed";

        /**
         * 用户未授予webApp获取userInfo的权限
         */
        const val  NOT_SCOPE_USERINFO = "User not granted webApp userInfo permission";

        /**
         * 用户未授予webApp获取运动数据的权限
         */
        const val  NOT_SCOPE_RUN_DATA = "User not granted webApp runData permission";

        /**
         * 用户未授予webApp获取位置的权限
         */
        const val NOT_SCOPE_LOCATION = "User not granted webApp location permission";

        /**
         * 参数格式错误：%s 参数名称
         */
        const val  PARAM_FORMAT_ERROR = "Invalid request parameter, '%s' format error.";

        /**
         * 参数：%s是一个非法枚举值：%s
         */
        const val  PARAM_INVALID_ENUM = "Invalid request parameter,'%s' in '%s' is an invalid enum";

        const val NO_SUCH_FILE = "No such file or directory";
        const val  IMAGE_DOWNLOAD_FAILED = "Image download failed";
        const val CURRENT_WIFI_IS_NULL = "current WIFI is null";

        const val NOT_GPS_PERMISSION = "GPS permission not obtained";
        const val WIFI_NOT_GPS_PERMISSION = "not obtain GPS Permission";
        /**
         * NOT_OPEN_GPS and WIFI_NOT_OPEN_GPS share identical text, so only the Errno code tells
         * these two cases apart.
         */
        const val NOT_OPEN_GPS = "not open GPS";
        const val  WIFI_NOT_OPEN_GPS = "not open GPS";
        const val NOT_STEP_PERMISSION = "not obtain  Permission";
        const val NOT_STORAGE_PERMISSION = "Write external storage permission not obtained";

        const val GET_VIDEO_INFO_FAILED = "can't get info from video file";
        const val UNSUPPORTED_VIDEO_FORMAT = "video format not be supported";

        const val SERVER_API_ERROR = "Server api error";
        const  val GET_CLIPBOARD_IN_BACKGROUND = "Unable to get clipboard in the background";
        const  val WIFI_DISABLED = "WIFI is disabled";
    }

}
