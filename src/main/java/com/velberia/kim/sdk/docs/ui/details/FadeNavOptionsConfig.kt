/*
 * Applies FadeAnimConfig as the animation block of the navigation options being built.
 */
package com.velberia.kim.sdk.docs.ui.details

import androidx.navigation.NavOptionsBuilder

internal object FadeNavOptionsConfig : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.anim(FadeAnimConfig)
    }
}
