/*
 * Holds the string names that the JS SDK handler classes return from getMethodName, plus a
 * parameter key, a log tag, SDK identity strings, clipboard labels and a clipboard size limit that
 * evaluates to 819200 (1024 times 800). All members are compile-time constants in a companion
 * object, so callers read them as JsSdkConstant.NAME without creating an instance.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method

/**
 * Internal, so only code in this module can reach these names.
 */
internal class JsSdkConstant {

    companion object {

        const val KEY_APIS = "apis"

        const val CLIENT_SDK_VERSION = "1.0.0"
        const val SDK_NAME = "wps_web_query"
        const val LOG_TAG = "KBaseJsSdk"
        /**
         * Same string as LOG_TAG, so changing LOG_TAG changes TAG as well.
         */
        const val TAG = LOG_TAG

        const val JS_SDK_CLIPBOARD_PREFIX = "js_sdk_clipboard_"
        const val CLIP_CUSTOM_LABEL = "clip_custom_label"

        /**
         * Method names use dotted namespaces such as client.screen, file.download and
         * system.clipboard, and the handler classes shown return one of these strings from
         * getMethodName.
         */
        const val METHOD_SET_ORIENTATION = "client.screen.setOrientation"
        const val METHOD_GET_ORIENTATION = "client.screen.getOrientation"

        /**
         * 文档-设置我的文档与分享文档顶部双页签顶栏
         */
        const val METHOD_SET_TOP_BAR = "client.screen.setTopbar"

        /**
         * 文档-获取我的文档与分享文档顶部双页签顶栏
         */
        const val METHOD_GET_TOP_BAR = "client.screen.getTopbar"

        /**
         * 文档-设置我的文档与分享文档页面是否显示通知栏
         */
        const val METHOD_SET_STATUS_BAR = "client.screen.setStatusbar"

        /**
         * 文档-获取我的文档与分享文档页面是否显示通知栏
         */
        const val METHOD_GET_STATUS_BAR = "client.screen.getStatusbar"

        /**
         * 开始下载
         */
        const val METHOD_DOWNLOAD_START = "file.download.start"

        /**
         * 取消下载
         */
        const val METHOD_DOWNLOAD_CANCEL = "file.download.cancel"

        /**
         * 轻文档-端能力开关状态
         */
        const val METHOD_GET_DOC_NATIVE_STATUS = "client.getDocNativeStatus"


        /**
         * 写剪贴板
         */
        const val METHOD_CLIPBOARD_WRITE = "system.clipboard.write"

        /**
         * 读剪贴板
         */
        const val METHOD_CLIPBOARD_READ = "system.clipboard.read"

        /**
         * 清空剪贴板
         */
        const val METHOD_CLIPBOARD_CLEAR = "system.clipboard.clear"

        /**
         * 查看剪贴板中可用的类型
         */
        const val METHOD_AVAILABLE_FORMATS = "system.clipboard.availableFormats"

        /**
         * 获取客户端基本信息
         */
        const val METHOD_CLIENT_INFO = "client.getClientInfo"

        /**
         * 检查jsapi是否可用
         */
        const val METHOD_API_CHECK = "api.check"
        const val METHOD_API_LIST = "api.list"

        /**
         * 剪贴板存储大小限制
         */
        const val CLIPBOARD_LIMIT_SIZE = 1024 * 800
    }
}
