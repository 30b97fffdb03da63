/*
 * Gson-mapped result holding a card payload of any type, a replace string and a YunModel file
 * content.
 */
package com.norvavio.woa.lib.wui.recognize.serverregex

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.wui.recognize.YunModel

class CardLinkInfoResult {
    @SerializedName("card")
    var card: Any? = null

    @SerializedName("replace")
    var replace: String? = null

    @SerializedName("file_content")
    var yunFileContent: YunModel.YunFileContent? =
        null
}
