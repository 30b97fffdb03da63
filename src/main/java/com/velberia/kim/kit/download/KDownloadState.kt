/*
 * Describes a download as one of the State codes, with a progress value that is meaningful only
 * while downloading. The constructor is private, so instances come only from the two of factories.
 * The single-argument factory leaves progress at 0. The boolean helpers each compare state against
 * one code.
 */
package com.velberia.kim.kit.download

import androidx.annotation.IntDef
import java.io.File

/**
 * 下载状态
 */
data class KDownloadState private constructor(
    @State val state: Int,
    // 仅下载中进度有效
    val progress: Int = 0
) {
    companion object {
        @IntDef(NON, PENDING, PROGRESS, PAUSED, COMPLETE, ERROR)
        annotation class State

        const val NON = 0
        const val PENDING = 1
        const val PROGRESS = 2
        const val PAUSED = 3
        const val COMPLETE = 4
        const val ERROR = -1

        fun of(@State state: Int): KDownloadState =
            KDownloadState(state)

        fun of(@State state: Int, progress: Int): KDownloadState =
            KDownloadState(state, progress)

    }

    fun isPending():Boolean = state == PENDING
    fun isDownloading():Boolean = state == PROGRESS
    fun isPaused():Boolean = state == PAUSED
    fun isDownloaded():Boolean = state == COMPLETE
    fun isFailed():Boolean = state == ERROR

    /*
     * 下载完成后保存文件信息
     */
    var downloadFile: File? = null
    /*
     * 下载完成后保存扩展信息
     */
    var downloadExtra:Map<String, String>? = null

    /**
     * Like downloadFile and downloadExtra, this property is declared in the body, so it is left
     * out of the data class equals, hashCode, copy and toString.
     */
    var errorCode: String? =null

}
