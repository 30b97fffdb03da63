/*
 * Header section of the props; buttons stays null when the JSON leaves it out.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HeaderProps : Serializable {
    @SerializedName("buttons")
    var buttons: MutableList<Buttons>? = null
}
