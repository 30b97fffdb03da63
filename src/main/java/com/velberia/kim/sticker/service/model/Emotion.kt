/*
 * Models one entry of an emotion panel, either a grid item or a section title as chosen by vhType,
 * with value equality over all properties so entries and lists of them can be compared.
 */
package com.velberia.kim.sticker.service.model

class Emotion(
    @JvmField var text: String,
    @JvmField var drawableRes: Int?,
    var imageKey: String?,
    var type: Int,
    var width: Int = 0,
    var height: Int = 0,
    var contentType: String? = "",
    var thumbnailKey: String? = ""
) {
    /**
     * Defaults to Emoji, and only the VHType constructor sets it at creation.
     */
    var vhType: VHType = VHType.Emoji
    /**
     * Set only by the five-argument constructor or by later assignment.
     */
    var convertedName: String? = null

    /**
     * Builds an entry with no image data, such as a Title row of a given height; width stays 0,
     * and contentType and thumbnailKey become empty strings.
     */
    constructor(vhType: VHType, height: Int, type: Int, text: String) : this(
        text, null, null,
        type, height = height
    ) {
        this.vhType = vhType
    }

    constructor(
        text: String,
        drawableRes: Int?,
        imageKey: String?,
        type: Int
    ) : this(text, drawableRes, imageKey, type, 0, 0, "", "")

    constructor(
        text: String,
        drawableRes: Int?,
        imageKey: String?,
        type: Int,
        convertedName: String
    ) : this(text, drawableRes, imageKey, type) {
        this.convertedName = convertedName
    }

    enum class VHType {
        Title, Emoji
    }


    /**
     * Compares all ten properties, including vhType and convertedName, which are set outside the
     * primary constructor; the javaClass check keeps a subclass instance from ever being equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Emotion

        if (text != other.text) return false
        if (drawableRes != other.drawableRes) return false
        if (imageKey != other.imageKey) return false
        if (type != other.type) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (contentType != other.contentType) return false
        if (thumbnailKey != other.thumbnailKey) return false
        if (vhType != other.vhType) return false
        if (convertedName != other.convertedName) return false

        return true
    }

    /**
     * Mixes the same ten fields as equals with factor 31, so equal entries hash alike; a null
     * drawableRes or null string adds 0.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (drawableRes ?: 0)
        result = 31 * result + (imageKey?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + (thumbnailKey?.hashCode() ?: 0)
        result = 31 * result + vhType.hashCode()
        result = 31 * result + (convertedName?.hashCode() ?: 0)
        return result
    }
}
