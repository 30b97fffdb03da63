/*
 * String error codes for package download, network and app version failures, held as constants in
 * a runtime-retained annotation's companion.
 */
package com.velberia.kim.api.webapp.constant

/**
 * 错误码
 */
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class ErrorCode {
    /**
     * Matching is by exact, case-sensitive string, so hasSameTaskInQueue must keep its lowercase
     * first letter.
     */
    companion object {
        // 下载失败
        const val DOWNLOAD_PACKAGE_FAILED = "DownloadPackageFailed"

        // 获取安装包信息失败
        const val GET_PACKAGE_INFO_FAILED = "GetPackageInfoFailed"

        // 网络错误
        const val NETWORK_ERROR = "NetworkError"

        // 应用不存在
        const val APP_NOT_EXIST = "AppNotExist"

        // 应用版本不存在
        const val VERSION_NOT_EXIST = "VersionNotExist"

        // 应用版本不支持
        const val CURRENT_APP_VERSION_UNSUPPORTED = "CurrentAppVersionUnsupported"

        // 队列中存在相同任务
        const val HAS_SAME_TASK_IN_QUEUE = "hasSameTaskInQueue"
    }
}
