/*
 * Holds one mutable outcome: a success flag, an optional value and an optional ErrorCode.
 */
package com.velberia.kim.kit.media.preview.item.video.exo

import com.velberia.kim.core.api.ErrorCode

class Result<T>(var isSuc: Boolean, var result: T?, var errorCode: ErrorCode?)
