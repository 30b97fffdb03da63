/*
 * Int annotation that limits annotated values to the three mode constants below. SOURCE retention
 * means only lint and the compiler see it, never the runtime.
 */
package com.norvavio.woa.sdk.capture.config

import androidx.annotation.IntDef

/**
 * 拍摄模式：只拍照 257，只录像 258，拍照和录像 259
 */
@IntDef(CaptureMode.ONLY_CAPTURE, CaptureMode.ONLY_RECORDER, CaptureMode.CAPTURE_AND_RECORDER)
@Retention(AnnotationRetention.SOURCE)
annotation class CaptureMode {
    companion object {
        const val ONLY_CAPTURE = 0x101
        const val ONLY_RECORDER = 0x102
        const val CAPTURE_AND_RECORDER = 0x103
    }
}
