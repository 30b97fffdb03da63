/*
 * Defines an IntDef annotation whose allowed values are the seven panel input states from 1 to 7,
 * so Android lint flags other ints in annotated places.
 */
package com.velberia.kim.kit.extension.input

import androidx.annotation.IntDef

/**
 * Runtime retention keeps the annotation readable through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@IntDef(
    value = [
        PanelInputType.SHRINK_PANEL,
        PanelInputType.AUDIO_INPUT,
        PanelInputType.KEY_BOARD_INPUT,
        PanelInputType.EMOTION_INPUT,
        PanelInputType.EXT_INPUT,
        PanelInputType.CUSTOM_INPUT,
        PanelInputType.HIDE_PANEL],
)
annotation class PanelInputType {
    companion object {
        /** Shrink Chat Panel*/
         const val SHRINK_PANEL = 1
        const val AUDIO_INPUT = 2
        const val KEY_BOARD_INPUT = 3
        const val EMOTION_INPUT = 4
        const val EXT_INPUT = 5
        const val CUSTOM_INPUT = 6
        const val HIDE_PANEL = 7
    }
}
