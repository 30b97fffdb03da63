/*
 * Room row for one download task in table t_download, with file, URL, size, progress, status and
 * time fields kept as plain mutable properties.
 */
package com.norvavio.woa.sdk.db.migration.browser.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "t_download")
class DownloadEntity {
    /**
     * 自增id
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    /**
     * 任务ID
     */
    var taskID: Int = 0

    /**
     * 文件名
     */
    var fileName: String? = null

    /**
     * 文件大小
     */
    var fileSize: Long = 0

    /**
     * 文件路径
     */
    var filePath: String? = null

    /**
     * 下载链接
     */
    var downloadUrl: String? = null

    /**
     * 已下载的大小
     */
    var writtenBytes: Long = 0

    /**
     * 下载状态
     */
    var downloadStatus: String? = null

    /**
     * 来源原文的链接
     */
    var source: String? = null

    /**
     * 下载时间
     */
    var downloadedTimestamp: Long = 0

    var downloadHeadJson: String? = null

    var recommendPath: String? = null

    /**
     * 保存的路径类型
     */
    @ColumnInfo(defaultValue = "0")
    var sourceType: Int = 0
}
