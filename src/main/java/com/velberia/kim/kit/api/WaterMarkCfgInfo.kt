/*
 * Holds watermark settings read from JSON under the snake_case keys given by SerializedName, each
 * property starting at a default that stays when its key is absent. Equality compares every
 * property, and hashCode folds them with the usual 31 multiplier.
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

class WaterMarkCfgInfo {

    @SerializedName("angle")
    val angle = 20

    @SerializedName("apply_range")
    val applyRange: List<Int>? = listOf(1,2,3,4,5,6,7)

    @SerializedName("line_break")
    var lineBreak = 0

    @SerializedName("separator")
    val separator = "/"

    /**
     * content is null until set or parsed; equals compares it with null-aware !=, and hashCode
     * counts a null as 0.
     */
    @SerializedName("content")
    var content: MutableList<String>? = null

    @SerializedName("enable")
    val enable: Boolean = true

    @SerializedName("color")
    val color = "0xdddddd"

    @SerializedName("font_size")
    val fontSize = 14

    @SerializedName("interval")
    val interval = 120

    @SerializedName("opacity")
    val opacity = .4F

    @SerializedName("line_width")
    val lineWidth = 200

    @SerializedName("version")
    val version = 1

    @SerializedName("apply_type")
    val applyType = 3


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This check rejects null and objects of any other class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as WaterMarkCfgInfo

        if (angle != other.angle) return false
        if (applyRange != other.applyRange) return false
        if (lineBreak != other.lineBreak) return false
        if (separator != other.separator) return false
        if (content != other.content) return false
        if (enable != other.enable) return false
        if (color != other.color) return false
        if (fontSize != other.fontSize) return false
        if (interval != other.interval) return false
        if (opacity != other.opacity) return false
        if (lineWidth != other.lineWidth) return false
        if (version != other.version) return false
        if (applyType != other.applyType) return false

        return true
    }

    /**
     * Each step computes 31 * result plus the next field's hash, starting from angle: with angle
     * 20, the second step gives 620 plus the applyRange hash. applyType is left out, so equal
     * objects still share a hash, but instances differing only in applyType collide. Changing the
     * var fields lineBreak or content changes the hash.
     */
    override fun hashCode(): Int {
        var result = angle
        result = 31 * result + (applyRange?.hashCode() ?: 0)
        result = 31 * result + lineBreak
        result = 31 * result + separator.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + enable.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + fontSize
        result = 31 * result + interval
        result = 31 * result + opacity.hashCode()
        result = 31 * result + lineWidth
        result = 31 * result + version
        return result
    }


}
