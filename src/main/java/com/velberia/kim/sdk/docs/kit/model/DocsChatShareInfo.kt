/*
 * Share result that maps the JSON key successes to a KDocsShareInfo, which code outside this class
 * can only read.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.docs.model.KDocsShareInfo

class DocsChatShareInfo {

    @SerializedName("successes")
    var kDocsShareInfo: KDocsShareInfo? = null
        private set

}
