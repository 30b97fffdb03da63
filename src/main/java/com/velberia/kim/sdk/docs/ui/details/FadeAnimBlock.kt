/*
 * Sets the navigation fade animations: a new screen fades in while the current one stays put, and
 * on back the top screen fades out over one that stays.
 */
package com.velberia.kim.sdk.docs.ui.details

import androidx.navigation.AnimBuilder
import com.velberia.kim.sdk.docs.R

internal object FadeAnimBlock : (AnimBuilder) -> Unit {

    override fun invoke(anim: AnimBuilder) {
        anim.enter = R.anim.docs_native_common_fade_in
        anim.exit = R.anim.docs_native_common_fade_stay
        anim.popEnter = R.anim.docs_native_common_fade_stay
        anim.popExit = R.anim.docs_native_common_fade_out
    }

}
