/*
 * Abstract mutable base holding the name, path, content type and size that the send parameter
 * classes share.
 */
package com.velberia.kim.sdk.webapp.jsapi.transform.params

abstract class KSendMediaParams constructor(
    var name: String,
    var filePath: String,
    var contentType: String,
    var size: Long,
)
