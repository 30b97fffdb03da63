package com.velberia.kim.sdk.search.ui.fragment.chat.holder

import java.io.Serializable

/**
 * 描述：视频/文件下载状态
 */
class DownloadStatus(
    //not_download, progress, success, fail
    val state: String,
    //下载进度
    val progress: Float,
    //下载成功的本地文件路径
    val localPath: String,
    //文件名
    val fileName: String
) : Serializable
