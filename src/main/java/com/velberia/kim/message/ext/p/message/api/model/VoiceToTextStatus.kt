/*
 * Int constants for voice-to-text task states; IntDef lets lint check that annotated Ints hold
 * only 0, 1 or 2.
 */
package com.velberia.kim.message.ext.p.message.api.model

import androidx.annotation.IntDef

@IntDef(
    VoiceToTextStatus.FINISH,
    VoiceToTextStatus.DOING,
    VoiceToTextStatus.FAILED,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class VoiceToTextStatus {
    companion object{
        /**
         * Task done; text is expected.
         */
        const val FINISH = 0
        // 进行中
        const val DOING = 1
        // 失败
        const val FAILED = 2
    }
}
