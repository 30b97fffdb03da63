package cn.norvavio.sdklib.compose.download.codedownloadv2

/**
 * Log tag shared by the v2 download classes, such as the service acquirer's logD calls.
 */
const val DOWNLOAD_TAG = "DOWNLOAD_V2"
