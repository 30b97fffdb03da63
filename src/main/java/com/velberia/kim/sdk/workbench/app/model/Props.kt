/*
 * Groups the background, block, header, editor and layout sections of a workbench's props, each
 * mapped by Gson from its snake_case JSON key. A section missing from the JSON stays null, so
 * readers must null-check each one before use.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Props : Serializable {
    @SerializedName("background_props")
    var backgroundProps: BackgroundProps? = null

    @SerializedName("block_props")
    var blockProps: BlockProps? = null

    @SerializedName("header_props")
    var headerProps: HeaderProps? = null

    @SerializedName("editor_props")
    var editorProps: EditorProps? = null

    @SerializedName("layout_setting")
    var layoutSetting: LayoutSetting? = null
}
