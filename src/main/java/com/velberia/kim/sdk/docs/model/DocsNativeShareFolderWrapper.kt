package com.velberia.kim.sdk.docs.model

/**
 * 获取文件夹返回值的实体类
 *
 * @property recentFileDetailBean 文件数据的包括文件夹信息和文件信息
 * @property shareFolderMap 文件夹以及子文件夹的id和是否选中的map集合
 */
class DocsNativeShareFolderWrapper(
    val recentFileDetailBean: DocsRecentFileDetailBean? = null,
    val shareFolderMap: MutableMap<Long,Boolean>
)
