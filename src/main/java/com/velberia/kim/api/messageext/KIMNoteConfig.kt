/*
 * Abstract function config with three immutable note flags, fixed at construction.
 */
package com.velberia.kim.api.messageext

import com.norvavio.woa.lib.meatframe.KIMFunConfig

abstract class KIMNoteConfig(
    val noteEnable: Boolean,
    val messageToNoteEnable: Boolean,
    val saveNoteEnable: Boolean
) : KIMFunConfig() {
}
