/*
 * Reads a nested file object from JSON and exposes its name and size.
 */
package com.norvavio.woa.sdk.msgtransform.model.msg

import com.google.gson.annotations.SerializedName

class LanFileMsg {

    @SerializedName("file")
    private var file: File? = null

    fun name(): String? {
        val file = this.file
        // Returns "" when the file object is missing, but returns null when the file exists and
        // has no name.
        return if (file != null) file.name else ""
    }

    fun size() = file?.size ?: 0L

    private class File {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("size")
        var size: Long = 0L
    }
}
