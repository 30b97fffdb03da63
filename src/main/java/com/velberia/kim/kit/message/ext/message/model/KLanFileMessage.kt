/*
 * Custom message whose sole payload is an optional file under JSON key file.
 */
package com.velberia.kim.kit.message.ext.message.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class KLanFileMessage(
        @SerializedName("file")
        var file: File? = null,
) : KIMCoreCustomizeMessage()
