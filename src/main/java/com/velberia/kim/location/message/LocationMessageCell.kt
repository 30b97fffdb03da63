/*
 * Message-list cell that builds a LocationMessageItemView for each location row, inflating its
 * layout without attaching it to the parent and giving every view the same page config object.
 */
package com.velberia.kim.location.message

import android.view.ViewGroup

import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.location.databinding.KimUiMessageListLocationBinding
import com.velberia.kim.kit.KIM

class LocationMessageCell : KIMExpMessageBaseCell<LocationMessageItemView, LocationItem>() {
    /**
     * Resolved once per cell, on the first onCreateView, then shared by all views it creates;
     * newInstance needs a public no-arg constructor, and if nothing is registered and the class is
     * abstract the final !! throws.
     */
    private val config: KIMCfgPageMessageList by lazy {
        KIM.service
        // Registered config, or a fresh instance when none is registered
        var config = KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        if (config == null && !KIMCfgPageMessageList::class.isAbstract) {
            config = KIMCfgPageMessageList::class.java.newInstance()
        }
        config!!
    }

    override fun onCreateView(parent: ViewGroup): LocationMessageItemView {
        return LocationMessageItemView(
            KimUiMessageListLocationBinding.inflate(
                parent.inflater,
                parent,
                false
            ), config
        )
    }
}
