/*
 * Turns two over-limit error codes into toast messages and reports whether the code was handled.
 * WCommonError.result and ErrorCode.code both go through consumeError, so a case added there
 * covers both error types.
 */
package com.velberia.kim.sdk.seats.model

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.sdk.seats.R
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError

const val ErrPersonalOnDutyCountOverLimit = "ErrPersonalOnDutyCountOverLimit"
const val ErrSeatOnDutyCountOverLimit = "ErrSeatOnDutyCountOverLimit"

fun WCommonError.consume(): Boolean = consumeError(result)

fun ErrorCode.consume(): Boolean = consumeError(code)

/**
 * Shows a toast and returns true for either known code, matched by exact string; any other string
 * shows nothing and returns false, leaving the error to the caller.
 */
fun consumeError(result: String): Boolean {
    var consume = true
    when (result) {
        ErrPersonalOnDutyCountOverLimit -> {
            WToastUtil.show(R.string.seats_tips_personal_duty_count_over_limit)
        }

        ErrSeatOnDutyCountOverLimit -> {
            WToastUtil.show(R.string.seats_tips_seat_duty_count_over_limit)
        }

        else -> {
            consume = false
        }
    }
    return consume
}
