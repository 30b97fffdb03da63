/*
 * Applies the FadeAnimBlock fade animations to navigation options, as a builder block for
 * NavOptions.
 */
package com.velberia.kim.sdk.docs.ui.details

import androidx.navigation.NavOptionsBuilder

private object FadeNavOptionsBlock : (NavOptionsBuilder) -> Unit {

    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.anim(FadeAnimBlock)
    }

}
