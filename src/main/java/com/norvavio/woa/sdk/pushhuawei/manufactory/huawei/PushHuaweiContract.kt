/*
 * Log tag used by HuaweiMessageService for its push logging.
 */
package com.norvavio.woa.sdk.pushhuawei.manufactory.huawei

const val HUAWEI_PUSH_API = "push-HuaweiPushApi"
