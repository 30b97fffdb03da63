/*
 * Supplies the input panel with a single vote entry, creating a new KVote2InputPanelExtension on
 * each call.
 */
package com.velberia.kim.sdk.vote2.extension

import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension

class KEVote2InputFactory : KIMExpInputFactory() {
    override fun newExtensions(): MutableList<KIMExpInputPanelExtension> {
        return arrayListOf(KVote2InputPanelExtension())
    }
}
