/*
 * Holds the error codes returned by bridge API functions, stored as strings on a runtime-retained
 * annotation's companion, so they are sent and compared as text rather than numbers. Codes pair
 * with ErrMsg messages by constant name; PARAM_ERROR has no same-named message.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.error

/**
 * 错误码
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Errno {
    /**
     * Every value here is distinct, so a code alone identifies the case even where ErrMsg texts
     * repeat, as for NOT_OPEN_GPS and WIFI_NOT_OPEN_GPS.
     */
    companion object {
        /**
         * 1043001 网络连接失败
         */
        const val NETWORK_CONNECTION_FAILED = "1043001";

        /**
         * 1001002 参数错误
         */
        const val PARAM_ERROR = "1001002";

        /**
         * 1002005 用户未授予webApp获取userInfo的权限
         */
        const val NOT_SCOPE_USERINFO = "1002005";

        /**
         * 1002006 用户未授予webApp获取运动数据的权限
         */
        const val NOT_SCOPE_RUN_DATA = "1002006";

        /**
         * 1002002 用户未授予webApp获取位置的权限
         */
        const val NOT_SCOPE_LOCATION = "1002002";

        /**
         * 1042001 未找到文件
         */
        const val NO_SUCH_FILE = "1042001";

        /**
         * 1703001 图片下载失败
         */
        const val IMAGE_DOWNLOAD_FAILED = "1703001";

        const val CURRENT_WIFI_IS_NULL = "1504004";

        const val WIFI_NOT_GPS_PERMISSION = "1504002";
        const val WIFI_NOT_OPEN_GPS = "1504003";

        /**
         * 未打开手机GPS
         */
        const val NOT_OPEN_GPS = "1022102";
        /**
         * 定位失败 GPS权限未获取
         */
        const val NOT_GPS_PERMISSION = "1021002";

        /**
         * 存储权限未获取
         */
        const val NOT_STORAGE_PERMISSION = "1021006";

        const val GET_VIDEO_INFO_FAILED = "1704002";

        const val UNSUPPORTED_VIDEO_FORMAT = "1704001";

        /**
         * 服务端接口异常
         */
        const val SERVER_API_ERROR = "1043102";

        /**
         * 后台无法获取剪贴板
         */
        const val GET_CLIPBOARD_IN_BACKGROUND = "1520001";

        /***
         * wifi不可用
         */
        const val WIFI_DISABLED = "1504001";
    }
}
