/*
 * Mutable record for one download, holding its task id, URL, status, bytes written, header JSON,
 * save path, size and source details; extraData starts as an empty string, while the other text
 * fields start as null.
 */
package com.norvavio.woa.sdk.browser.db.entity

class DownloadEntity {
    var id: Long = 0

    var taskID = 0

    var fileName: String? = null

    var downloadUrl: String? = null

    var downloadStatus: String? = null

    var writtenBytes: Long = 0

    var downloadHeadJson: String? = null

    var downloadedTimestamp: Long = 0

    var filePath: String? = null

    var fileSize: Long = 0

    var sourceType = 0

    var recommendPath: String? = null

    var source: String? = null

    var extraData: String? = ""

}
