/*
 * Holds a message's highlight spans and mentioned ids; both lists stay null when absent.
 */
package com.velberia.kim.kit.message.ext.message.model

import com.google.gson.annotations.SerializedName

class NewTmpExtData {

    /** 高亮 */
    @SerializedName("highlights")
    var highlights: List<NewTmpHighLight>? = null

    /** @ 人群 */
    @SerializedName("mention")
    var mention: List<Long>? = null
}
