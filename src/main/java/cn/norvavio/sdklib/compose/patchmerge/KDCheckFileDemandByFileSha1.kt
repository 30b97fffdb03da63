/*
 * Accepts a merged file only when its SHA-1 string matches the expected sha1, ignoring letter
 * case.
 */
package cn.norvavio.sdklib.compose.patchmerge

import cn.norvavio.sdklib.utils.KDFileEncryptUtils
import java.io.File

/**
 * 校验文件sha1是否相等
 */
class KDCheckFileDemandByFileSha1(val sha1: String) : IKDCheckFileDemand {
    override fun checkFile(mergeFile: File): Boolean {
        val fileSha: String = KDFileEncryptUtils.encryptSHA1File2String(mergeFile)
        return fileSha.equals(sha1, true)
    }
}
