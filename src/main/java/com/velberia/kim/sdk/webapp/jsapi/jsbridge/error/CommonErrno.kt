/*
 * Lists the shared error codes the jsbridge returns beside the matching messages in CommonErrMsg.
 * Every code is a seven-digit numeric string rather than an Int, so callers compare and send it as
 * text.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.error

/**
 * jsbridge sdk 公共错误码
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CommonErrno {
    /**
     * The constants live in the companion of a memberless runtime annotation, so callers read them
     * as CommonErrno.GPS_DISABLED; each value here is distinct, so one code names one failure.
     */
    companion object {
        /** 用户取消操作 */
        const val USER_CANCELED: String = "1041001"

        /** 路径指向的文件或文件夹不存在 */
        const val NO_SUCH_FILE_OR_FIRECTORY: String = "1042001"

        /** 相机权限未被授予 */
        const val CAMERA_PERMISSION_NOT_OBTAINED: String = "1021003"

        /** 定位权限未被授予 */
        const val GPS_PERMISSION_NOT_OBTAINED: String = "1021002"

        /** gps 已禁用 */
        const val GPS_DISABLED: String = "1022102"

        /** wifi已禁用 */
        const val WIFI_DISABLED: String = "1022100"

        /** 当前wifi为空 */
        const val CURRENT_WIFI_IS_NULL: String = "1022200"

        /** 读取外部存储权限未被授予 */
        const val READ_EXTERNAL_STORAGE_PERMISSION_NOT_OBTAINED: String = "1021005"

        /** 写入外部存储权限未被授予 */
        const val WRITE_EXTERNAL_STORAGE_PERMISSION_NOT_OBTAINED: String = "1021006"

        /** 录音权限未被授予 */
        const val MICROPHONE_PERMISSION_NOT_OBTAINED: String = "1021007"

        /** 计步权限未被授予 */
        const val STEP_COUNT_PERMISSION_NOT_OBTAINED: String = "1021008"

        /** 计步器不可用 */
        const val STEP_COUNT_NOT_SUPPORT: String = "1023002"

        /** 重复申请*/
        const val STEP_COUNT_REQUESTING: String = "1801001"

    }
}
