/*
 * Holds the texts for the failure page, each with a default.
 */
package cn.norvavio.sdklib.scissorstorage.scissorstorage

data class KDScissorStorageErrorDescribe(
    val failMsg: String = "保存失败",
    val retry: String = "重试",
    val failOpt: String = "返回首页",
)
