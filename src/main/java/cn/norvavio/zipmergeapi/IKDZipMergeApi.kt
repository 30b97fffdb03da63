package cn.norvavio.zipmergeapi

import java.io.File

/**
 * 增量包合并能力，由宿主通过 KDFacade.registerZipMergeApi 注册
 */
interface IKDZipMergeApi {

    /**
     * 用 patch 把 source 合并成 target
     */
    fun mergePatch(source: File, target: File, patch: File)
}
