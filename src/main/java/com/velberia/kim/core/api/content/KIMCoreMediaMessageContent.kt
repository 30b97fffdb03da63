/*
 * Base for media message content holding a name and two local paths; the paths are private and
 * nullable, so the getters fall back to empty strings and the setters replace null with an empty
 * string.
 */
package com.velberia.kim.core.api.content

import com.google.gson.annotations.SerializedName

abstract class KIMCoreMediaMessageContent : KIMCoreMessageContent() {

    @SerializedName("localPath")
    private var localPath: String? = ""

    @SerializedName("coverLocalPath")
    private var coverLocalPath: String? = ""

    /**
     * Public JvmField, so Java and subclasses can set it directly, bypassing the null handling in
     * setName.
     */
    @SerializedName("name")
    @JvmField
    var name: String = ""

    // Falls back to an empty string when the stored path is null
    fun getCoverLocalPath(): String {
        return coverLocalPath ?: ""
    }

    fun getLocalPath(): String {
        return localPath ?: ""
    }

    fun getName(): String {
        return name
    }

    fun setCoverLocalPath(coverLocalPath: String?) {
        this.coverLocalPath = coverLocalPath?:""
    }

    fun setLocalPath(localPath: String?) {
        this.localPath = localPath?:""
    }

    fun setName(name: String?) {
        this.name = name?:""
    }
}
