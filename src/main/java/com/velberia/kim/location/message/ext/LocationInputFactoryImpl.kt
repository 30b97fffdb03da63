/*
 * Supplies this module's input-panel extensions: a single new LocationExt each time newExtensions
 * is called.
 */
package com.velberia.kim.location.message.ext

import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension

class LocationInputFactoryImpl : KIMExpInputFactory() {
    override fun newExtensions(): List<KIMExpInputPanelExtension> {
        return listOf(LocationExt())
    }

}
