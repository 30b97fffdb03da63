/*
 * File reference from chat JSON; private setters leave the values read-only outside this class.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

class ChatCustomFileData {

    @SerializedName("fileid")
    var fileId: Long = 0
        private set

    @SerializedName("file_link")
    var fileLink: String? = null
        private set

}
