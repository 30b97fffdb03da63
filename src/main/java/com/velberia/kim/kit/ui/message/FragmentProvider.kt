/*
 * Wraps one fixed fragment as a function returning that same instance.
 */
package com.velberia.kim.kit.ui.message

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
