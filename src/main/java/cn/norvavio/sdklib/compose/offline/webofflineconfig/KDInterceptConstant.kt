/*
 * Domain and path constants shared by the WebView intercept configurations.
 */
package cn.norvavio.sdklib.compose.offline.webofflineconfig

const val INTERCEPT_DOMAIN = "www.kdocs.cn"
const val INTERCEPT_HYBRID = "/hybrid/"
const val INTERCEPT_BASE_PATH_P = "/p/"
const val INTERCEPT_BASE_PATH_L = "/l/"

const val PUBLISH_HYBRID = "plublishhbird"
const val NEW_OFFICE = "/office/new/"
