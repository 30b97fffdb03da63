package com.velberia.kim.sdk.docs.autocloud.progress

import java.io.Serializable

/**
 * 进度详情数据model
 *
 * @param currentBytes 当前已上传或已下载的
 * @param contentLength 总长度
 * @param isDone 上传或下载是否完成
 */
class ProgressModel(
    var currentBytes: Long, var contentLength: Long, var isDone: Boolean
) : Serializable {
    /**
     * Logs the key as done, e.g. ProgressModel{currentBytes=512, contentLength=1024, done=false}.
     */
    override fun toString(): String {
        return "ProgressModel{" +
                "currentBytes=" + currentBytes +
                ", contentLength=" + contentLength +
                ", done=" + isDone +
                '}'
    }
}
