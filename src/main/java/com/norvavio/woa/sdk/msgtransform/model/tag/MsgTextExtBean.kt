/*
 * Wraps the PicTextExtBean found under the JSON key ext.
 */
package com.norvavio.woa.sdk.msgtransform.model.tag

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MsgTextExtBean : Serializable {
    @SerializedName("ext")
    val ext: PicTextExtBean? = null
}
