/*
 * Image send parameters: the base media fields plus optional original and thumbnail paths, and a
 * width and height that default to zero.
 */
package com.velberia.kim.sdk.webapp.jsapi.transform.params

class KSendImageParams(
    name: String,
    localPath: String,
    contentType: String,
    size: Long, var originalFilePath: String?, var width: Int = 0, var height: Int = 0,
    var thumbnailFilePath: String?
) : KSendMediaParams(name, localPath, contentType, size)
