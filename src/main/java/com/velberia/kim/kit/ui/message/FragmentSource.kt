/*
 * Wraps one fixed fragment as a zero-argument function returning it each call.
 */
package com.velberia.kim.kit.ui.message

import androidx.fragment.app.Fragment

internal class FragmentSource(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
