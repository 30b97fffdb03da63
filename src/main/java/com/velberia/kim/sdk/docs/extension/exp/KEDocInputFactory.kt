/*
 * Supplies the input panel with one extension, the cloud-file entry, in a new list on each call.
 */
package com.velberia.kim.sdk.docs.extension.exp

import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension

/**
 * KIM 扩展能力 服务 层
 */
class KEDocInputFactory : KIMExpInputFactory() {

    override fun newExtensions(): List<KIMExpInputPanelExtension> {
        return mutableListOf(
            KDocsInputPanelExtension()
        )
    }
}
