/*
 * Result of a group rename: a success flag and an optional network error.
 */
package com.velberia.kim.kit.group

import com.norvavio.woa.sdk.net.WCommonError

class ChangNameResult(val result: Boolean, val wCommonError: WCommonError?)
