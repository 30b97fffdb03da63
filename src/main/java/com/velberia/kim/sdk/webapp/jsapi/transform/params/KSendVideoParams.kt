/*
 * Video send parameters: the base fields plus a required original path, an optional cover path,
 * and cover width, cover height and duration that default to zero.
 */
package com.velberia.kim.sdk.webapp.jsapi.transform.params

class KSendVideoParams(
    name: String,
    localPath: String,
    contentType: String,
    size: Long, var originalPath: String, var coverWidth: Int = 0, var coverHeight: Int = 0,
    var coverFilePath: String? = null, var duration: Long = 0
) : KSendMediaParams(name, localPath, contentType, size)
