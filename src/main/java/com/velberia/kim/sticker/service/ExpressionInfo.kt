/*
 * Holds a sticker's storage key, content type, pixel size, byte size and file, thumbnail and
 * resource references, and is Serializable so it can be written with Java serialization.
 */
package com.velberia.kim.sticker.service

import java.io.Serializable

class ExpressionInfo(
    var storeKey: String? = null,
    var type: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var size: Long = 0,

    var filePath: String? = null,
    var thumbnailKey: String? = null,
    var thumbnailType: String? = null,
    var resId: Int? = null,

    var category: String? = null,

    var id: Long? = null,

    var version: Int? = null,
    var stickerName: String? = null,
) : Serializable
