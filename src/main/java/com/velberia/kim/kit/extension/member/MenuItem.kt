/*
 * Holds only a string resource id used as a menu title.
 */
package com.velberia.kim.kit.extension.member

import androidx.annotation.StringRes

data class MenuItem(@StringRes val titleId: Int)
