/*
 * Lists the shared English error messages the jsbridge reports for common failures, such as a
 * cancelled action, a missing file, a refused permission, disabled GPS or wifi, or a repeated step
 * count request. Most constants share their names with codes in CommonErrno, so a message can be
 * sent beside its code.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.error

/**
 * jsbridge sdk 公共错误信息
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CommonErrMsg {
    /**
     * The annotation is kept at runtime and declares no members, so these constants are reached
     * through its companion, for example CommonErrMsg.USER_CANCELED.
     */
    companion object {
        /** 用户取消操作 */
        const val USER_CANCELED = "user canceled"

        /** 路径指向的文件或文件夹不存在 */
        const val NO_SUCH_FILE_OR_DIRECTORY = "no such file or directory"

        /** 相机权限未被授予 */
        const val CAMERA_PERMISSION_NOT_OBTAINED = "Camera permission not obtained"

        /** 定位权限未被授予 */
        const val GPS_PERMISSION_NOT_OBTAINED = "GPS permission not obtained"

        /** gps 已禁用 */
        const val GPS_DISABLED = "GPS is disabled"

        /** wifi已禁用 */
        const val WIFI_DISABLED = "WIFI is disabled"

        /**当前wifi为空*/
        const val CURRENT_WIFI_IS_NULL = "current WIFI is null"

        /**读取外部存储 权限未被授予 */
        const val READ_EXTERNAL_STORAGE_PERMISSION_NOT_OBTAINED = "Read external storage permission not obtained"

        /**写入外部存储 权限未被授予 */
        const val WRITE_EXTERNAL_STORAGE_PERMISSION_NOT_OBTAINED = "Write external storage permission not obtained"

        /** 录音权限未被授予 */
        const val MICROPHONE_PERMISSION_NOT_OBTAINED = "Microphone external storage permission not obtained"
        /** 计步权限未被授予 */
        const val STEP_COUNT_PERMISSION_NOT_OBTAINED = "step count permission not obtained"

        /** 计步传感器器不支持*/
        const val STEP_COUNT_NOT_SUPPORT = "step count not available"

        /** 计步重复请求*/
        const val STEP_COUNT_REQUESTING = "already start"
    }
}
