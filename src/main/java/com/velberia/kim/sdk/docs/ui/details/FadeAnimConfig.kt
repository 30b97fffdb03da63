/*
 * Sets all four navigation transitions on an AnimBuilder: fade in on enter, fade out on popExit,
 * and the stay animation for exit and popEnter.
 */
package com.velberia.kim.sdk.docs.ui.details

import androidx.navigation.AnimBuilder
import com.velberia.kim.sdk.docs.R

internal object FadeAnimConfig : (AnimBuilder) -> Unit {
    override fun invoke(anim: AnimBuilder) {
        anim.enter = R.anim.docs_native_common_fade_in
        anim.exit = R.anim.docs_native_common_fade_stay
        anim.popEnter = R.anim.docs_native_common_fade_stay
        anim.popExit = R.anim.docs_native_common_fade_out
    }
}
