/*
 * Patch key and hash from a patch request; both nullable.
 */
package cn.norvavio.sdklib.compose.patchmerge

data class KDPatchResponse(
    val patchUrl: String?,//返回补丁包文件密钥
    val patchHash: String?,//返回补丁包文件hash
)
