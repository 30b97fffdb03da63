/*
 * Holds the input-panel extensions registered with the KIM service.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.extension.KIMExpInputPanel

/**
 * Looked up once, on first access, and then cached.
 */
private val inputPanelExtensions by lazy {
    KIM.service.getMeatsOnBone(KIMExpInputPanel::class.java)
}
