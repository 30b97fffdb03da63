/*
 * Constants shared by the download bridge: tag keys stored on download tasks, status strings
 * written to the download table, result codes passed to callbacks, and fallback values.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download

object DownloadParams {
    /**
     * Highest numbered suffix getActualFileName tries before it keeps the original name.
     */
    const val MAX_RENAME_TIME = 256
    const val HEAD_COOKIE = "cookie"

    /**
     * code值
     */
    object Code {
        const val TRUE = "true"
        const val OK = "ok"
        const val ERROR_PAUSE = "1601001"
        const val ERROR_DOC_PAUSE = "error_cancel"
        const val ERROR_DOC_DEFAULT = "error_default"
        const val ERROR_URL_NULL = "error_url_null"
        const val ERROR_NET = "error_net"
        const val ERROR_DEFAULT = "-999"
    }

    object Default{
        const val DEFAULT_APP_ID = "default_app_id"
        const val INTERVAL = 100
        const val DOC_APP_ID = "doc_app_id"
    }

    /**
     * Keys for BaseDownloadTask tags; each value must be unique, or one tag would overwrite
     * another.
     */
    object Key{
        const val APP_ID = 3
        const val RECOMMEND_PATH = 1
        const val NAME = 2
        const val START_TIME_STAMP = 5
        const val WEB_TASK_ID = 4
    }

    object Status{
        const val PENDING = "pending"
        const val FAIL = "fail"
        const val SUCCESS = "success"
    }
}
