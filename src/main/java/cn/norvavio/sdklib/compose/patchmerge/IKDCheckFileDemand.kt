package cn.norvavio.sdklib.compose.patchmerge

import java.io.File

/**
 * 校验文件
 */
interface IKDCheckFileDemand {
    /**
     * 校验文件是否符合需求
     */
    fun checkFile(mergeFile: File): Boolean
}
